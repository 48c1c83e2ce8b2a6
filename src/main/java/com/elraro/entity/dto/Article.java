/*
 * Keeps a teacher's archives in string fields that several accessor names share, so one setter
 * changes what several getters return. setContent and setSummaryText both write summaryText,
 * setExtraContent and setUrl write url, setExtraPictures and setCategoryString write
 * categoryString, and setPictures and setTagString write tagString. The list getters split the
 * comma separated strings again on every call, so each call returns a new list built from the
 * current string.
 */
package com.elraro.entity.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A teacher's archives. The request keys are pictureurl = name, graduate = summaryText, profile =
 * url, honour = categoryString; presence pictures are tagString. The archives screens also read
 * name as getId; summaryText as getSummaryText2, getTitle, getFormat and getContent; url as
 * getExtraContent; categoryString as getHonour and getExtraPictures; tagString as getPictures.
 * The picture strings are comma separated lists of URLs.
 */
public class Article extends BaseEntity implements Serializable {
    private String name;
    private String summaryText;
    private String url;
    private String categoryString;
    private String tagString;
    private String birth;
    private String author;
    private String publisher;
    private String language;
    private String isbn;
    private int count;
    /**
     * Marked transient, so Java serialization leaves it out; after a write and read it comes back
     * null and must be set again.
     */
    private transient ExtraData levelInfo;

    public Article() {
    }

    /**
     * Leaves tagString, birth, author, publisher, language and isbn null and count 0; the presence
     * pictures must be set separately.
     */
    public Article(String name, String summaryText, String url, String categoryString) {
        this.name = name;
        this.summaryText = summaryText;
        this.url = url;
        this.categoryString = categoryString;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummaryText2() {
        return summaryText;
    }

    public String getTitle() {
        return summaryText;
    }

    public String getFormat() {
        return summaryText;
    }

    public String getContent() {
        return summaryText;
    }

    public void setContent(String content) {
        this.summaryText = content;
    }

    public void setSummaryText(String summaryText) {
        this.summaryText = summaryText;
    }

    // The birth date, read by the archives screen as getSummaryText.
    public String getSummaryText() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtraContent() {
        return url;
    }

    public void setExtraContent(String extraContent) {
        this.url = extraContent;
    }

    public String getCategoryString() {
        return categoryString;
    }

    public String getHonour() {
        return categoryString;
    }

    public void setCategoryString(String categoryString) {
        this.categoryString = categoryString;
    }

    public String getExtraPictures() {
        return categoryString;
    }

    public void setExtraPictures(String extraPictures) {
        this.categoryString = extraPictures;
    }

    /**
     * Built anew from categoryString on each call. For example, "a.jpg,,b.jpg" gives [a.jpg,
     * b.jpg]. Changing the returned list does not change the stored string.
     */
    public ArrayList<String> getCategories() {
        return split(categoryString);
    }

    public String getTagString() {
        return tagString;
    }

    public void setTagString(String tagString) {
        this.tagString = tagString;
    }

    public String getPictures() {
        return tagString;
    }

    public void setPictures(String pictures) {
        this.tagString = pictures;
    }

    public ArrayList<String> getTags() {
        return split(tagString);
    }

    /**
     * Gives the same result as getTags, since both split tagString.
     */
    public ArrayList<String> getPictureList() {
        return split(tagString);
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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ExtraData getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(ExtraData levelInfo) {
        this.levelInfo = levelInfo;
    }

    // Splits a comma separated list, dropping empty parts; null gives an empty list.
    private static ArrayList<String> split(String list) {
        ArrayList<String> result = new ArrayList<String>();
        if (list != null) {
            // String.split drops trailing empty parts but keeps leading and middle ones. For
            // example, ",a,,b," splits to ["", "a", "", "b"], and the length check below reduces
            // that to [a, b].
            for (String part : Arrays.asList(list.split(","))) {
                if (part.length() > 0)
                    result.add(part);
            }
        }
        return result;
    }
}
