package com.elraro.entity;

/**
 * The school shown on the home screen: title is its id, subtitle its name, link its logo URL.
 * demo marks a demonstration school (also read as isActive).
 */
public class BannerItem {
    private String title;
    private String subtitle;
    private String phone;
    private String link;
    private boolean demo;

    public BannerItem(String title, String subtitle, String phone, String link) {
        this.title = title;
        this.subtitle = subtitle;
        this.phone = phone;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPhone() {
        return phone;
    }

    public String getLink() {
        return link;
    }

    public boolean isDemo() {
        return demo;
    }

    public boolean isActive() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }
}
