/*
 * Resolves a playable file the same way as the big-image page: the passed local path first, then a
 * cached copy named from the remote path, then a download with visible progress. The page closes
 * at once if neither path is given. Once a file exists, it is handed to an external viewer through
 * ACTION_VIEW and this page finishes, so it never plays video itself. Download callbacks post
 * every view change to the UI thread.
 */
package com.easemob.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.util.PathUtil;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放聊天视频：有本地文件（"localpath"）直接交给播放器，否则先把 "remotepath" 下载到本地（带 "secret"），显示下载进度。
 */
public class ShowVideoActivity extends BaseActivity {
	private View loadingLayout;
	private ProgressBar progressBar;

	/**
	 * 远程视频下载到本地的路径：聊天视频目录下的同名文件
	 */
	public static String getLocalFilePath(String remoteUrl) {
		// The last path segment becomes the file name and gets ".mp4" when it has no dot. For
		// example, "x/abc" becomes abc.mp4 in the video directory, while "x/abc.mov" keeps its
		// name.
		String name = remoteUrl;
		if (remoteUrl.contains("/")) {
			name = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
		}
		if (!name.contains(".")) {
			name = name + ".mp4";
		}
		return PathUtil.getInstance().getVideoPath() + "/" + name;
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.showvideo_activity);
		loadingLayout = findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		String localPath = getIntent().getStringExtra("localpath");
		String remotepath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
			showLocalVideo(localPath);
		} else if (!TextUtils.isEmpty(remotepath)) {
			String downloadPath = getLocalFilePath(remotepath);
			if (new File(downloadPath).exists()) {
				showLocalVideo(downloadPath);
			} else {
				downloadVideo(remotepath, downloadPath, secret);
			}
		} else {
			finish();
		}
	}

	/**
	 * 交给系统的视频播放器播放
	 */
	private void showLocalVideo(String localPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The MIME type is always video/mp4, whatever the file's extension.
		intent.setDataAndType(Uri.fromFile(new File(localPath)), "video/mp4");
		try {
			KBBApplication.getInstance().setAppVisible(false);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// 没有播放器时告诉用户视频存在哪里
			Toast.makeText(this, getString(R.string.download_video_success) + localPath, Toast.LENGTH_LONG).show();
		}
		// Finishes whether or not a player was found, so the user returns to the chat rather than
		// to an empty page.
		finish();
	}

	private void downloadVideo(String remoteUrl, final String localPath, String secret) {
		loadingLayout.setVisibility(View.VISIBLE);
		Map<String, String> headers = new HashMap<String, String>();
		if (!TextUtils.isEmpty(secret)) {
			headers.put("share-secret", secret);
		}
		EMChatManager.getInstance().downloadFile(remoteUrl, localPath, headers, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingLayout.setVisibility(View.GONE);
						progressBar.setProgress(0);
						showLocalVideo(localPath);
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				// Removing the partial file means the next open retries the download instead of
				// passing a broken file to the player.
				new File(localPath).delete();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ShowVideoActivity.this, R.string.download_video_error, Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			}

			@Override
			public void onProgress(final int progress, String status) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBar.setProgress(progress);
					}
				});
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
