/*
 * Holds page URLs and text settings read from a string map, filled in one pass by loadFromMap.
 * Setters declared before setMyScorePageUrl ignore null or empty input, so their fields keep the
 * default or an earlier value when a key is missing. The remaining setters and four direct
 * assignments take a value as given, so a missing key turns those fields null. Several getters at
 * the end return one stored URL under more than one name.
 */
package com.elraro.entity.dto;

import android.text.TextUtils;

import java.util.HashMap;

public class ServerConfig extends BaseEntity {
    /**
     * The empty-string defaults mean the guarded fields never read as null, since their setters
     * only assign non-empty text.
     */
    private String profileUrl = "";
    private String loginUrl = "";
    /**
     * These two start at "0", not empty. Because their setters skip empty input, a missing or
     * empty "1" or "3" key leaves "0" in place.
     */
    private String firstPageUrl = "0";
    private String thirdPageUrl = "0";
    private String detailUrl = "";
    private String mySchoolUrl = "";//我的学校
    private String helpUrl = "";
    private String recipesUrl = "";//食谱
    private String coursesUrl = "";//课程
    private String songsUrl = "";
    private String readingUrl = "";//阅读

    private String storyUrl = "";//故事
    private String reportUrl = "";//报告单

    private String exerciseTeacherDetail = "";
    private String exerciseParentDetail = "";
    private String notifyTeacherDetail = "";//老师详情
    private String notifyParentDetail = "";//家长详情
    private String newParentDetail = "";//新闻详情
    private String newTeacherDetail = "";//新闻详情
    private String luckPageUrl = "";//幸运大转盘
    private String myScorePageUrl = "";//我的积分
    private String teacherTaskListPageUrl = "";//教师任务列表
    private String levelInfoPageUrl = "";//等级对应积分信息
    private String scoreDetailListPageUrl = "";//积分明细

    private String popularityTeacherRanking = "";//人气教师

    private String aboutUs = "";//关于我们
    private String leaderDosageReport = "";
    private String teacherDosageReport = "";

    private String weixinMsg = "";
    public String getMySchoolUrl() {
        return mySchoolUrl;
    }

