/*
 * Plain mutable holder of four strings, each filled through its setter and read back unchanged by
 * its getter. Every field is null until its setter runs, so a row drawn from a partly filled
 * record must cope with missing values.
 */
package com.elraro.entity;

/**
 * One lucky draw record of the shop pages: name, phone, e-mail and company, shown in a row.
 */
public class ContactDetail {
    private String name;
    private String phone;
    private String email;
    private String company;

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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
