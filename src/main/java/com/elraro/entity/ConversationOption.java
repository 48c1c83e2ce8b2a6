/*
 * Holds one class menu option. Label, hint and category start as "", enabled starts false and code
 * starts null. The grade and class setters are aliases that write the same fields as the plain
 * setters.
 */
package com.elraro.entity;

public class ConversationOption {
    private String label = "";
    private String hint = "";
    private String category = "";
    private String code;
    private boolean enabled = false;

    /**
     * Returns the stored category only when enabled is true; otherwise it returns the literal
     * "CLASS". A new option therefore gives "CLASS" until setEnabled(true) or setMenu(true) is
     * called.
     */
    public String resolveCategory() {
        return enabled ? category : "CLASS";
    }

    public String getHint() {
        return hint;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCode() {
        return code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The names the "classmenu" table is read back with: gradeid is label, gradename hint,
     * classid category, classname code, ismenu enabled.
     */
    public void setGradeId(String gradeId) {
        this.label = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.hint = gradeName;
    }

    public void setClassId(String classId) {
        this.category = classId;
    }

    public void setClassName(String className) {
        this.code = className;
    }

    /**
     * Same field as setEnabled, so it also decides what resolveCategory returns.
     */
    public void setMenu(boolean menu) {
        this.enabled = menu;
    }
}
