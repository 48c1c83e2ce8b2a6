// Stand-in for ShareSDK's one-key share module (cn.sharesdk.onekeyshare.OnekeyShare): collects the
// share parameters and shares them straight to the chosen platform of the ShareSDK stand-in.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String platform;
    private final Platform.ShareParams params = new Platform.ShareParams();

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** Authorisation through the client app is all the stand-in has. */
    public void disableSSOWhenAuthorize() {
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setTitleUrl(String titleUrl) {
        params.setUrl(titleUrl);
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void show(Context context) {
        params.setShareType(params.getImageUrl() != null ? Platform.SHARE_WEBPAGE : Platform.SHARE_TEXT);
        ShareSDK.getPlatform(context, platform).share(params);
    }
}
