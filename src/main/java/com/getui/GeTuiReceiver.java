/*
 * Handles broadcasts from the push SDK. Action 10001 carries a JSON payload whose msgtext.msgcode
 * selects a branch, and action 10002 carries a client id that is handed to the application. The
 * payload branches call buildIntent to make a TransferActivity intent tagged with the code and
 * school id, getNotificationTitle to build the title, and showNotification to post it. Most
 * branches also send an activity.tick.news broadcast so that open screens can refresh. Settings,
 * the session and the notification id counter all come from the KBBApplication singleton.
 */
package com.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.elraro.entity.ShippingInfo;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.TransferActivity;
import com.renvofen.seebaby.WelcomeActivity;
import com.renvofen.seebaby.sign.SignMessageActivity;

import org.json.JSONObject;

/**
 * Receives Getui push broadcasts and turns the pushed messages into notifications
 * and in-app broadcasts.
 */
public class GeTuiReceiver extends BroadcastReceiver {

    /**
     * Builds a TransferActivity intent that carries tfType and schoolId. For m102 and m114 it also
     * copies msgtype, msgId and isEdit, and for m113 it copies msgtype and msgId only. Other codes
     * get just the two base extras. Any failed JSON lookup, such as a missing msgId, is logged and
     * the method returns null.
     */
    private Intent buildIntent(Context context, JSONObject jsonObj, String tftype,String sid)
    {
        Intent intent = null;

        try
        {
            intent = new Intent(context,
                    TransferActivity.class);
            intent.putExtra("tfType", tftype);
            intent.putExtra("schoolId",sid);

            if("m102".equals(tftype) ||"m114".equals(tftype))
            {
                intent.putExtra("strArg1", jsonObj.getString("msgtype"));
                intent.putExtra("nArg1", jsonObj.getInt("msgId"));
                // isEdit is read as an int, so only the value 1 becomes true; 0 or 2 both give
                // false.
                intent.putExtra("bArg", jsonObj.getInt("isEdit")==1);
            }
            else if("m113".equals(tftype))
            {
                intent.putExtra("strArg1", jsonObj.getString("msgtype"));
                intent.putExtra("nArg1", jsonObj.getInt("msgId"));
            }

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            intent = null;
        }


        return intent;
    }

    /**
     * Starts from the app name and replaces it with the phone field of the first ShippingInfo
     * whose name equals sid. It then appends a suffix chosen by msgcode. Codes with no case here,
     * such as m120 or m121, keep the bare prefix, so callers pass m1201 or m1202 for m120, and
     * m107 for m121, to get a suffix.
     */
    private String getNotificationTitle(String msgcode, String sid) {
        String title = KBBApplication.getInstance().getString(R.string.app_name);

        for (ShippingInfo info : KBBApplication.getInstance().getShippingInfoList()) {
            if (sid.equals(info.getName())) {
                title = info.getPhone();
                break;
            }
        }
        if(msgcode.equals("m101"))
        {
            // Concatenating an empty string leaves the title unchanged for m101.
            title = "" + title;
        }
        else if (msgcode.equals("m1202"))
        {
            title = title +"的食谱更新";
        }
        else if(msgcode.equals("m1201"))
        {
            title = title + "的课程更新";
        }
        else if(msgcode.equals("m107"))
        {
            title = title + "的签到签退提醒";
        }
        else if(msgcode.equals("m102"))
        {
            title = title + "的动态";
        }
        else if(msgcode.equals("m114"))
        {
            title = title + "的动态审核";
        }
        else if(msgcode.equals("m109"))
        {
            title = title + "的代接提醒";
        }
        else if(msgcode.equals("m110"))
        {
            title = title + "的代接提醒";
        }
        else if(msgcode.equals("m113"))
        {
            title = title + "的动态审核";
        }
        else if(msgcode.equals("m108"))
        {
            title = title + "的公告";
        }
        else if(msgcode.equals("m117"))
        {
            title = title + "的班级相册";
        }
        else if(msgcode.equals("m118"))
        {
            title = title + "的班级相册";
        }
        else if(msgcode.equals("m119"))
        {
            title = title + "的班级相册审核";
        }
        return title;
    }

