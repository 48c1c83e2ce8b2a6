/*
 * Applies the result of a home-screen load once both refresh spinners have stopped. On result code
 * -30000 it reads config, user and school list from the response map by integer key and saves
 * several config values to preferences. It then builds the module grid for the first school, or
 * shows the enrollment-tips header if the list is empty. On any other code it shows the tips
 * header only when no school is selected yet. Unless an exception interrupts it, it then posts
 * message 2 to the handler if push data is pending.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.cache.GroupNameCache;
import com.elraro.entity.dto.Group;
import com.elraro.entity.dto.ItemCollection;
import com.elraro.entity.dto.ServerConfig;
import com.elraro.entity.dto.Style;
import com.elraro.util.ActionCodes;
import com.elraro.util.ChatManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ToastUtils;

import java.util.HashMap;

class HomeDataUpdater implements Runnable {
    final HomeActivity activity;
    final String resultCode;
    /**
     * Parsed responses keyed by integer request codes; each entry is cast to its expected type
     * when read.
     */
    final HashMap responses;

    HomeDataUpdater(HomeActivity activity, String resultCode, HashMap responses) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.responses = responses;
    }

    @Override
    public void run() {
        try {
            // The spinners are stopped first, so they stop even when the result is an error.
            activity.gridRefreshLayout.setRefreshing(false);
            activity.headerRefreshLayout.setRefreshing(false);
            if ("-30000".equals(resultCode)) {
                ServerConfig configInfo = (ServerConfig)responses.get(1118);
                activity.configInfo = configInfo;
                KBBApplication.getInstance().setSettingsModel(configInfo);
                // The same helper is reused further down to store the selected school's name.
                PrefsHelper helper = new PrefsHelper(activity);
                helper.putString("smstimeset_tips", activity.configInfo.getFirstPageUrl());
                helper.putString("acttimeset_tips", activity.configInfo.getThirdPageUrl());
                helper.putString("qiniu_token", configInfo.getProfileUrl());
                helper.putString("qiniu_downurl", configInfo.getLoginUrl());

                Style userStyle = (Style)responses.get(1059);
                activity.userInfo = userStyle;
                ItemCollection schoolItems = (ItemCollection)responses.get(1060);
                // The list is cleared and refilled in place rather than replaced, so existing
                // references to schoolList stay valid.
                activity.schoolList.clear();
                activity.schoolList.addAll(schoolItems.getItems());
                if (activity.schoolAdapter != null) {
                    activity.schoolAdapter.notifyDataSetChanged();
                }

                if (activity.schoolList.size() > 0) {
                    Group group = (Group)responses.get(1061);
                    // The leader flag is stored on the activity's own intent; the click listener
                    // and the message handler later read it with getBooleanExtra.
                    activity.getIntent().putExtra("leader", group.isLeader());
                    activity.modeList = group.getMembers();
                    activity.updateModules(group);
                    activity.refreshModules();
                    activity.refreshUserHeader();
                    // With schools present, the header-only layout is hidden; this block leaves
                    // the grid layout's visibility as it is.
                    activity.headerRefreshLayout.setVisibility(View.GONE);
                    activity.refreshStats();

                    // The demo check has its own try, so a failure there does not stop the chat
                    // login and message refresh below.
                    try {
                        // The demo-school notice is shown only once
                        if (activity.firstLoad && group.getDetail().isDemo()) {
                            ToastUtils.showToast(activity, "当前演示园仅供试用，如需体验实际功能，请联系您所在幼儿园");
                            activity.firstLoad = false;
                        }
                    } catch (Exception e) {

                    }

                    // hasMessage tells whether the group includes the ydCode003000 module and is
                    // passed on to refreshMessages.
                    boolean hasMessage = this.activity.hasMode(ActionCodes.ydCode003000);
                    ChatManager.getInstance().requestLogin(this.activity.userInfo.getX(), this.activity.userInfo.getY());
                    this.activity.refreshMessages(hasMessage);
                } else {
                    // With no schools, the screen falls back to the header layout with enrollment
                    // tips and clears currentSchool. Message 2 then sees the header without the
                    // grid and discards pending push data.
                    this.activity.findViewById(R.id.icon).setVisibility(View.INVISIBLE);
                    this.activity.headerRefreshLayout.setVisibility(View.VISIBLE);
                    this.activity.gridRefreshLayout.setVisibility(View.GONE);
                    ((ImageView)this.activity.findViewById(R.id.info_icon)).setImageResource(R.drawable.enrollment_icon);
                    ((TextView)this.activity.findViewById(R.id.info_description)).setText(R.string.student_user_enrollment_success_tips);
                    this.activity.findViewById(R.id.item_right_img).setVisibility(View.GONE);
                    this.activity.currentSchool = null;
                }

                // Checked again after the branch above. The first school becomes current; its
                // getPhone value becomes the title and is saved as the school name, and its
                // getRemark value is stored under the app key 'gruopid'.
                if (this.activity.schoolList.size() > 0) {
                    this.activity.findViewById(R.id.item_right_img).setVisibility(View.VISIBLE);
                    this.activity.currentSchool = this.activity.schoolList.get(0);
                    this.activity.titleText.setText(this.activity.currentSchool.getPhone());
                    helper.putString("Schoolname", this.activity.currentSchool.getPhone());
                    KBBApplication.getInstance().putValue("gruopid", this.activity.currentSchool.getRemark());
                }

                // The group name cache is rewritten even when the list is empty.
                GroupNameCache.getInstance().saveGroupItems(this.activity.schoolList);
            } else if (this.activity.currentSchool == null) {

                this.activity.findViewById(R.id.icon).setVisibility(View.INVISIBLE);
                this.activity.headerRefreshLayout.setVisibility(View.VISIBLE);
                this.activity.gridRefreshLayout.setVisibility(View.GONE);
                ((ImageView)this.activity.findViewById(R.id.info_icon)).setImageResource(R.drawable.enrollment_icon);
                ((TextView)this.activity.findViewById(R.id.info_description)).setText(R.string.student_user_enrollment_success_tips_open);
                this.activity.findViewById(R.id.item_right_img).setVisibility(View.GONE);
            }

            // Pending push data goes to the handler as message 2, which waits for currentSchool
            // before routing it.
            if (KBBApplication.getInstance().hasPushData()) {
                this.activity.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
