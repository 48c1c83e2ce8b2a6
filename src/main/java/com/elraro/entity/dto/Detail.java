/*
 * Carries a sent message back into the publish screen as plain fields with get/set pairs; nothing
 * is derived or checked here. count decides which target list applies, not whether a list is null.
 * Both lists stay null until set, and every int defaults to 0, so a reply that omits count reads
 * as target type 0.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Banner2;
import com.elraro.entity.Lesson;

import java.util.ArrayList;

/**
 * A sent message (notice) as the publish screen reloads it: title (start), content (end), pictures
 * (tags), target type (count, 3 = babies) with its classes (options) or babies (sections), SMS time
 * (startLabel), the registration switch (level), contact (endLabel) and phone (location), the
 * activity's start and end times (startDisplay, endDisplay); position and kind are the message id
 * and type it was asked for.
 */
public class Detail extends BaseEntity {
    private String start;
    private String end;
    /**
     * Picture URLs kept as a list of strings, unlike Article, which keeps its pictures as one
     * comma separated string.
     */
    private ArrayList<String> tags;
    private int count;
    private ArrayList<Banner2> options;
    private ArrayList<Lesson> sections;
    private String startLabel;
    /**
     * An int switch rather than a boolean; an unset value reads as 0.
     */
    private int level;
    private String endLabel;
    private String location;
    private String startDisplay;
    private String endDisplay;
    /**
     * Together with kind, set from the request's message id and type, so a reply can be matched to
     * the message it belongs to.
     */
    private int position;
    private int kind;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<Banner2> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Banner2> options) {
        this.options = options;
    }

    public ArrayList<Lesson> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Lesson> sections) {
        this.sections = sections;
    }

    public String getStartLabel() {
        return startLabel;
    }

    public void setStartLabel(String startLabel) {
        this.startLabel = startLabel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getEndLabel() {
        return endLabel;
    }

    public void setEndLabel(String endLabel) {
        this.endLabel = endLabel;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStartDisplay() {
        return startDisplay;
    }

    public void setStartDisplay(String startDisplay) {
        this.startDisplay = startDisplay;
    }

    public String getEndDisplay() {
        return endDisplay;
    }

    public void setEndDisplay(String endDisplay) {
        this.endDisplay = endDisplay;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
