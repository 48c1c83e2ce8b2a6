/*
 * Holds eleven int counts, each with one getter and setter, plus three alias getters over the same
 * fields: getNotice returns width, getAct returns depth and getCntCheck returns radius. The
 * aliases have no setters, so those counts are filled through setWidth, setDepth and setRadius.
 * Every count is 0 until set.
 */
package com.elraro.entity.dto;

/**
 * Unread counts of the message types the home grid and the dynamics tabs show (type 1 = width, also
 * read as getNotice; 3 = depth, also getAct; 14 = radius, also getCntCheck).
 */
public class ParamValues extends BaseEntity {
    private int width;
    private int height;
    private int depth;
    private int radius;
    private int bottom;
    private int margin;
    private int padding;
    private int right;
    private int alpha;
    private int left;
    private int top;

    public int getWidth() {
        return width;
    }

    /**
     * Always equal to getWidth, since both read width.
     */
    public int getNotice() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * height, bottom, margin, padding, right, alpha, left and top have no alias getter and are
     * read only under their own names.
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDepth() {
        return depth;
    }

    public int getAct() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * An unset count reads as 0, so a caller cannot tell a type that was never sent from one with
     * nothing unread.
     */
    public int getCntCheck() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
