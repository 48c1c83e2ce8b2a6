/*
 * Stores a pick-up entry in thirteen private fields reached under two sets of names. The getters
 * use the generic names, while most fields have two setters, one under each name, both writing the
 * same field. Because each pair shares storage, the setter that runs last wins: setName("a")
 * followed by setBabyId("b") makes getName return "b". image, babyPic and parentPic have only
 * their field-named setter, and status has four accessors over one int.
 */
package com.elraro.entity;

/**
 * One pick-up entry, as the server sends it and as the "pickup" table keeps it. Callers read the
 * fields under these names: getId = pickupId, getName = babyId, getNickname = babyName, getGender
 * = className, getBirthday = gradeName, getCity = createTime, getProvince = image, getAvatar =
 * babyPic, getLevel/getStatus = status, getScore = remind, getSignature = parentPic, getCompany =
 * pickupMsg, getJob = confirmTime.
 */
public class UserProfile {
    private String pickupId;
    private String babyId;
    private String babyName;
    private String className;
    private String gradeName;
    private String createTime;
    private String image;
    private String babyPic;
    /**
     * Defaults to 0 when neither setLevel nor setStatus has run, and both setters overwrite the
     * same value.
     */
    private int status;
    /**
     * Read back only through getScore; both setScore and setRemind write it.
     */
    private int remind;
    private String parentPic;
    private String pickupMsg;
    private String confirmTime;

    public String getId() {
        return pickupId;
    }

    /**
     * Writes the same field as setPickupId, so the later of the two calls decides what getId
     * returns.
     */
    public void setId(String id) {
        this.pickupId = id;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    public String getName() {
        return babyId;
    }

    public void setName(String name) {
        this.babyId = name;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getNickname() {
        return babyName;
    }

    public void setNickname(String nickname) {
        this.babyName = nickname;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getGender() {
        return className;
    }

    public void setGender(String gender) {
        this.className = gender;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getBirthday() {
        return gradeName;
    }

    public void setBirthday(String birthday) {
        this.gradeName = birthday;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getCity() {
        return createTime;
    }

    public void setCity(String city) {
        this.createTime = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns image, and there is no setProvince, so only setImage changes this value.
     */
    public String getProvince() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAvatar() {
        return babyPic;
    }

    public void setBabyPic(String babyPic) {
        this.babyPic = babyPic;
    }

    /**
     * getLevel and getStatus read the same int, so the two always return the same number.
     */
    public int getLevel() {
        return status;
    }

    public int getStatus() {
        return status;
    }

    public void setLevel(int level) {
        this.status = level;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScore() {
        return remind;
    }

    public void setScore(int score) {
        this.remind = score;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public String getSignature() {
        return parentPic;
    }

    public void setParentPic(String parentPic) {
        this.parentPic = parentPic;
    }

    public String getCompany() {
        return pickupMsg;
    }

    public void setCompany(String company) {
        this.pickupMsg = company;
    }

    public void setPickupMsg(String pickupMsg) {
        this.pickupMsg = pickupMsg;
    }

    public String getJob() {
        return confirmTime;
    }

    public void setJob(String job) {
        this.confirmTime = job;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }
}
