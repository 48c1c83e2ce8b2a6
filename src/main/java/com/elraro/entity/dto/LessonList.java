/*
 * Wraps a list of Article lessons, stored and returned by reference with no copy. It is null until
 * setLessons runs.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Article;

import java.util.ArrayList;

public class LessonList extends BaseEntity {
    private ArrayList<Article> lessons;

    public ArrayList<Article> getLessons() {
        return lessons;
    }

    public void setLessons(ArrayList<Article> lessons) {
        this.lessons = lessons;
    }
}
