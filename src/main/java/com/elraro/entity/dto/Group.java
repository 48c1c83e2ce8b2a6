/*
 * Derives every role check from the single role string. isTeacher and isLeader call equals on the
 * constant, so a null or unknown role makes all four checks false, and isAdmin and isEnabled
 * simply return isLeader. members starts as an empty list and grows only through addMember, and
 * getMembers returns that same live list.
 */
package com.elraro.entity.dto;

import com.elraro.entity.BannerItem;
import com.elraro.entity.NamedLink;

import java.util.ArrayList;

/**
 * The teacher's home reply: role ("teacher" or "leader"), the school (detail) and the modules
 * switched on for it (members). A leader is also the one with admin rights (isAdmin, isEnabled).
 */
public class Group extends BaseEntity {
    private String role;
    private BannerItem detail;
    private ArrayList<NamedLink> members = new ArrayList<NamedLink>();

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isTeacher() {
        return "teacher".equals(role);
    }

    public boolean isLeader() {
        return "leader".equals(role);
    }

    public boolean isAdmin() {
        return isLeader();
    }

    public boolean isEnabled() {
        return isLeader();
    }

    public BannerItem getDetail() {
        return detail;
    }

    public void setDetail(BannerItem detail) {
        this.detail = detail;
    }

    public ArrayList<NamedLink> getMembers() {
        return members;
    }

    public void addMember(NamedLink member) {
        members.add(member);
    }
}
