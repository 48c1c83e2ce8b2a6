package com.elraro.entity;

import android.text.TextUtils;

import com.elraro.R;
import com.elraro.util.KBBApplication;

import java.io.Serializable;

/**
 * A parent of a baby being enrolled. Server keys (see Baby): parentid = orderNo, typeid =
 * contactName (the relation id, also set as relationName), pidentity = contactPhone (the relation
 * shown, also set as relationValue), headpic = address, truename = idNumber, phone = email,
 * cardname = note, cardno = zipCode, iscontact = status (the guardian switch, also set as
 * toggleState). photo holds a picked head picture (Base64) until it is uploaded.
 */
public class BookingInfo implements Serializable {
    private String orderNo;
    private String contactName;
    private String contactPhone;
    private String address;
    private String idNumber;
    private String email;
    private String note;
    private String zipCode;
    private int status;
    private String photo;

    public BookingInfo() {
    }

    public BookingInfo(String contactPhone, String contactName) {
        this.contactPhone = contactPhone;
        this.contactName = contactName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setRelationName(String relationName) {
        this.contactName = relationName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setRelationValue(String relationValue) {
        this.contactPhone = relationValue;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public boolean isIdNumberEmpty() {
        return TextUtils.isEmpty(idNumber);
    }

    // A parent entry left without a name is not sent with the baby.
    public boolean isDeleted() {
        return isIdNumberEmpty();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToggleState(int toggleState) {
        this.status = toggleState;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    // "FULL" when the parent can be saved, else the message for the missing name.
    public String getValidationError() {
        if (isIdNumberEmpty())
            return KBBApplication.getInstance().getString(R.string.archives_edit_hint_name);
        return "FULL";
    }
}
