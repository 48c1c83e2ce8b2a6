/*
 * Filled only by ResponseParser.parseSignUpDetail from a 1103 reply, one family's sign-up for an
 * activity. Every field is a plain string copied as sent, with no checks. A key missing from the
 * reply leaves the field empty rather than null, because the parser reads each key with optString.
 */
package com.elraro.entity.dto;

/**
 * An application detail: baby name (title), picture (author), grade (publisher), class (isbn),
 * phone (coverUrl), user id (format), parent name (edition) and picture (language), time (summary)
 * and chat group (genre).
 */
public class StringRecord extends BaseEntity {
    private String title;
    private String author;
    private String publisher;
    private String isbn;
    private String coverUrl;
    /**
     * Carries the reply's userid; nothing here parses or formats it.
     */
    private String format;
    private String edition;
    private String language;
    /**
     * Holds signuptime as the raw text; no date conversion happens here or in the parser.
     */
    private String summary;
    private String genre;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
