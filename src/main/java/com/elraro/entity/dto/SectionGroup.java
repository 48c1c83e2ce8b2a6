/*
 * Carries one page of sign-in messages from ResponseParser.parseSignInPage, which also serves
 * parseTeacherSignInPage. entries keeps the rows in reply order, level is the selindex the next
 * request sends, and position is pageindex, both 0 when absent.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Book;

import java.util.ArrayList;

/**
 * One page of sign-in messages; level is the cursor for the next page, position the page index.
 */
public class SectionGroup extends BaseEntity {
    /**
     * Always set by the parser, and empty rather than null when signlist is missing.
     */
    private ArrayList<Book> entries;
    private int level;
    private int position;

    public ArrayList<Book> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<Book> entries) {
        this.entries = entries;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
