/*
 * Adds one sort number to CityItem and reads the inherited values back under baby names.
 * getIndexLetter and getFirstLetter both return the same inherited initial.
 */
package com.elraro.entity;

/**
 * A baby of the roll-call lists: name is the baby id, pinyin the name shown (its index letter is
 * derived from it, as for CityItem), remark the picture URL, sortOrder the number shown.
 */
public class ContactEntry extends CityItem {
    /**
     * Starts at 0 until set, and is kept apart from every inherited field.
     */
    private int sortOrder;

    public String getBabyId() {
        return getName();
    }

    public String getBabyName() {
        return getPinyin();
    }

    public char getIndexLetter() {
        return getInitial();
    }

    public char getFirstLetter() {
        return getInitial();
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