    /**
     * Returns without posting when notifications are disabled in settings, except for m101, which
     * is always shown. Each call takes a new id from nextId and uses it as both the notification
     * id and the PendingIntent request code. As long as nextId returns distinct values,
     * notifications do not replace each other, and FLAG_UPDATE_CURRENT does not overwrite another
     * notification's extras.
     */
    public static void showNotification(String title, String summary, Context context,Intent intent,String msgcode)
    {

        Log.d("1237", "消息通知栏：");
        if(!(KBBApplication.getInstance().isNotifyEnabled() || "m101".equals(msgcode)))
        {
            return;
        }
        int id = KBBApplication.getInstance().nextId();
        // A null intent, from buildIntent failing or passed directly for m101 and m108, is
        // replaced by a launcher-style intent that opens WelcomeActivity in a new task.
        if(intent == null)
        {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(context, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        Log.d("home", "yd id:"+ id + ",tfType:" + intent.getStringExtra("tfType"));
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(summary)

                .setTicker(summary)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.app_icon_for_notify)
                .setContentIntent(contentIntent);
        // Lights are always requested; sound is added only when the sound setting is on.
        if(KBBApplication.getInstance().isSoundEnabled())
        {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        }
        else
        {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        if(KBBApplication.getInstance().isVibrationEnabled())
        {
            // The pattern alternates off and on times in milliseconds: start at once, vibrate for
            // 200, pause for 300, then vibrate for 600.
            builder.setVibrate(new long[] { 0, 200, 300, 600 });
        }
        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id,notification);
    }
	@Override
	public void onReceive(Context context, Intent intent) {	
		Bundle bundle = intent.getExtras();
    	Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		
    	// Only actions 10001 and 10002 are handled; any other action is ignored.
    	switch(bundle.getInt("action"))
		{
		case 10001: // 获取透传数据
			
			byte[] payload = bundle.getByteArray("payload");
	
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
	
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			// The receipt with code 90001 is sent before the payload is checked, so it goes out
			// even when the payload is null or malformed.
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
			
			if (payload != null) {
				// Decodes the bytes with the platform default charset.
				String data = new String(payload);
				Log.d("1237", "推送消息：" + data);	
				try {
					JSONObject jsonObj = new JSONObject(data);
					JSONObject jMsgText = jsonObj.getJSONObject("msgtext");
					String sMsgCode = jMsgText.getString("msgcode");
					// Without a stored session, only m101 and m108 get through; every other code
					// is dropped before any notification or broadcast.
					if(!"m101".equals(sMsgCode) && !"m108".equals(sMsgCode) && TextUtils.isEmpty(KBBApplication.getInstance().getSession()))
					{
						Log.d("1237", "推送-- 用户未登录");
						return;
					}
					if("m101".equals(sMsgCode))
					{
						String sSessionid = jMsgText.getString("sessionid");
						// m101 acts only when its sessionid equals the current session, so a push
						// for a different session is ignored. When it matches, it sets the refresh
						// flag, posts a notification and sends activity.tick.offline.
						if(sSessionid.equals(KBBApplication.getInstance().getSession()))
						{
							KBBApplication.getInstance().setRefresh(true);
							String sMessage = jsonObj.getString("message");
							showNotification(getNotificationTitle(sMsgCode, ""), sMessage, context, null, sMsgCode);
							Intent intentKickout = new Intent();
							intentKickout.setAction("activity.tick.offline");
							context.sendBroadcast(intentKickout);
						}

					}
					else if("m120".equals(sMsgCode) && !TextUtils.isEmpty(new PrefsHelper(null).getString("Ssession")))
					{
						// m120 also requires a stored Ssession preference. mt picks the code: 2
						// gives m1202, and any other value, including a missing mt (read as 0),
						// gives m1201.
						String sMessage = jsonObj.getString("message");
						String sSchoolid = jMsgText.optString("sid");
						String dishesId = jMsgText.optString("cid");
                        int mt = jMsgText.optInt("mt");
                        int m = jMsgText.optInt("m");
                        String sDt = jMsgText.optString("dt");

                        String mc = "m1201";	//课表
                        if(mt == 2)
                            mc = "m1202";	//食谱

                        // The derived code is used for the intent, the title and the newscode
                        // extra. showNotification receives the raw m120 only for its settings
                        // check.
                        Intent intentNews = buildIntent(context, jMsgText, mc,sSchoolid);
                        // buildIntent adds no strArg or nArg extras for m1201 or m1202, so cid, dt
                        // and m are added here without overwriting anything.
                        intentNews.putExtra("strArg1", dishesId);
                        intentNews.putExtra("strArg2", sDt);
                        intentNews.putExtra("nArg1", m);

                        showNotification(getNotificationTitle(mc,sSchoolid), sMessage, context, intentNews, sMsgCode);

                        Intent intentTick = new Intent();
                        intentTick.setAction("activity.tick.news");
                        String sCode = "m1201";
                        if(mt == 2)
                            sCode = "m1202";
                        intentTick.putExtra("newscode", sCode);
                        intentTick.putExtra("schoolid", sSchoolid);
                        context.sendBroadcast(intentTick);
					}
					else if("m107".equals(sMsgCode) || "m121".equals(sMsgCode))
					{
						String sMessage = jsonObj.optString("message");
						String sSchoolid = jMsgText.optString("schoolid");
						// When the sign-message screen is in the foreground and the school matches
						// the stored Schoolid, that screen is told through
						// activity.signmessage.news instead of a notification. isBaby is true for
						// m107 and false for m121.
						if(SignMessageActivity.isForeground && sSchoolid.equals(new PrefsHelper(null).getString("Schoolid")))
						{
							Intent intentNews = new Intent();
							intentNews.setAction("activity.signmessage.news");
							intentNews.putExtra("isBaby", "m107".equals(sMsgCode));
							context.sendBroadcast(intentNews);
						}
						else
						{
							Intent intentNews = buildIntent(context, jMsgText, sMsgCode,sSchoolid);
							// m107 and m121 both use the m107 title suffix.
							showNotification(getNotificationTitle("m107",sSchoolid), sMessage, context, intentNews, sMsgCode);

							Intent intentTick = new Intent();
							intentTick.setAction("activity.tick.news");
							intentTick.putExtra("newscode", sMsgCode);
							intentTick.putExtra("schoolid", sSchoolid);
							if("m110".equals(sMsgCode))
							{
								intentTick.putExtra("pickupId", jMsgText.getString("pickupid"));
							}
							context.sendBroadcast(intentTick);
						}
					}
					else if("m102".equals(sMsgCode) || "m114".equals(sMsgCode)
							|| "m109".equals(sMsgCode) || "m110".equals(sMsgCode) || "m113".equals(sMsgCode))
					{
						// Unlike the optString calls above, getString makes a missing message or
						// schoolid throw. The outer catch logs the exception, and no notification
						// is posted.
						String sMessage = jsonObj.getString("message");
						String sSchoolid = jMsgText.getString("schoolid");
						Intent intentNews = buildIntent(context, jMsgText, sMsgCode,sSchoolid);
						showNotification(getNotificationTitle(sMsgCode,sSchoolid), sMessage, context, intentNews, sMsgCode);

						Intent intentTick = new Intent();
						intentTick.setAction("activity.tick.news");
						intentTick.putExtra("newscode", sMsgCode);
						intentTick.putExtra("schoolid", sSchoolid);
						if("m110".equals(sMsgCode))
						{
							// A missing pickupid throws after the notification has already been
							// posted, so the tick broadcast is skipped.
							intentTick.putExtra("pickupId", jMsgText.getString("pickupid"));
						}

						context.sendBroadcast(intentTick);
					}
					else if("m108".equals(sMsgCode))
					{
						String sMessage = jsonObj.getString("message");
						// m108 has no school id and no tap target, so its notification opens
						// WelcomeActivity and no tick broadcast is sent.
						showNotification(getNotificationTitle(sMsgCode,""), sMessage, context, null, sMsgCode);
					}
					else if("m117".equals(sMsgCode) || "m118".equals(sMsgCode) ||
							"m119".equals(sMsgCode))
					{
						String sMessage = jsonObj.getString("message");
						String sSchoolid = jMsgText.getString("schoolid");
						// m117 to m119 get only the two base extras from buildIntent.
						Intent intentNews = buildIntent(context, jMsgText, sMsgCode,sSchoolid);
						showNotification(getNotificationTitle(sMsgCode,sSchoolid), sMessage, context, intentNews, sMsgCode);

						Intent intentTick = new Intent();
						intentTick.setAction("activity.tick.news");
						intentTick.putExtra("newscode", sMsgCode);
						intentTick.putExtra("schoolid", sSchoolid);

						context.sendBroadcast(intentTick);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the try whether or not parsing succeeded, but is skipped when the
				// not-logged-in check returns early.
				Log.d("GetuiSdkDemo", "Got Payload:" + data);
			}
			break;
		case 10002:
			// 获取ClientID(CID)
	
			String cid = bundle.getString("clientid");
            // Compares the new client id with the last uploaded key stored as geitui_pushkey. The
            // flag passed to setSourceAndStartPush is true only when the two differ.
            String pushkey = new PrefsHelper(context).getString("geitui_pushkey");
            Log.d("1237", "clientid:" + cid);
            Log.d("1237", "pushkey:" + pushkey);

            if(!pushkey.equals(cid))
            {
                KBBApplication.getInstance().setSourceAndStartPush(cid, true);
            }
            else
            {
                KBBApplication.getInstance().setSourceAndStartPush(cid, false);
            }

			Log.d("GetuiSdkDemo", "clientid:" + cid);
			break;
		default:
			break;
		}
	}
}
