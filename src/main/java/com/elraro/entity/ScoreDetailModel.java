/*
 * Bundles the score detail screen's seven strings into one Serializable object built in a single
 * constructor call. With no setters, the values stay fixed once built.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * What the score detail screen shows: its title, and the text and page of its three tabs.
 */
public class ScoreDetailModel implements Serializable {
    private String title;
    private String allTabText;
    private String incomeTabText;
    private String expenseTabText;
    private String allUrl;
    private String incomeUrl;
    private String expenseUrl;

    /**
     * The arguments come in two groups in the same order. First come the title and the three tab
     * texts, then the three pages for all, income and expense. All seven are strings, so swapping
     * any two still compiles but shows the wrong tab or page.
     */
    public ScoreDetailModel(String title, String allTabText, String incomeTabText,
            String expenseTabText, String allUrl, String incomeUrl, String expenseUrl) {
        this.title = title;
        this.allTabText = allTabText;
        this.incomeTabText = incomeTabText;
        this.expenseTabText = expenseTabText;
        this.allUrl = allUrl;
        this.incomeUrl = incomeUrl;
        this.expenseUrl = expenseUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAllTabText() {
        return allTabText;
    }

    public String getIncomeTabText() {
        return incomeTabText;
    }

    public String getExpenseTabText() {
        return expenseTabText;
    }

    public String getAllUrl() {
        return allUrl;
    }

    public String getIncomeUrl() {
        return incomeUrl;
    }

    public String getExpenseUrl() {
        return expenseUrl;
    }
}