    /**
     * Null or empty input is skipped: after setDetailUrl("a"), a later call with "" or null still
     * leaves "a".
     */
    public void setDetailUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            detailUrl = url;
        }
    }

    /**
     * The map must not be null, since every line calls get on it, and keys must match these
     * spellings exactly. If it is called first with "helpurl" set to "h" and then with a map
     * lacking that key, helpUrl keeps "h", while aboutUs goes from its first value to null.
     * profileUrl and loginUrl are not touched here and change only through their own setters.
     */
    public void loadFromMap(HashMap<String,String> infos){
        setDetailUrl(infos.get("detailurl"));
        setMySchoolUrl(infos.get("myschoolurl"));
        setHelpUrl(infos.get("helpurl"));

        setRecipesUrl(infos.get("recipesurl"));
        setCoursesUrl(infos.get("coursesurl"));

        setSongsUrl(infos.get("songsurl"));

        setReadingUrl(infos.get("readingurl"));
        setStoryUrl(infos.get("storyurl"));
        setReportUrl(infos.get("reportrepail"));

        setExerciseTeacherDetail(infos.get("detailexerciseteacher"));
        setExerciseParentDetail(infos.get("detaillexerciseparent") );
        setNotifyTeacherDetail(infos.get("detailnotfyteacher"));
        setNotifyParentDetail(infos.get("detaillnotfyparent"));
        setNewParentDetail(infos.get("detaillnewparent"));
        setNewTeacherDetail(infos.get("detailnewteacher"));
        setLuckPageUrl(infos.get("luckpageurl"));
        setMyScorePageUrl(infos.get("myscorepageurl"));
        setTeacherTaskListPageUrl(infos.get("teachertasklistpageurl"));
        setLevelInfoPageUrl(infos.get("levelinfopageurl"));
        setScoreDetailListPageUrl(infos.get("scoredetaillistpageurl"));
        setPopularityTeacherRanking(infos.get("popularityteacherranking"));
        // The keys for the first and third page URLs are the digit strings "1" and "3".
        setFirstPageUrl(infos.get("1"));
        setThirdPageUrl(infos.get("3"));
        // These four bypass any setter, so an absent key overwrites the "" default with null.
        aboutUs = infos.get("aboutus");
        leaderDosageReport = infos.get("leaderdosagereport");
        teacherDosageReport = infos.get("teacherdosagereport");
        weixinMsg = infos.get("weixin_msg");
    }



    public String getSongsUrl() {

        return songsUrl;
    }

    public void setMySchoolUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mySchoolUrl = url;
        }
    }

    public String getReadingUrl() {

        return readingUrl;
    }

    public void setHelpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            helpUrl = url;
        }
    }

    public String getStoryUrl() {

        return storyUrl;
    }

    public void setRecipesUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            recipesUrl = url;
        }
    }

    /**
     * Returns profileUrl, which is filled by setProfileUrl.
     */
    public String getProfileUrl() {

        return profileUrl;
    }

    public void setCoursesUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            coursesUrl = url;
        }
    }

    /**
     * loadFromMap never sets this, so it stays "" until setLoginUrl gets non-empty text.
     */
    public String getLoginUrl() {

        return loginUrl;
    }

    public void setSongsUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            songsUrl = url;
        }
    }

    public String getReportUrl() {

        return reportUrl;
    }

    public void setReadingUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            readingUrl = url;
        }
    }

    public String getExerciseTeacherDetail() {

        return exerciseTeacherDetail;
    }

    public void setStoryUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            storyUrl = url;
        }
    }

    public String getNotifyTeacherDetail() {
        return notifyTeacherDetail;
    }

    public void setProfileUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            profileUrl = url;
        }
    }

    public String getNewTeacherDetail() {
        return newTeacherDetail;
    }

    public void setLoginUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            loginUrl = url;
        }
    }

    /**
     * Returns "0" when nothing was loaded, so a TextUtils.isEmpty check on it is false even then.
     */
    public String getFirstPageUrl() {
        return firstPageUrl;
    }

    public void setReportUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            reportUrl = url;
        }
    }

    public String getThirdPageUrl() {
        return thirdPageUrl;
    }

    public void setExerciseTeacherDetail(String url) {
        if (!TextUtils.isEmpty(url)) {
            exerciseTeacherDetail = url;
        }
    }

    public String getLuckPageUrl() {
        return luckPageUrl;
    }

    public void setExerciseParentDetail(String url) {
        if (!TextUtils.isEmpty(url)) {
            exerciseParentDetail = url;
        }
    }

    /**
     * Can return null after loadFromMap if the map had no "aboutus" key.
     */
    public String getAboutUs() {
      return aboutUs;
    }

    public void setNotifyTeacherDetail(String url) {
        if (!TextUtils.isEmpty(url)) {
            notifyTeacherDetail = url;
        }
    }

    public String getLeaderDosageReport() {
        return leaderDosageReport;
    }

    public void setNotifyParentDetail(String url) {
        if (!TextUtils.isEmpty(url)) {
            notifyParentDetail = url;
        }
    }

    public String getTeacherDosageReport() {
        return teacherDosageReport;
    }

    public void setNewParentDetail(String url) {
        if (!TextUtils.isEmpty(url)) {
            newParentDetail = url;
        }
    }

    /**
     * Can return null in the same way as the other directly assigned fields, here when the
     * "weixin_msg" key is absent.
     */
    public String getWeixinMsg() {
        return weixinMsg;
    }

    public void setNewTeacherDetail(String url) {
        if (!TextUtils.isEmpty(url)) {
            newTeacherDetail = url;
        }
    }

    /**
     * Returns null after a load whose map lacks "teachertasklistpageurl", because its setter
     * stores null as given.
     */
    public String getTeacherTaskListPageUrl() {
        return teacherTaskListPageUrl;
    }

    public void setFirstPageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            firstPageUrl = url;
        }
    }

    public String getLevelInfoPageUrl() {
        return levelInfoPageUrl;
    }

    public void setLuckPageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            luckPageUrl = url;
        }
    }

    /**
     * Returns null after a load lacking "popularityteacherranking", because its setter has no
     * empty check.
     */
    public String getPopularityTeacherRanking() {
        return popularityTeacherRanking;
    }

    public void setThirdPageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            thirdPageUrl = url;
        }
    }

    /**
     * Stores the value as given, so null or "" replaces an earlier URL. The four setters after it
     * behave the same way.
     */
    public void setMyScorePageUrl(String myScorePageUrl) {
        this.myScorePageUrl = myScorePageUrl;
    }

    public void setTeacherTaskListPageUrl(String teacherTaskListPageUrl) {
        this.teacherTaskListPageUrl = teacherTaskListPageUrl;
    }

    public void setLevelInfoPageUrl(String levelInfoPageUrl) {
        this.levelInfoPageUrl = levelInfoPageUrl;
    }

    public void setScoreDetailListPageUrl(String scoreDetailListPageUrl) {
        this.scoreDetailListPageUrl = scoreDetailListPageUrl;
    }

    public void setPopularityTeacherRanking(String popularityTeacherRanking) {
        this.popularityTeacherRanking = popularityTeacherRanking;
    }

    /**
     * The names the score pages are opened under: the teacher's task list (also as the integral
     * task and shop pages), the level instruction (level info) page and the points mall (the luck
     * page: the archives' mall entry is module yd0028000, the home's luck cell, and shares its
     * "6007" badge). The task list URL ends where "sessionid=" can follow.
     */
    public String getTaskUrl() {
        // All three task-page getters read this single field, so setting the task list URL changes
        // what each returns, null included.
        return teacherTaskListPageUrl;
    }

    public String getIntegralTaskUrl() {
        return teacherTaskListPageUrl;
    }

    public String getShopBaseUrl() {
        return teacherTaskListPageUrl;
    }

    /**
     * Returns null after a load lacking "levelinfopageurl", since setLevelInfoPageUrl has no empty
     * check.
     */
    public String getLevelInstructionUrl() {
        return levelInfoPageUrl;
    }

    /**
     * Never null: luckPageUrl starts as "" and its setter only assigns non-empty text.
     */
    public String getMallUrl() {
        return luckPageUrl;
    }
}
