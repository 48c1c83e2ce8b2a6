/*
 * Holds one page of SessionInfo records with a total and a page number, plus records of the same
 * kind grouped into lists under string keys.
 */
package com.elraro.entity.dto;

import com.elraro.entity.SessionInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportInfo extends BaseEntity {
    private int total;
    private int page;
    private ArrayList<SessionInfo> records;
    private HashMap<String, ArrayList<SessionInfo>> recordsByKey;

    /**
     * Creates an empty map on the first call, so callers can add to it without a null check. After
     * setRecordsByKey(null), the next call makes a fresh empty map.
     */
    public HashMap<String, ArrayList<SessionInfo>> getRecordsByKey() {
        if (recordsByKey == null) {
            recordsByKey = new HashMap<String, ArrayList<SessionInfo>>();
        }
        return recordsByKey;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRecords(ArrayList<SessionInfo> items) {
        records = items;
    }

    public void setRecordsByKey(HashMap<String, ArrayList<SessionInfo>> items) {
        recordsByKey = items;
    }

    public int getTotal() {
        return total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public ArrayList<SessionInfo> getRecords() {
        // Unlike the keyed map, this list has no lazy default and is null until setRecords runs.
        return records;
    }
}
