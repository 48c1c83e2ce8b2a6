/*
 * Holds an int code and two strings. The pid, fromId and fromName setters write the same three
 * fields as setCode, setLabel and setNote, so whichever setter runs last decides the value.
 */
package com.elraro.entity;

public class CodedLabel {
    private int code;
    private String label;
    private String note;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    /**
     * The like keys of the album cache: pid is code, fromid label, fromname note.
     */
    public void setPid(int pid) {
        // Same field as setCode, so a later setCode call overwrites the pid.
        this.code = pid;
    }

    public void setFromId(String fromId) {
        this.label = fromId;
    }

    public void setFromName(String fromName) {
        this.note = fromName;
    }
}
