/*
 * Shares a plain text message to Wechat friends through ShareSDK and reports the outcome.
 * shareAPPToFriend builds the share parameters and registers this object as the platform's
 * listener. The SDK's onComplete, onError and onCancel callbacks each pack their result into a
 * Message and pass it through UIHandler into handleMessage. There arg1 selects the outcome (1
 * completed, 2 error, 3 cancelled) and arg2 carries the action code. Only the error case shows a
 * toast.
 */
package cn.sharesdk.onekeyshare;

import com.renvofen.seebaby.R;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;

/**
 * Shares text to Wechat friends and reports failures with a toast.
 */
public class WechatShare implements Handler.Callback,
		PlatformActionListener {
	private Context mContext;

	public WechatShare(Context context) {
		this.mContext = context;
	}

	/**
	 * Turns a Platform action constant into its label for status text; any code not listed yields
	 * "UNKNOWN".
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
		// For code 2, msg.obj is the Throwable from onError, and the toast text is picked by its
		// simple class name. Either Wechat exception name gives wechat_client_inavailable;
		// anything else keeps share_failed.
		switch (msg.arg1) {
		case 1: {
			text = ((Platform) msg.obj).getName() + " completed at " + action;
			break;
		}
		case 2: {
			String expName = msg.obj.getClass().getSimpleName();
			text = mContext.getResources().getString(
					R.string.share_failed);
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
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}
	
	/**
	 * The title always comes from app_name and the type is SHARE_TEXT, so only the caller's text
	 * varies. Registering this object as listener before share() routes the result back to the
	 * callbacks here.
	 */
	public void shareAPPToFriend(String text) {
		ShareParams sp = new ShareParams();
		sp.setTitle(mContext.getString(R.string.app_name));
		sp.setText(text);
		sp.setShareType(Platform.SHARE_TEXT);

		Platform wechat = ShareSDK.getPlatform(mContext, "Wechat");
		wechat.setPlatformActionListener(this);
		wechat.share(sp);
	}

}
