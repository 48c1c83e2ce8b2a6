/*
 * Pairs a grade id and name with its list of Banner2 classes. All three are fixed at construction,
 * since there are no setters.
 */
package com.elraro.entity;

import java.util.ArrayList;

/**
 * A grade with its classes, for the grade and class pickers.
 */
public class GradeEntry {
    private String gradeId;
    private String gradeName;
    private ArrayList<Banner2> classList;

    public GradeEntry(String gradeId, String gradeName, ArrayList<Banner2> classList) {
        this.gradeId = gradeId;
        this.gradeName = gradeName;
        this.classList = classList;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    /**
     * Returns the same field as getGradeName.
     */
    public String getName() {
        return gradeName;
    }

    /**
     * getClassList, getClasses and getChildren all return the one list object held here, so an
     * edit made through any of them is seen through the others.
     */
    public ArrayList<Banner2> getClassList() {
        return classList;
    }

    public ArrayList<Banner2> getClasses() {
        return classList;
    }

    public ArrayList<Banner2> getChildren() {
        return classList;
    }
}
