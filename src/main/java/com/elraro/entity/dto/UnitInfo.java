/*
 * Holds one unit's Banner questions, Article answers and an int score. The lists are stored by
 * reference and are null until set, and the score is 0 until setScore runs.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Article;
import com.elraro.entity.Banner;

import java.util.ArrayList;

/**
 * Unit section
 */
public class UnitInfo extends BaseEntity {
    private ArrayList<Banner> questions;
    private int score;
    private ArrayList<Article> answers;
    public ArrayList<Banner> getQuestions() {
        return questions;
    }

    public void setScore(int value) {
        score = value;
    }

    public void setQuestions(ArrayList<Banner> questions) {
        this.questions = questions;
    }

    public ArrayList<Article> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Article> answers) {
        this.answers = answers;
    }

    public int getScore() {
        return score;
    }
}
