/*
 * Applies the result of a finished home-screen request to HomeActivity, with requestCode choosing
 * the branch. run() casts the response to the entity for that request only when resultCode is
 * "-30000", and acts only when the entity category is "10000". The school-list and school-switch
 * branches keep activity.currentSchool, schoolList, the schoolAdapter unread marks, the yery_tag
 * view and the title text in step, and also write school values to preferences. Unless an
 * exception is thrown first, the 1061 branch ends by posting message 1061 to activity.handler with
 * a changeschool intent whose flag is 1 only on full success.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elraro.cache.GroupNameCache;
import com.elraro.database.CourseCache;
import com.elraro.database.LocalStore;
import com.elraro.entity.BannerItem;
import com.elraro.entity.ShippingInfo;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.Group;
import com.elraro.entity.dto.ItemCollection;
import com.elraro.entity.dto.ParamValues;
import com.elraro.entity.dto.StringList2;
import com.elraro.entity.dto.TaskWrapper;
import com.elraro.entity.dto.TitleSubtitle;
import com.elraro.util.ActionCodes;
import com.elraro.util.ChatManager;
import com.elraro.util.DateUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ToastUtils;

import java.util.ArrayList;
import android.view.View;

class HomeResponseTask implements Runnable {

    final HomeActivity activity;
    final int requestCode;
    final String resultCode;
    final Object response;


    HomeResponseTask(HomeActivity activity, int requestCode, String resultCode, Object response) {
        super();
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    public void run() {
        // The body runs once; the catch is empty, so any exception silently stops the current
        // branch, and the break then ends the loop.
        while (true) {
            try {
                switch (requestCode) {
                    case 1159: 
                        if ("-30000".equals(resultCode)) {
                            StringList2 stringList = (StringList2)response;
                            if ("10000".equals(stringList.getCategory())) {
                                // The response tags are passed to CourseCache.markUnread.
                                CourseCache.markUnread(stringList.getTags());
                            } else if (!TextUtils.isEmpty(stringList.getSubtitle())) {
                                Toast.makeText(activity, stringList.getSubtitle(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    case 1060: 
                        if ("-30000".equals(resultCode)) {
                            ItemCollection itemcollection = (ItemCollection)response;
                            if ("10000".equals(itemcollection.getCategory())) {
                                // headerRefreshLayout is hidden as soon as a "10000" school list
                                // arrives.
                                activity.headerRefreshLayout.setVisibility(View.GONE);
                                ArrayList schools = itemcollection.getItems();
                                // The loop looks for the entry whose name equals the current
                                // school's name and adopts that object; the break leaves only this
                                // for loop, and when nothing matches, currentSchool and the
                                // preferences stay unchanged.
                                for (int i = 0; i < schools.size(); i++) {
                                    ShippingInfo school = (ShippingInfo)schools.get(i);
                                    if (activity.currentSchool.getName().equals(school.getName())) {
                                        // The matched school's getPhone() value is saved as
                                        // "Schoolname" and its getRemark() value as "gruopid".
                                        activity.currentSchool = school;
                                        (new PrefsHelper(activity)).putString("Schoolname", activity.currentSchool.getPhone());
                                        KBBApplication.getInstance().savePreference("gruopid", activity.currentSchool.getRemark());
                                        break;
                                    }
                                }

                                // schoolList is cleared and refilled in place, so the same list
                                // instance is kept, then it is saved through GroupNameCache.
                                activity.schoolList.clear();
                                activity.schoolList.addAll(schools);
                                GroupNameCache.getInstance().saveGroupItems(activity.schoolList);
                                // The title shows getPhone() of currentSchool whether or not a
                                // match was found.
                                activity.titleText.setText(activity.currentSchool.getPhone());
                                // With a null schoolAdapter the list and title still update, but
                                // yery_tag is left as it was.
                                if (activity.schoolAdapter != null) {
                                    activity.schoolAdapter.notifyDataSetChanged();
                                    if (activity.schoolAdapter.hasUnread()) {
                                        activity.findViewById(R.id.yery_tag).setVisibility(View.VISIBLE);
                                    } else {
                                        activity.findViewById(R.id.yery_tag).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        break;

                    case 1169: 
                        if ("-30000".equals(resultCode)) {
                            ParamValues paramvalues = (ParamValues)response;
                            if ("10000".equals(paramvalues.getCategory())) {
                                // The whole ParamValues is handed to updateBadgeCounts.
                                activity.updateBadgeCounts(paramvalues);
                            } else if (!TextUtils.isEmpty(paramvalues.getSubtitle())) {
                                Toast.makeText(activity, paramvalues.getSubtitle(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    case 1232: 
                        if ("-30000".equals(resultCode)) {
                            BaseEntity baseEntity = (BaseEntity)response;
                            if ("10000".equals(baseEntity.getCategory())) {
                                activity.checkNotifyPermission();
                            } else if (!TextUtils.isEmpty(baseEntity.getSubtitle())) {
                                ToastUtils.showToastText(baseEntity.getSubtitle());
                            }
                        }
                        break;

                    case 1236: 
                        if ("-30000".equals(resultCode)) {
                            TaskWrapper taskwrapper = (TaskWrapper)response;
                            if ("10000".equals(taskwrapper.getCategory())) {
                                // The stored value is the formatted date string, not the raw millis.
                                String loginDate = DateUtil.format(System.currentTimeMillis(), DateUtil.TYPE_DATE);
                                Log.d("1237", "nowTime:" + loginDate);
                                activity.prefs.putString(activity.prefs.getString("myself_userid") + activity.prefs.getString("Schoolid") + "user_login_date", loginDate);
                                // Type 1 shows an integral toast, type 2 a reward dialog and other
                                // types nothing; a failed category shows no message in this
                                // branch.
                                if (taskwrapper.getItem().getType() == 1) {
                                    activity.showIntegralToast(taskwrapper.getItem());
                                } else if (taskwrapper.getItem().getType() == 2) {
                                    activity.showRewardDialog(taskwrapper.getItem());
                                }
                            }
                        }
                        break;

                    case 1147: 
                        if ("-30000".equals(resultCode)) {
                            TitleSubtitle titlesubtitle = (TitleSubtitle)response;
                            if ("10000".equals(titlesubtitle.getCategory())) {
                                String schoolName = titlesubtitle.getTitle();
                                // A school is marked unread only if the title is non-empty,
                                // differs from the current school's name and schoolAdapter exists,
                                // so a message for the open school never raises the tag.
                                if (!TextUtils.isEmpty(schoolName) && !schoolName.equals(activity.currentSchool.getName()) && activity.schoolAdapter != null) {
                                    activity.schoolAdapter.setUnread(schoolName, true);
                                    if (activity.schoolAdapter.hasUnread()) {
                                        activity.findViewById(R.id.yery_tag).setVisibility(View.VISIBLE);
                                    } else {
                                        activity.findViewById(R.id.yery_tag).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        break;

                    case 1061: 
                        // busyHelper is dismissed before the result check, so it closes on every
                        // outcome.
                        activity.busyHelper.dismiss();
                        // The intent is created first so that each path can set its flag on it
                        // before it is posted.
                        Intent intent = new Intent("activity.HomeActivity.changeschool");
                        if ("-30000".equals(resultCode)) {
                            Group group = (Group)response;
                            if ("10000".equals(group.getCategory())) {
                                activity.toggleMenu(false);
                                // modeList is static, so the new member list is shared by every
                                // HomeActivity reference.
                                HomeActivity.modeList = group.getMembers();
                                activity.updateModules(group);
                                LocalStore.clearAll();
                                activity.refreshModules();
                                // This inner try ignores its errors, such as a null detail, so the
                                // switch carries on; firstLoad is cleared only when the fixed
                                // message is shown.
                                try {
                                    if (activity.firstLoad && group.getDetail().isActive()) {
                                        ToastUtils.showToast(activity, "\u5F53\u524D\u6F14\u793A\u56ED\u4EC5\u4F9B\u8BD5\u7528\uFF0C\u5982\u9700\u4F53\u9A8C\u5B9E\u9645\u529F\u80FD\uFF0C\u8BF7\u8054\u7CFB\u60A8\u6240\u5728\u5E7C\u513F\u56ED");
                                        activity.firstLoad = false;
                                    }
                                } catch (Exception e) {}
                                // hasMode is checked after refreshModules(), and the chat login is
                                // requested with the user's chat credentials before
                                // refreshMessages receives that result.
                                boolean hasModule = activity.hasMode(ActionCodes.ydCode003000);
                                ChatManager.getInstance().requestLogin(activity.userInfo.getChatUsername(), activity.userInfo.getChatPassword());
                                activity.refreshMessages(hasModule);
                                BannerItem banneritem = group.getDetail();
                                String schoolName = banneritem.getTitle();
                                // selectedSchool takes the banner subtitle as its phone value and
                                // becomes currentSchool; that value is then saved as "Schoolname"
                                // and shown as the title.
                                activity.selectedSchool.setPhone(banneritem.getSubtitle());
                                activity.currentSchool = activity.selectedSchool;
                                // The leader flag is written onto the activity's own intent, so
                                // later getIntent() reads see the new school's value.
                                activity.getIntent().putExtra("leader", group.isLeader());
                                (new PrefsHelper(activity)).putString("Schoolname", activity.currentSchool.getPhone());
                                if (activity.schoolAdapter != null) {
                                    // The school just switched to has its unread mark cleared
                                    // before the tag visibility is worked out again.
                                    activity.schoolAdapter.setUnread(schoolName, false);
                                    if (activity.schoolAdapter.hasUnread()) {
                                        activity.findViewById(R.id.yery_tag).setVisibility(View.VISIBLE);
                                    } else {
                                        activity.findViewById(R.id.yery_tag).setVisibility(View.GONE);
                                    }
                                }
                                activity.titleText.setText(activity.currentSchool.getPhone());
                                // The flag is 1 only when both resultCode and category match;
                                // every other path sets 0.
                                intent.putExtra("flag", 1);
                            } else {
                                intent.putExtra("flag", 0);
                            }
                        } else {
                            intent.putExtra("flag", 0);
                        }
                        // The intent is not started here; it is carried as the obj of message 1061
                        // and handed to activity.handler.
                        Message message = new Message();
                        message.what = 1061;
                        message.obj = intent;
                        activity.handler.sendMessage(message);
                        break;
                }
            } catch (Exception e) {
            }
            break;
        }
    }
}
