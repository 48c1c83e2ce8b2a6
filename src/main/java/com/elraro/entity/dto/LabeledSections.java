/*
 * Returns the Lesson list together with the label of the class it belongs to, so a reply can be
 * matched to its request. Both stay null until their setters run.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Lesson;

import java.util.ArrayList;

/**
 * The babies of a class (sections) with their sign-in state, for the class asked about (label).
 */
public class LabeledSections extends BaseEntity {
    private String label;
    private ArrayList<Lesson> sections;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ArrayList<Lesson> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Lesson> sections) {
        this.sections = sections;
    }
}
