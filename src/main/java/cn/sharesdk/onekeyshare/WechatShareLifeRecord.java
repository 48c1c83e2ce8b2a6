/*
 * Shares an image or link to Wechat friends, Wechat moments or QQ, and sends a broadcast when the
 * SDK reports a completed share. Each share2* method first records the target in shareTo (1
 * friends, 2 moments, 3 QQ) and the link in shareUrl. The Wechat variants then go through share(),
 * which registers this object as listener, while the QQ variants hand their parameters to
 * OnekeyShare. SDK callbacks are packed into Messages and passed through UIHandler to
 * handleMessage, which reads shareTo and shareUrl. Those fields therefore describe the most recent
 * share call started on this instance.
 */
package cn.sharesdk.onekeyshare;

import com.renvofen.seebaby.R;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * Shares to Wechat friends, Wechat moments or QQ and broadcasts a successful share.
 */
public class WechatShareLifeRecord implements Handler.Callback,
		PlatformActionListener {
	private Context mContext;
	private int shareType;
	private String shareUrl;
	private int shareTo;//1微信好友，2朋友圈；3qq好友；
	//默认图片
	String defaultImageUrl = "http://cdn.example/Fp10jUlilmo9En8oAeZCcOrGu7-9";

	/**
	 * shareType is stored as given and is only used as an extra in the success broadcast; this
	 * class does not interpret it.
	 */
	public WechatShareLifeRecord(Context context, int shareType) {
		this.mContext = context;
		this.shareType = shareType;
	}

	/**
	 * Picks the share kind from whether a link was set: a null url gives SHARE_IMAGE, and any
	 * non-null url, even an empty string, gives SHARE_WEBPAGE. The listener is set before
	 * platform.share so the callbacks reach this instance.
	 */
	private void share(ShareParams sp, String platformName) {
		if (sp.getUrl() == null) {// 图文
			sp.setShareType(Platform.SHARE_IMAGE);
		} else {
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}
		Platform platform = ShareSDK.getPlatform(mContext, platformName);
		platform.setPlatformActionListener(this);
		// 执行图文分享
		platform.share(sp);
	}

	/**
	 * Maps an action constant to its label; codes not listed give "UNKNOWN".
	 */
	public String actionToString(int action) {
		switch (action) {
		case Platform.ACTION_AUTHORIZING:
			return "ACTION_AUTHORIZING";
		case Platform.ACTION_GETTING_FRIEND_LIST:
			return "ACTION_GETTING_FRIEND_LIST";
		case Platform.ACTION_FOLLOWING_USER:
			return "ACTION_FOLLOWING_USER";
		case Platform.ACTION_SENDING_DIRECT_MESSAGE:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case Platform.ACTION_TIMELINE:
			return "ACTION_TIMELINE";
		case Platform.ACTION_USER_INFOR:
			return "ACTION_USER_INFOR";
		case Platform.ACTION_SHARE:
			return "ACTION_SHARE";
		default: {
			return "UNKNOWN";
		}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		String action = actionToString(msg.arg2);

		String text = "";
		// arg1 is the outcome code set by the callbacks below: 1 completed, 2 error with the
		// Throwable in obj, 3 cancelled with the Platform in obj.
		switch (msg.arg1) {
		case 1: {
			// 发送广播
			Intent intent = new Intent();
			// Only a completed share sends this broadcast. Its extras are the constructor's
			// shareType plus the shareTo and shareUrl recorded by the latest share2* call, so a
			// receiver learns which target and link were shared.
			intent.setAction("yd.integral.task.share.success");
			intent.putExtra("shareType", shareType);
			intent.putExtra("shareTo", shareTo);
			intent.putExtra("shareUrl", shareUrl);
			mContext.sendBroadcast(intent);

			text = ((Platform) msg.obj).getName() + " completed at " + action;
			break;
		}
		case 2: {
			Log.d("1237", "分享失败");
			String expName = msg.obj.getClass().getSimpleName();
			text = mContext.getResources().getString(
					R.string.share_failed);
			// Both Wechat exception names map to wechat_client_inavailable; any other Throwable
			// class shows share_failed.
			if ("WechatClientNotExistException".equals(expName)) {
				text = mContext.getResources().getString(
						R.string.wechat_client_inavailable);
			} else if ("WechatTimelineNotSupportedException".equals(expName)) {
				text = mContext.getResources().getString(
						R.string.wechat_client_inavailable);
			}
			Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
			break;
		}
		case 3: {
			text = ((Platform) msg.obj).getName() + " canceled at " + action;
			break;
		}
		}

		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.d("home", "share onCancel");
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Log.d("home", "share onComplete");
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// The Throwable itself becomes msg.obj so handleMessage can choose the toast text by its
		// class name.
		t.printStackTrace();
		Log.d("home", "share onError");
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * 分享到QQ
	 * @param sharetoHomeUrl 点击分享成功后跳转的页面
	 * @param imageUrl 分享后显示的图片
	 * @param text 分享文字
	 */
	public void share2Qqchat(String sharetoHomeUrl,String imageUrl,String text) {
		// shareTo and shareUrl are recorded before the share starts because handleMessage reads
		// them when a completion arrives.
		shareTo = 3;
		this.shareUrl = sharetoHomeUrl;
		String shareImageUrl;
		if(TextUtils.isEmpty(imageUrl)){
			shareImageUrl = defaultImageUrl;
		}else{
			// An empty imageUrl falls back to the default image. Otherwise a size query is appended,
			// the 120 variant with a link and the 1920 variant without one. For example "x.jpg"
			// with a link becomes "x.jpg?imageView2/2/w/120".
			shareImageUrl = imageUrl  + (TextUtils.isEmpty(sharetoHomeUrl)?"?imageView2/2/w/1920":"?imageView2/2/w/120");
		}
		Log.d("share", sharetoHomeUrl + "-.-" + shareImageUrl + "-.-" + text);
		// OnekeyShare is given the QQ platform, link, image and text and opens its own share flow
		// with show(), so share() and its share-type choice are not used on this path.
		OnekeyShare oks = new OnekeyShare();
		oks.setPlatform(QQ.NAME);
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		oks.setImageUrl(shareImageUrl);
		oks.setTitleUrl(sharetoHomeUrl);
		oks.setText(text);
		oks.show(mContext);
	}

	/**
	 * Same as the three-argument QQ variant but also sets the title; the log line prints the title
	 * instead of the text.
	 */
	public void share2Qqchat(String sharetoHomeUrl,String imageUrl,String title,String text) {
		shareTo = 3;
		this.shareUrl = sharetoHomeUrl;
		String shareImageUrl;
		if(TextUtils.isEmpty(imageUrl)){
			shareImageUrl = defaultImageUrl;
		}else{
			shareImageUrl = imageUrl  + (TextUtils.isEmpty(sharetoHomeUrl)?"?imageView2/2/w/1920":"?imageView2/2/w/120");
		}
		Log.d("share", sharetoHomeUrl + "-.-" + shareImageUrl + "-.-" + title);
		OnekeyShare oks = new OnekeyShare();
		oks.setPlatform(QQ.NAME);
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		oks.setImageUrl(shareImageUrl);
		oks.setTitleUrl(sharetoHomeUrl);
		oks.setTitle(title);
		oks.setText(text);
		oks.show(mContext);
	}
	/**
	 * 分享到微信好友
	 * @param sharetoHomeUrl 点击分享成功后跳转的页面
	 * @param imageUrl 分享后显示的图片
	 * @param text 分享文字
	 */
	public void share2Wechat(String sharetoHomeUrl,String imageUrl,String text) {
		shareTo = 1;
		this.shareUrl = sharetoHomeUrl;
		String shareImageUrl;
		if(TextUtils.isEmpty(imageUrl)){
			shareImageUrl = defaultImageUrl;
		}else{
			// Worked example: imageUrl "a.jpg" with a null sharetoHomeUrl gives
			// "a.jpg?imageView2/2/w/1920", and share() then sends SHARE_IMAGE because url is null.
			shareImageUrl = imageUrl  + (TextUtils.isEmpty(sharetoHomeUrl)?"?imageView2/2/w/1920":"?imageView2/2/w/120");
		}
		Log.d("share", sharetoHomeUrl + "-.-" + shareImageUrl + "-.-" + text);
		ShareParams sp = new ShareParams();
		// The title is always app_name here; the four-argument variant lets the caller set it.
		sp.setTitle(mContext.getString(R.string.app_name));
		sp.setText(text);
		sp.setImageUrl(shareImageUrl);
		sp.setUrl(sharetoHomeUrl); // 跳转链接
		share(sp, Wechat.NAME);
	}
	/**
	 * 分享到微信好友
	 * @param sharetoHomeUrl 点击分享成功后跳转的页面
	 * @param imageUrl 分享后显示的图片
	 * @param title 分享标题
	 * @param text 分享文字
	 */
	public void share2Wechat(String sharetoHomeUrl,String imageUrl,String title,String text) {
		shareTo = 1;
		this.shareUrl = sharetoHomeUrl;
		String shareImageUrl;
		if(TextUtils.isEmpty(imageUrl)){
			shareImageUrl = defaultImageUrl;
		}else{
			shareImageUrl = imageUrl  + (TextUtils.isEmpty(sharetoHomeUrl)?"?imageView2/2/w/1920":"?imageView2/2/w/120");
		}
		Log.d("share", sharetoHomeUrl + "-.-" + shareImageUrl + "-.-" + title);
		ShareParams sp = new ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(shareImageUrl);
		sp.setUrl(sharetoHomeUrl); // 跳转链接
		share(sp, Wechat.NAME);
	}
	/**
	 * 分享到朋友圈   title是一样的
	 * @param sharetoHomeUrl 点击分享成功后跳转的页面
	 * @param imageUrl 分享后显示的图片
	 * @param text 分享文字
	 */
	public void share2WechatMoments(String sharetoHomeUrl,String imageUrl,String text) {
		shareTo = 2;
		this.shareUrl = sharetoHomeUrl;
		String shareImageUrl;
		if(TextUtils.isEmpty(imageUrl)){
			shareImageUrl = defaultImageUrl;
		}else{
			shareImageUrl = imageUrl  + (TextUtils.isEmpty(sharetoHomeUrl)?"?imageView2/2/w/1920":"?imageView2/2/w/120");
		}
		Log.d("share", sharetoHomeUrl + "-.-" + shareImageUrl + "-.-" + text);
		ShareParams sp = new ShareParams();
		// An empty or null text is replaced by the same fixed label for both title and text, so
		// this moments post never has a blank title.
		sp.setTitle(TextUtils.isEmpty(text) ? "晨光幼教" : text);
		sp.setText(TextUtils.isEmpty(text) ? "晨光幼教" : text);
		sp.setImageUrl(shareImageUrl);//网络图片
		sp.setUrl(sharetoHomeUrl); // 跳转链接
		share(sp, WechatMoments.NAME);
	}
	/**
	 * 分享到朋友圈
	 * @param sharetoHomeUrl 点击分享成功后跳转的页面
	 * @param imageUrl 分享后显示的图片
	 * @param title 分享标题
	 * @param text 分享文字
	 */
	public void share2WechatMoments(String sharetoHomeUrl,String imageUrl,String title,String text) {
		// Unlike the three-argument moments variant, the title is taken as given with no fallback;
		// only the text gets the fixed label when empty.
		shareTo = 2;
		this.shareUrl = sharetoHomeUrl;
		String shareImageUrl;
		if(TextUtils.isEmpty(imageUrl)){
			shareImageUrl = defaultImageUrl;
		}else{
			shareImageUrl = imageUrl  + (TextUtils.isEmpty(sharetoHomeUrl)?"?imageView2/2/w/1920":"?imageView2/2/w/120");
		}
		Log.d("share", sharetoHomeUrl + "-.-" + shareImageUrl + "-.-" + title);
		ShareParams sp = new ShareParams();
		sp.setTitle(title);
		sp.setText(TextUtils.isEmpty(text) ? "晨光幼教" : text);
		sp.setImageUrl(shareImageUrl);
		sp.setUrl(sharetoHomeUrl); // 跳转链接
		share(sp, WechatMoments.NAME);
	}

}
