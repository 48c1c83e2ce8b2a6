/*
 * Carries five string values through plain accessors. The four-argument constructor fills every
 * value but remark, which only setRemark assigns, so an object built that way keeps remark null
 * until that call. It implements Serializable and all its fields are strings, so the whole object
 * can be written out with Java serialization.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * A school the user belongs to: name holds the school id, phone its name, email its logo URL,
 * address the time it is sorted by, remark the id of its chat group.
 */
public class ShippingInfo implements Serializable {
    private String name;
    private String phone;
    private String email;
    private String address;
    /**
     * Neither constructor sets this; it stays null unless setRemark is called.
     */
    private String remark;

    /**
     * Leaves every field null, for code that fills the object through the setters.
     */
    public ShippingInfo() {
    }

    public ShippingInfo(String name, String phone, String email, String address) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
