// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): one share target. share() checks the parameters for
// the share type, then hands the share to the platform's client app (an ACTION_SEND intent to its package); when
// that app is not installed the listener gets the platform's "client not exist" error, as with the real SDK.
// The listener is called off the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** The parameters of one share. */
    public static class ShareParams {
        /**
         * Only five parameters are kept; the real ShareParams carries many more, such as a title
         * URL or a local image path.
         */
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }

    protected final Context context;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** The package of the client app that carries out the share. */
    protected abstract String getClientPackage();

    /** The error the real SDK gives when the client app is missing. */
    protected abstract Throwable clientMissing();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doShare(params);
            }
        }, "share").start();
    }

    private void doShare(ShareParams params) {
        PlatformActionListener l = listener;
        String problem = null;
        if (params.getShareType() == SHARE_WEBPAGE && isEmpty(params.getUrl())) {
            problem = "a webpage share needs a url";
        } else if (params.getShareType() == SHARE_IMAGE && isEmpty(params.getImageUrl())) {
            problem = "an image share needs an image";
        } else if (params.getShareType() == SHARE_TEXT && isEmpty(params.getText())) {
            problem = "a text share needs a text";
        }
        if (problem != null) {
            if (l != null) {
                l.onError(this, ACTION_SHARE, new IllegalArgumentException(problem));
            }
            return;
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(getClientPackage(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (l != null) {
                l.onError(this, ACTION_SHARE, clientMissing());
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        append(text, params.getTitle());
        append(text, params.getText());
        append(text, params.getUrl());
        if (params.getShareType() == SHARE_IMAGE) {
            append(text, params.getImageUrl());
        }
        // The real SDK hands Wechat and QQ shares to those apps through their own SDKs, not
        // through a plain text/plain ACTION_SEND intent; here title, text, URL and, for image
        // shares, the image URL all travel as one text extra.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(getClientPackage());
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            if (l != null) {
                l.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        if (l != null) {
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("title", params.getTitle());
            result.put("text", text.toString());
            result.put("url", params.getUrl());
            result.put("imageUrl", params.getImageUrl());
            l.onComplete(this, ACTION_SHARE, result);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static void append(StringBuilder out, String part) {
        if (!isEmpty(part)) {
            if (out.length() > 0) {
                out.append('\n');
            }
            out.append(part);
        }
    }
}
