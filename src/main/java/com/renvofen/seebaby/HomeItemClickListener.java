/*
 * Routes a tapped home-grid item to a screen by comparing the item's name with module codes from
 * ActionCodes. In several branches the item's getUrl value is passed where a title is expected.
 * Most branches build an Intent with ids from the activity's user info and current school, clear
 * the application check flag and start the screen. Other branches call HomeActivity helpers or
 * web-page starters with URLs from the loaded config. A name that matches no code does nothing,
 * and any exception is printed and swallowed.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.util.Log;

import com.elraro.entity.NamedLink;
import com.elraro.util.ActionCodes;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.ui.base.util.ItemClickListener;
import com.renvofen.seebaby.bus.BusMapActivity;
import com.renvofen.seebaby.chat.ChatMainActivity;
import com.renvofen.seebaby.course.CourseManageActivity;
import com.renvofen.seebaby.enrollment.BabyEnrollmentActivity;
import com.renvofen.seebaby.liferecord.LifeRecordActivity;
import com.renvofen.seebaby.recipe.RecipeManageActivity;
import com.renvofen.seebaby.sign.SignActivity;
import com.renvofen.seebaby.task.WebShopActivity2;
import com.renvofen.seebaby.task.WebTitleActivity;

class HomeItemClickListener implements ItemClickListener {
    final HomeActivity activity;

    HomeItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(NamedLink item) {
        try {
            // Each comparison starts with the code constant, so a null item name matches nothing
            // instead of throwing.
            if (ActionCodes.ydCode000000.equals(item.getName())) {
                this.activity.openDynamic();
            } else {
                Intent intent;
                if (ActionCodes.ydCode0020000.equals(item.getName())) {
                    intent = new Intent(this.activity, BabyEnrollmentActivity.class);
                    intent.putExtra("title", item.getUrl());
                    // These are the same two config values that the data updater stores in
                    // preferences.
                    intent.putExtra("qiniu_url", this.activity.configInfo.getLoginUrl());
                    intent.putExtra("qiniu_uptoken", this.activity.configInfo.getProfileUrl());
                    // The application check flag is cleared before this launch, as in most
                    // Intent-based branches; the ranking branch does not clear it.
                    KBBApplication.getInstance().setCheckFlag(false);
                    this.activity.startActivity(intent);
                } else if (ActionCodes.ydCode0024000.equals(item.getName())) {
                    intent = new Intent(this.activity, CourseManageActivity.class);
                    KBBApplication.getInstance().setCheckFlag(false);
                    this.activity.startActivity(intent);
                } else if (ActionCodes.ydCode0023000.equals(item.getName())) {
                    intent = new Intent(this.activity, RecipeManageActivity.class);
                    intent.putExtra("title", item.getUrl());
                    KBBApplication.getInstance().setCheckFlag(false);
                    this.activity.startActivity(intent);
                } else if (ActionCodes.ydCode0010000.equals(item.getName())) {
                    this.activity.openVideoList(item.getUrl());
                } else if (ActionCodes.ydCode003000.equals(item.getName())) {
                    intent = new Intent(this.activity, ChatMainActivity.class);
                    // getFont supplies the user id for the chat, ranking, manual sign, report and
                    // scanner screens. The current school's getName supplies the school id.
                    intent.putExtra("userId", this.activity.userInfo.getFont());
                    intent.putExtra("schoolId", this.activity.currentSchool.getName());
                    KBBApplication.getInstance().setCheckFlag(false);
                    this.activity.startActivity(intent);
                } else {
                    PrefsHelper prefs;
                    if (ActionCodes.ydCode0027000.equals(item.getName())) {
                        intent = new Intent(this.activity, WebTitleActivity.class);
                        // The URL is built by plain concatenation. For example, prefix 'r?', user
                        // 7 and school 3 give 'r?teacherid=7&schoolid=3&sessionid=' followed by
                        // the stored session value.
                        intent.putExtra("url", this.activity.configInfo.getPopularityTeacherRanking() + "teacherid=" + this.activity.userInfo.getFont() + "&schoolid=" + this.activity.currentSchool.getName() + "&sessionid=" + (new PrefsHelper(null)).getString("Ssession"));
                        intent.putExtra("title", "本月排行榜");
                        this.activity.startActivity(intent);
                    } else if (ActionCodes.ydCode0028000.equals(item.getName())) {
                        // The current time is appended as a date parameter, so each open requests
                        // a distinct URL.
                        WebShopActivity2.start(this.activity, this.activity.configInfo.getLuckPageUrl() + "&date=" + System.currentTimeMillis(), "");
                        prefs = new PrefsHelper(null);
                        // A per-account flag, keyed by the account name plus '6007', triggers a
                        // one-time step when set. The flag is cleared, the stats manager's shop
                        // flag is reset and the event is recorded, so later opens skip this block.
                        if (prefs.getBooleanOrDefault(prefs.getString("Saccount") + "6007", false)) {
                            prefs.putBoolean(prefs.getString("Saccount") + "6007", false);
                            this.activity.statsManager.clearShopFlag();
                            this.activity.recordEvent(ActionCodes.ydCode0028000);
                        }
                    } else if (ActionCodes.ydCode009000.equals(item.getName())) {
                        WebViewActivity.open(this.activity, this.activity.configInfo.getSongsUrl(), item.getUrl(), false, false);
                    } else if (ActionCodes.ydCode0012000.equals(item.getName())) {
                        WebViewActivity.open(this.activity, this.activity.configInfo.getReadingUrl(), item.getUrl(), false, false);
                    } else if (ActionCodes.ydCode0013000.equals(item.getName())) {
                        WebViewActivity.open(this.activity, this.activity.configInfo.getStoryUrl(), item.getUrl(), false, false);
                    } else if (ActionCodes.ydCode0014000.equals(item.getName())) {
                        this.activity.openPickUp(item.getUrl());
                    } else if (ActionCodes.ydCode0017000.equals(item.getName())) {
                        // The grid always passes true here. The push path in the message handler
                        // passes true only for m107.
                        this.activity.openSignMessage(item.getUrl(), true);
                    } else if (ActionCodes.ydCode0015000.equals(item.getName())) {
                        intent = new Intent(this.activity, ManuallySignActivity.class);
                        intent.putExtra("schoolId", this.activity.currentSchool.getName());
                        intent.putExtra("userId", this.activity.userInfo.getFont());
                        KBBApplication.getInstance().setCheckFlag(false);
                        this.activity.startActivity(intent);
                        // Unlike the shop branch, this event is recorded after every launch.
                        this.activity.recordEvent(ActionCodes.ydCode0015000);
                    } else if (ActionCodes.ydCode000004.equals(item.getName())) {
                        // The school page gets the configured URL with the school id appended. It
                        // also gets the school's getPhone value, which is the same value shown as
                        // the home title.
                        SchoolAboutActivity.start(this.activity, this.activity.configInfo.getMySchoolUrl() + "schoolId=" + this.activity.currentSchool.getName(), item.getUrl(), this.activity.currentSchool.getPhone());
                    } else if (ActionCodes.ydCode000002.equals(item.getName())) {
                        this.activity.openNews(item.getUrl());
                    } else {
                        String url;
                        if (ActionCodes.ydCode0018000.equals(item.getName())) {
                            // The report prefix depends on the leader flag that the data updater
                            // saved on the activity's intent; without the flag, the teacher report
                            // is used.
                            url = this.activity.getIntent().getBooleanExtra("leader", false) ? this.activity.configInfo.getLeaderDosageReport() : this.activity.configInfo.getTeacherDosageReport();
                            // For example, teacher 7 at school 3 appends
                            // 'teacherId=7&schoolId=3&sendInstall=1' to the chosen prefix.
                            url = url + "teacherId=" + this.activity.userInfo.getFont() + "&schoolId=" + this.activity.currentSchool.getName() + "&sendInstall=1";
                            Log.d("home", "url:" + url);
                            WebUseReportActivity.open(this.activity, url, item.getUrl(), this.activity.userInfo.getWeight(), false, true);
                        } else if (ActionCodes.ydCode0019000.equals(item.getName())) {
                            intent = new Intent(this.activity, LifeRecordActivity.class);
                            intent.putExtra("leader", this.activity.getIntent().getBooleanExtra("leader", false));
                            // The screen title comes from the module's configured title, not from
                            // the item's getUrl value as in the other branches.
                            intent.putExtra("title_lr", this.activity.getModeTitle(ActionCodes.ydCode0019000));
                            KBBApplication.getInstance().setCheckFlag(false);
                            this.activity.startActivity(intent);
                        } else if (ActionCodes.ydCode0022000.equals(item.getName())) {
                            // The sign screen receives only the leader flag; no user or school id
                            // is passed.
                            SignActivity.startSignActivity(this.activity, this.activity.getIntent().getBooleanExtra("leader", false));
                        } else if (ActionCodes.ydCode0025000.equals(item.getName())) {
                            intent = new Intent(this.activity, ScannerQRCodeActivity.class);
                            intent.putExtra("title", item.getUrl());
                            intent.putExtra("teacherId", this.activity.userInfo.getFont());
                            intent.putExtra("schoolId", this.activity.currentSchool.getName());
                            KBBApplication.getInstance().setCheckFlag(false);
                            this.activity.startActivity(intent);

                        }else if(ActionCodes.ydCode0026000.equals(item.getName())){ //校车
                            KBBApplication.getInstance().setCheckFlag(false);
                            // putExtra returns the same Intent, so the title is attached inline
                            // before the launch.
                            this.activity.startActivity((new Intent(this.activity, BusMapActivity.class)).putExtra("title", item.getUrl()));
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
