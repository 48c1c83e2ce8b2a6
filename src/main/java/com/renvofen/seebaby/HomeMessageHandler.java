/*
 * Handles the home screen's three message kinds. Message 1 refreshes stats and unread counts once
 * config has loaded and retries every second until then. Message 1061 rebroadcasts its Intent once
 * a preference flag is set and re-posts itself every 500 ms until then. Message 2 routes pending
 * push data to the matching module screen once a school is selected. Each branch first removes
 * queued copies of its own message, so a burst of posts collapses into one run. Exceptions are
 * swallowed.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elraro.util.ActionCodes;
import com.elraro.util.KBBApplication;
import com.elraro.util.Logger;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.course.CourseManageActivity;
import com.renvofen.seebaby.liferecord.LifeRecordActivity;
import com.renvofen.seebaby.recipe.RecipeManageActivity;

class HomeMessageHandler extends Handler {
    final HomeActivity activity;

    HomeMessageHandler(HomeActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        try {
            if (msg.what == 1) {
                activity.handler.removeMessages(1);
                if (activity.configInfo != null) {
                    activity.statsManager.refresh();
                    activity.statsManager.refreshUnread();
                } else {
                    // Without config, the refresh is retried after 1000 ms, and it keeps retrying
                    // until configInfo is set.
                    activity.handler.sendEmptyMessageDelayed(1, 1000L);
                }
            } else {
                Message relaunchMsg;
                if (1061 == msg.what) {
                    activity.handler.removeMessages(1061);
                    // The flag is read again on each attempt. msg.obj must be an Intent, and the
                    // same object is carried into every re-post.
                    boolean changeSchoolFlag = (new PrefsHelper(activity)).getBoolean("ChangeSchoolActivity.start");
                    if (changeSchoolFlag) {
                        activity.sendBroadcast((Intent)msg.obj);
                    } else {
                        // A new Message is built because the delivered one is recycled by the
                        // looper after handleMessage returns and cannot be sent again.
                        relaunchMsg = new Message();
                        relaunchMsg.what = msg.what;
                        relaunchMsg.obj = msg.obj;
                        activity.handler.sendMessageDelayed(relaunchMsg, 500L);
                    }
                } else if (2 == msg.what) {
                    activity.handler.removeMessages(2);
                    // When only the header layout is showing, as the data updater sets it for an
                    // empty school list, push data is discarded instead of routed.
                    if (!activity.gridRefreshLayout.isShown() && activity.headerRefreshLayout.isShown()) {
                        KBBApplication.getInstance().clearPushData();
                    } else if (activity.currentSchool != null) {
                        // openSchoolChat receives the push's school id. If it returns false,
                        // nothing below runs and the push data stays pending.
                        if (activity.openSchoolChat(TransferActivity.getSchoolId())) {
                            String classId;
                            // Push kinds are checked in a fixed order and only the first match
                            // acts. Each branch opens its screen only if the group has the
                            // matching module.
                            if (TransferActivity.isM1201()) {
                                classId = TransferActivity.getFirstArgOrEmpty();
                                if (activity.hasMode(ActionCodes.ydCode0024000)) {
                                    // An empty class id leaves any class id saved earlier in
                                    // preferences.
                                    if (!TextUtils.isEmpty(classId)) {
                                        (new PrefsHelper(null)).putString("CourseManageActivityclassid", classId);
                                    }

                                    Logger.debug("1237", "推送：班级Id：" + classId);
                                    Intent courseIntent = new Intent();
                                    courseIntent.setClass(activity, CourseManageActivity.class);
                                    // The start date is set only when the push does not have
                                    // exactly two arguments; with exactly two, the course screen
                                    // gets no mStartdate.
                                    if (TransferActivity.getNumArg() != 2) {
                                        courseIntent.putExtra("mStartdate", TransferActivity.getSecondArgOrEmpty());
                                    }

                                    KBBApplication.getInstance().setCheckFlag(false);
                                    activity.startActivity(courseIntent);
                                }

                                KBBApplication.getInstance().clearPushData();
                            } else if (TransferActivity.isM1202()) {
                                if (activity.hasMode(ActionCodes.ydCode0023000)) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, RecipeManageActivity.class);
                                    if (TransferActivity.getNumArg() != 2) {
                                        intent.putExtra("mStartdate", TransferActivity.getSecondArgOrEmpty());
                                    }

                                    KBBApplication.getInstance().setCheckFlag(false);
                                    activity.startActivity(intent);
                                }

                                KBBApplication.getInstance().clearPushData();
                            } else if (TransferActivity.isM119()) {
                                if (activity.hasMode(ActionCodes.ydCode0019000)) {
                                    Intent lifeRecordIntent = new Intent(activity, LifeRecordActivity.class);
                                    lifeRecordIntent.putExtra("leader", activity.getIntent().getBooleanExtra("leader", false));
                                    // The checkPage extra differs by push kind: m119 sends
                                    // 'leader', m118 sends 'teacher' and m117 sends none. Only
                                    // m119 also passes the module title.
                                    lifeRecordIntent.putExtra("checkPage", "leader");
                                    lifeRecordIntent.putExtra("title_lr", activity.getModeTitle(ActionCodes.ydCode0019000));
                                    KBBApplication.getInstance().setCheckFlag(false);
                                    activity.startActivity(lifeRecordIntent);
                                }

                                KBBApplication.getInstance().clearPushData();
                            } else if (TransferActivity.isM118()) {
                                if (activity.hasMode(ActionCodes.ydCode0019000)) {
                                    Intent lifeRecordIntent = new Intent(activity, LifeRecordActivity.class);
                                    lifeRecordIntent.putExtra("leader", activity.getIntent().getBooleanExtra("leader", false));
                                    lifeRecordIntent.putExtra("checkPage", "teacher");
                                    KBBApplication.getInstance().setCheckFlag(false);
                                    activity.startActivity(lifeRecordIntent);
                                }

                                KBBApplication.getInstance().clearPushData();
                            } else if (TransferActivity.isM117()) {
                                if (activity.hasMode(ActionCodes.ydCode0019000)) {
                                    Intent lifeRecordIntent = new Intent(activity, LifeRecordActivity.class);
                                    lifeRecordIntent.putExtra("leader", activity.getIntent().getBooleanExtra("leader", false));
                                    KBBApplication.getInstance().setCheckFlag(false);
                                    activity.startActivity(lifeRecordIntent);
                                }

                                KBBApplication.getInstance().clearPushData();
                            } else if (TransferActivity.isM102OrM114WithCode1Or3() || TransferActivity.isM113()) { //动态
                                // Push data is cleared here only when the module is missing;
                                // otherwise this handler leaves it in place.
                                if (activity.hasMode(ActionCodes.ydCode000000)) {
                                    activity.openDynamic();
                                } else {
                                    KBBApplication.getInstance().clearPushData();
                                }
                            } else if (TransferActivity.isM102OrM114WithCode2()) {
                                if (activity.hasMode(ActionCodes.ydCode000002)) {
                                    activity.openNews(activity.getModeTitle(ActionCodes.ydCode000002));
                                } else {
                                    KBBApplication.getInstance().clearPushData();
                                }
                            } else if (TransferActivity.isChatType()) {
                                if (activity.hasMode(ActionCodes.ydCode003000)) {
                                    activity.openGroupChat();
                                }

                                KBBApplication.getInstance().clearPushData();
                            } else if (TransferActivity.isM107OrM121()) {
                                if (activity.hasMode(ActionCodes.ydCode0017000)) {
                                    // The second argument is true only when the stored push code
                                    // is m107, so m121 opens the same screen with false.
                                    activity.openSignMessage(activity.getModeTitle(ActionCodes.ydCode0017000), "m107".equals(KBBApplication.getInstance().getPushCode()));
                                }

                                KBBApplication.getInstance().clearPushData();
                            } else if (TransferActivity.isM109OrM110()) {
                                // Without mode H, the push is dropped. With it, push data is kept
                                // only for m110, and the pickup screen
                                // opens either way.
                                if (!activity.hasMode(ActionCodes.ydCode0014000)) {
                                    KBBApplication.getInstance().clearPushData();
                                } else {
                                    if (!TransferActivity.isM110()) {
                                        KBBApplication.getInstance().clearPushData();
                                    }

                                    activity.openPickUp(activity.getModeTitle(ActionCodes.ydCode0014000));
                                }
                            }
                        }
                    } else {
                        // While no school is selected, message 2 is retried every 500 ms and the
                        // push data is kept until the data updater sets currentSchool.
                        activity.handler.sendEmptyMessageDelayed(2, 500L);
                    }
                }
            }

            // Runs after whichever branch handled the message, unless that branch threw.
            super.handleMessage(msg);
        } catch (Exception e) {
        }

    }
}
