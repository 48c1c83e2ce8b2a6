/*
 * Picks an image source in order: the passed local file if it exists, then a cached copy named
 * after the remote path, then a download into that same cached path. When neither path is given,
 * the default picture is shown. getLocalFilePath is public static so MessageAdapter computes the
 * same cache path for received images, and a file already fetched there is reused here. Download
 * callbacks switch back to the UI thread before touching views.
 */
package com.easemob.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.easemob.util.PathUtil;
import com.elraro.util.ImageHelper;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看聊天大图：有本地图片（"localUrl"）直接显示，否则先把 "remotepath" 下载到本地（带 "secret"）再显示。点图片关闭。
 */
public class ShowBigImage extends BaseActivity {
	private PhotoView image;
	private View loadLocalPb;

	/**
	 * 远程图片下载到本地的路径：聊天图片目录下的同名文件
	 */
	public static String getLocalFilePath(String remoteUrl) {
		// Only the last path segment is kept, so "a/b/c.jpg" becomes c.jpg under the image
		// directory; a path with no slash is used whole.
		String name = remoteUrl;
		if (remoteUrl.contains("/")) {
			name = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
		}
		return PathUtil.getInstance().getImagePath() + "/" + name;
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_show_big_image);
		image = (PhotoView) findViewById(R.id.image);
		loadLocalPb = findViewById(R.id.pb_load_local);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String localUrl = getIntent().getStringExtra("localUrl");
		String remotepath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		if (!TextUtils.isEmpty(localUrl) && new File(localUrl).exists()) {
			showImage(localUrl);
		} else if (!TextUtils.isEmpty(remotepath)) {
			String localPath = getLocalFilePath(remotepath);
			// An earlier download to the same name is shown instead of being fetched again.
			if (new File(localPath).exists()) {
				showImage(localPath);
			} else {
				downloadImage(remotepath, localPath, secret);
			}
		} else {
			image.setImageResource(R.drawable.default_image);
		}
	}

	private void showImage(String path) {
		loadLocalPb.setVisibility(View.GONE);
		ImageHelper.getInstance().displayFile(image, path, R.drawable.default_image, false);
	}

	private void downloadImage(String remotePath, final String localPath, String secret) {
		loadLocalPb.setVisibility(View.VISIBLE);
		Map<String, String> headers = new HashMap<String, String>();
		// The share-secret header is sent only when a secret was passed in.
		if (!TextUtils.isEmpty(secret)) {
			headers.put("share-secret", secret);
		}
		EMChatManager.getInstance().downloadFile(remotePath, localPath, headers, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showImage(localPath);
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				// Deleting the possibly partial file keeps the existence check in initLayout from
				// treating it as a finished image next time.
				new File(localPath).delete();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadLocalPb.setVisibility(View.GONE);
						image.setImageResource(R.drawable.image_fail);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	@Override
	protected void userTickoff() {
	}

	@Override
	protected void customFinishActivity(Intent data) {
		finish();
	}

	@Override
	protected void initAfterLogin() {
	}
}
