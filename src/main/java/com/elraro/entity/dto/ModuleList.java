/*
 * Wraps a list of Banner2 groups in a package-private field. Both read accessors return that same
 * list, so an edit through one shows in the other.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Banner2;

import java.util.ArrayList;

public class ModuleList extends BaseEntity {
    ArrayList<Banner2> groups;

    public ArrayList<Banner2> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<Banner2> groups) {
        this.groups = groups;
    }

    // The groups are the classes of the teacher.
    public ArrayList<Banner2> getClasses() {
        return groups;
    }
}
