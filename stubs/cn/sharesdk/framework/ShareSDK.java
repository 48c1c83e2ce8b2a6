// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): keeps the context and hands out the Wechat,
// WechatMoments and QQ platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Context context;

    /**
     * Only keeps the application context; the real initSDK also reads the app's ShareSDK
     * configuration.
     */
    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        return getPlatform(context, name);
    }

    /** The platform with this name, or null for a platform this app does not share to. */
    public static Platform getPlatform(Context ctx, String name) {
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext();
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        }
        if (QQ.NAME.equals(name)) {
            return new QQ(context);
        }
        return null;
    }
}
