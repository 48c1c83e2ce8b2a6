/*
 * Holds a task's name, finished flag, subject, grade, class name, teacher and a list of Setting
 * lessons, with a plain getter and setter for each field. Every string field reads null until set.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Setting;

import java.util.ArrayList;

public class TaskInfo extends BaseEntity {
    private String name;
    private boolean finished;
    private ArrayList<Setting> lessons;
    private String subject;
    private String grade;
    private String className;
    private String teacher;
    public void setFinished(int value) {
        // Only the code 1 marks the task finished. 0 or any other code leaves it false, which is
        // also its value before this runs.
        finished = (value == 1);
    }

    public void setName(String value) {
        name = value;
    }

    /**
     * Keeps the caller's list itself, so later edits to it show through getLessons; it is null
     * until set.
     */
    public void setLessons(ArrayList<Setting> items) {
        lessons = items;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getName() {
        return name;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacher() {
        return teacher;
    }

    public ArrayList<Setting> getLessons() {
        return lessons;
    }
}
