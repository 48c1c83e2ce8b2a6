/*
 * Gathers every value of a publish form into one mutable object. The screen fills it field by
 * field, and the request reads it back. buildOptionText turns the chosen targets into the id list
 * that is sent. Which target list counts depends on type, so type must match the list that was
 * filled before buildOptionText is called. Several setters are second names for the same field,
 * and whichever runs last wins.
 */
package com.elraro.entity;

import java.util.ArrayList;

/**
 * A notice, moment or activity being published, in the order the publish request sends it:
 * message type (id), the message edited (selectedIndex, -1 for a new one, also set as
 * setSendTime), title, content (subtitle), target type (type: 0 the school, 1/2 classes in
 * options, 3 babies in subItems), timed send time (hint), the registration switch (count),
 * contact (label), phone (answer), start (tip) and end (image) times, the function switch
 * (remarkFlag, read as getMaxChoices) and its text (remark).
 */
public class OptionGroup {
    private int id;
    /**
     * The -1 start holds until a setter runs. setSendTime writes this same field, so calling it
     * after setSelectedIndex replaces the index.
     */
    private int selectedIndex = -1;
    private String title;
    private String subtitle;
    private int type;
    private ArrayList<Banner2> options;
    private ArrayList<Lesson> subItems;
    private ArrayList<String> choices;
    private String hint;
    private int count;
    private String label;
    private String answer;
    private String tip;
    private String image;
    private int remarkFlag;
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSendTime(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Writes the same field as setType, so the two cannot disagree.
     */
    public void setTargetType(int type) {
        this.type = type;
    }

    public ArrayList<Banner2> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Banner2> options) {
        this.options = options;
    }

    /**
     * Second name for setOptions. Likewise, setBabies writes subItems.
     */
    public void setClasses(ArrayList<Banner2> options) {
        this.options = options;
    }

    public ArrayList<Lesson> getSubItems() {
        return subItems;
    }

    public void setSubItems(ArrayList<Lesson> subItems) {
        this.subItems = subItems;
    }

    public void setBabies(ArrayList<Lesson> subItems) {
        this.subItems = subItems;
    }

    public void setChoices(ArrayList<String> choices) {
        this.choices = choices;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns remarkFlag. There is no getter under that field's own name.
     */
    public int getMaxChoices() {
        return remarkFlag;
    }

    public void setRemarkFlag(int remarkFlag) {
        this.remarkFlag = remarkFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    // The ids of the targets, comma separated: class ids for types 1 and 2, baby ids for 3.
    public String buildOptionText() {
        // Commas are added only once something is already in the builder, so the result never
        // starts or ends with one. A null or empty list gives an empty string.
        StringBuilder text = new StringBuilder();
        // Type 3 reads only subItems and ignores options. Any other non-zero type reads options,
        // so a type outside 0 to 3 still yields class ids.
        if (type == 3) {
            if (subItems != null) {
                for (Lesson baby : subItems) {
                    // Example: babies whose titles are 12 and 15 give "12,15", and a single baby
                    // 12 gives "12" with no comma.
                    if (text.length() > 0)
                        text.append(",");
                    text.append(baby.getTitle());
                }
            }
        } else if (type != 0 && options != null) {
            for (Banner2 group : options) {
                // Nothing removes duplicates, so a class that appears twice in options is listed
                // twice.
                if (text.length() > 0)
                    text.append(",");
                // Each class contributes its Banner2 getImageUrl value as its id.
                text.append(group.getImageUrl());
            }
        }
        return text.toString();
    }
}
