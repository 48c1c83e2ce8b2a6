/*
 * Wraps a list of ChatSession chapters. The getter hands back the same list the setter stored, so
 * a caller's edits show through, and it returns null before any set.
 */
package com.elraro.entity.dto;

import com.elraro.entity.ChatSession;

import java.util.ArrayList;

/**
 * Chapter list
 */
public class ChapterList extends BaseEntity {
    private ArrayList<ChatSession> chapters;

    public ArrayList<ChatSession> getChapters() {
        return chapters;
    }

    public void setChapters(ArrayList<ChatSession> chapters) {
        this.chapters = chapters;
    }
}
