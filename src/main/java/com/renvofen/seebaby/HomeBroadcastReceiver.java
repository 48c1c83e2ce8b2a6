/*
 * Handles broadcasts aimed at the home screen and branches on the action. A notice for the current
 * school posts message 1 to the activity's handler, which refreshes stats, and some notice codes
 * also rebroadcast to other screens. A notice for another school marks that school unread in the
 * school adapter and updates the status icon. Picture broadcasts compare the incoming picture with
 * the user's tag string and redraw the header or only the icon. Exceptions in onReceive are caught
 * and dropped.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.widget.makeramen.RoundedImageView;

class HomeBroadcastReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeBroadcastReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        try {
            Intent broadcastIntent;
            if ("activity.tick.news".equals(intent.getAction())) {
                String schoolId = intent.getStringExtra("schoolid");
                // A notice without a school id is ignored.
                if (TextUtils.isEmpty(schoolId)) {
                    return;
                }

                // A notice for the school now shown triggers refreshes; a notice for any other
                // school only sets that school's unread mark.
                if (schoolId.equals(activity.currentSchool.getName())) {
                    String messageCode = intent.getStringExtra("newscode");
                    // Codes m102, m113 and m114 post message 1 and rebroadcast a new-dynamic
                    // intent; m109 and m110 post message 1 and notify pickup listeners; m107,
                    // m121, m1201, m1202, m117, m118 and m119 only post message 1; any other code
                    // does nothing.
                    if (!"m102".equals(messageCode) && !"m114".equals(messageCode) && !"m113".equals(messageCode)) {
                        if ("m109".equals(messageCode)) {
                            activity.handler.sendEmptyMessage(1);
                            activity.sendBroadcast(new Intent("pickup.add"));
                        } else if ("m110".equals(messageCode)) {
                            activity.handler.sendEmptyMessage(1);
                            broadcastIntent = new Intent("pickup.complete");
                            // The pickupId extra is copied unchanged from the incoming notice.
                            broadcastIntent.putExtra("pickupId", intent.getStringExtra("pickupId"));
                            activity.sendBroadcast(broadcastIntent);
                        } else if (!"m107".equals(messageCode) && !"m121".equals(messageCode) && !"m1201".equals(messageCode) && !"m1202".equals(messageCode)) {
                            if ("m119".equals(messageCode) || "m117".equals(messageCode) || "m118".equals(messageCode)) {
                                activity.handler.sendEmptyMessage(1);
                            }
                        } else {
                            activity.handler.sendEmptyMessage(1);
                        }
                    } else {
                        activity.handler.sendEmptyMessage(1);
                        activity.sendBroadcast(new Intent("seebaby.yd.dynamic.newmsg"));
                    }
                } else if (activity.schoolAdapter != null) {
                    activity.schoolAdapter.setUnread(schoolId, true);
                    // The icon follows the adapter's overall unread state after this school is
                    // marked, not this notice alone.
                    if (activity.schoolAdapter.hasUnread()) {
                        activity.findViewById(R.id.status_icon).setVisibility(View.VISIBLE);
                    } else {
                        activity.findViewById(R.id.status_icon).setVisibility(View.GONE);
                    }
                }
            } else if ("activity.PresenceActivity".equals(intent.getAction())) {
                // Only flag 100 is handled; a missing flag reads as 0 and is ignored.
                if (intent.getIntExtra("flag", 0) == 100) {
                    String pic = intent.getStringExtra("picture_string");
                    String userPic = this.activity.userInfo.getTagString();
                    // One trailing comma is removed before comparing, so a stored 'a.jpg,' matches
                    // an incoming 'a.jpg' and causes no refresh.
                    userPic = userPic.endsWith(",") ? userPic.substring(0, userPic.lastIndexOf(",")) : userPic;
                    if (!userPic.equals(pic)) {
                        this.activity.userInfo.setTagString(pic);
                        this.activity.refreshUserHeader();
                    }
                }
            } else if ("activity.ArchivesActivity".equals(intent.getAction())) {
                String pic = intent.getStringExtra("picture_string");
                String pictureHeader = intent.getStringExtra("picture_header");
                String userPic = this.activity.userInfo.getTagString();
                userPic = !TextUtils.isEmpty(userPic) && userPic.endsWith(",") ? userPic.substring(0, userPic.lastIndexOf(",")) : userPic;
                // A new picture stores both values and redraws the whole header. The same picture
                // with a new header value only reloads the icon, using the size field as the image
                // URL.
                if (!userPic.equals(pic)) {
                    this.activity.userInfo.setSize(pictureHeader);
                    this.activity.userInfo.setTagString(pic);
                    this.activity.refreshUserHeader();
                } else if (!this.activity.userInfo.getSize().equals(pictureHeader)) {
                    this.activity.userInfo.setSize(pictureHeader);
                    this.activity.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    RoundedImageView icon = (RoundedImageView)this.activity.findViewById(R.id.icon);
                    // For example, thumbSize 200 appends '?imageView2/2/w/200/h/200' to the header
                    // URL.
                    ImageHelper.getInstance().display(icon, this.activity.userInfo.getSize() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize, R.drawable.default_gray);
                }
            }

        } catch (Exception e) {
        }
    }
}
