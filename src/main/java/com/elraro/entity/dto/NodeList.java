/*
 * Wraps the ArticleInfo children of a reply; the list is null, not empty, until setChildren runs.
 */
package com.elraro.entity.dto;

import com.elraro.entity.ArticleInfo;

import java.util.ArrayList;

/**
 * The babies of one class.
 */
public class NodeList extends BaseEntity {
    private ArrayList<ArticleInfo> children;

    public ArrayList<ArticleInfo> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ArticleInfo> children) {
        this.children = children;
    }
}
