/*
 * Plays a short video full screen, either from a local file path passed in the intent or from a
 * URL whose cached local copy is looked up in preferences. onResume chooses the path: if a
 * playable file exists it sends message 1 to the handler. Otherwise it shows a thumbnail and round
 * progress bar and starts the download runnable, or first shows a network warning dialog. Taps on
 * the play button and video background toggle pause and start once started is true, and restart
 * the download or close the screen otherwise. startDownloadToCamera picks a volume with 100 MB
 * free and downloads into a timestamp-named mp4 there.
 */
package com.renvofen.seebaby.liferecord;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.elraro.util.DensityUtil;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;
import com.elraro.util.StorageUtils;
import com.elraro.util.ToastUtils;
import com.elraro.util.download.DownloadListener;
import com.elraro.util.download.DownloadThread;
import com.ui.base.RoundProgressBar;
import com.ui.base.util.MessageProgressDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;

public class MicroVideoPlayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Launches the player for a remote URL, which onResume reads back under the "url" key; a
	 * caller playing a local file must leave url empty and supply "filepath" instead.
	 */
	public static void start(Context context, String url) {
		Intent intent = new Intent(context, MicroVideoPlayActivity.class);
		intent.putExtra("url", url);
		KBBApplication.getInstance().setAppVisible(false);
		context.startActivity(intent);
	}

	/**
	 * Chooses what the play button and video background do: true toggles pause and start, false
	 * restarts the download or closes the screen.
	 */
	boolean started = false;

	VideoView videoView;
	ImageView playButton;
	ImageView thumbnailView;
	RoundProgressBar progressBar;

	/**
	 * The listener, key listener, handler and download runnable below are each built once with
	 * this activity and reused by every download and play request.
	 */
	protected MessageProgressDialog progressDialog;
	DownloadThread downloadTask;
	DownloadListener downloadListener = new MicroVideoCallback(this);
	DialogInterface.OnKeyListener keyListener = new PlayerKeyListener(this);
	Handler handler = new PlayerMessageHandler(this);
	Runnable downloadRunnable = new VideoDownloadTask(this);

	String videoUrl;
	/**
	 * Single slot shared by the network warning and the bottom dialog, so neither is built while
	 * another dialog held here is still showing.
	 */
	Dialog dialog;
	/**
	 * Maps a video URL to the local path of its cached file.
	 */
	PrefsHelper videoCacheManager;
	String filePath;

	/**
	 * Shows a progress dialog whose key events go to keyListener, then starts a thread that
	 * downloads videoUrl into filepath and reports to downloadListener.
	 */
	private void downloadVideo(String filepath) {
		progressDialog = new MessageProgressDialog();
		progressDialog.showWithMessageAndKeyListener(this,
				getString(R.string.downloading), keyListener);
		downloadTask = new DownloadThread(videoUrl, downloadListener, filepath);
		downloadTask.start();
	}

	private void showNetworkWarningDialog() {
		try {
			if (dialog == null || !dialog.isShowing()) {
				View view = this.getLayoutInflater().inflate(R.layout.alert_dialog, null);
				((TextView) view.findViewById(R.id.alert_dialog_body))
						.setText(R.string.network_not_wifi_body);
				VideoDialogClickListener listener = new VideoDialogClickListener(
						this);
				view.findViewById(R.id.alert_dialog_button_yes).setOnClickListener(listener);
				view.findViewById(R.id.alert_dialog_button_cancel)
						.setOnClickListener(listener);
				dialog = new Dialog(this, R.style.dialogStyle);
				dialog.setContentView(view);
				dialog.getWindow().setWindowAnimations(
						R.style.anim_dialog_scale_in_and_out);
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Width is 90% of the screen, e.g. a 1080 px wide display gives 972 px; height
				// wraps the content.
				dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9),
						LayoutParams.WRAP_CONTENT);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showBottomDialog() {
		try {
			if (dialog == null || !dialog.isShowing()) {
				View view = this.getLayoutInflater().inflate(R.layout.home_share_dialog, null);

				MicroVideoPlayClickListener listener = new MicroVideoPlayClickListener(
						this);
				// Both share rows are hidden and the remaining button is relabelled as download,
				// so the sheet offers only download and cancel.
				view.findViewById(R.id.home_weixin_share).setVisibility(
						View.GONE);
				view.findViewById(R.id.home_weixin_circle_share).setVisibility(
						View.GONE);
				Button share_tv = (Button) view
						.findViewById(R.id.home_share_tv);
				share_tv.setText(R.string.download);
				share_tv.setOnClickListener(listener);
				view.findViewById(R.id.home_share_cancel).setOnClickListener(listener);

				dialog = new Dialog(this, R.style.dialogStyle);
				dialog.setContentView(view);

				Window mWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = mWindow.getAttributes();
				lp.gravity = Gravity.BOTTOM;
				// The sheet spans the full screen width and is anchored to the bottom edge.
				lp.width = this.getWindowManager().getDefaultDisplay()
						.getWidth();
				mWindow.setAttributes(lp);
				mWindow.setWindowAnimations(R.style.MyDialogStyle);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initLayout() {
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.home_micro_video_layout);
		videoCacheManager = new PrefsHelper(this);
		videoView = (VideoView) findViewById(R.id.player_video_view);
		progressBar = (RoundProgressBar) findViewById(R.id.player_progressBar);
		thumbnailView = (ImageView) findViewById(R.id.player_thumbnail);
		playButton = (ImageView) findViewById(R.id.player_play);
		playButton.setOnClickListener(this);
		thumbnailView.setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);
		findViewById(R.id.video_bg).setOnClickListener(this);
		findViewById(R.id.space0).setOnClickListener(this);
		findViewById(R.id.space1).setOnClickListener(this);
		findViewById(R.id.space2).setOnClickListener(this);

		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void customFinishActivity(Intent intent) {
		this.finish();
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Controls start disabled and hidden on every resume; only a video_bg tap after started is
		// true re-enables the play button here.
		thumbnailView.setEnabled(false);
		playButton.setEnabled(false);
		playButton.setVisibility(View.GONE);
		videoUrl = getIntent().getStringExtra("url");
		// An empty url means local playback; a missing or absent local file closes the screen at
		// once, so the download branch below is reached only with a non-empty videoUrl.
		if (TextUtils.isEmpty(videoUrl)) {//本地播放
			filePath = getIntent().getStringExtra("filepath");
			if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {//不存在
				KBBApplication.getInstance().setAppVisible(false);
				MicroVideoPlayActivity.this.finish();
				return;
			}
		} else {
			// May return an empty value or a path to a deleted file; both cases fall into the
			// download branch below.
			filePath = videoCacheManager.getString(videoUrl);
		}


		if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
			progressBar.setVisibility(View.VISIBLE);
			thumbnailView.setVisibility(View.VISIBLE);
			// The warning dialog replaces the download only when hasUnread() is true and the
			// device is not on Wi-Fi.
			if (KBBApplication.getInstance().hasUnread() &&
					!PhotoUtils.isWifiConnected(this)) {
				showNetworkWarningDialog();
			} else {
				new Thread(downloadRunnable).start();
			}
			// The thumbnail URL is videoUrl followed by the query text and a width of 300 dp
			// converted to pixels.
			String thumbnailUrl = new StringBuffer(videoUrl)
					.append("?vframe/jpg/offset/1/rotate/auto/w/")
					.append(DensityUtil.dpToPx(KBBApplication.getInstance(), 300))
					.toString();
			ImageHelper.getInstance().display(thumbnailView, thumbnailUrl, R.drawable.album_empty);
		} else {
			// A playable file already exists, so nothing is downloaded and the thumbnail and
			// progress UI are hidden.
			handler.sendEmptyMessage(1);
			progressBar.setVisibility(View.GONE);
			thumbnailView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Any exception raised while handling a click is printed and swallowed.
		try {
			switch (v.getId()) {
			case R.id.player_thumbnail:
				thumbnailView.setEnabled(false);
				playButton.setEnabled(false);
				playButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				thumbnailView.setVisibility(View.VISIBLE);
				new Thread(downloadRunnable).start();
				break;
			case R.id.player_play:
				Log.d("home", "iv_play点击视频：" + started + ","
						+ videoView.isPlaying());
				// Before started is true, a play tap resets the UI exactly like a thumbnail tap
				// and starts another download thread.
				if (started) {
					if (videoView.isPlaying()) {
						playButton.setVisibility(View.VISIBLE);
						videoView.pause();
					} else {
						playButton.setVisibility(View.GONE);
						videoView.start();
					}
				} else {
					thumbnailView.setEnabled(false);
					playButton.setEnabled(false);
					playButton.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					thumbnailView.setVisibility(View.VISIBLE);
					new Thread(downloadRunnable).start();
				}
				break;
			case R.id.btn_more:
				showBottomDialog();
				break;
			case R.id.space0:
			case R.id.space1:
			case R.id.space2:
				KBBApplication.getInstance().setAppVisible(false);
				finish();
				break;
			case R.id.video_bg:
				Log.d("home", "点击视频：" + videoView.isPlaying());
				// A background tap closes the screen before playback starts, and afterwards
				// toggles pause like the play button while re-enabling it.
				if (!started) {
					KBBApplication.getInstance().setAppVisible(false);
					MicroVideoPlayActivity.this.finish();
				} else {
					playButton.setEnabled(true);
					if (videoView.isPlaying()) {
						playButton.setVisibility(View.VISIBLE);
						videoView.pause();
					} else {
						playButton.setVisibility(View.GONE);
						videoView.start();
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void startDownloadToCamera() {
		// Needs at least 100 MB free: the external storage directory is tried first, then the
		// first path from StorageUtils, else a memory error toast is shown.
		if (PhotoUtils.getExternalFreeMb() >= 100) {//预留100MB储存空间
			final File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
			if (!folder.exists()) {
				// mkdir creates only the final Camera directory level.
				folder.mkdir();
			}
			// The target file is DCIM/Camera/<current time in millis>.mp4 on the chosen volume.
			downloadVideo(folder.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4");
		} else if (PhotoUtils.getFirstStorageFreeMb() >= 100) {//预留100MB储存空间
			final File folder = new File(StorageUtils.getStoragePaths().get(0), "DCIM/Camera");
			if (!folder.exists()) {
				folder.mkdir();
			}
			downloadVideo(folder.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4");
		} else {
			ToastUtils.showToast(this, R.string.setting_memory_error_hint);
		}
	}

	@Override
	protected void onPause() {
		// Pauses playback whenever the screen leaves the foreground.
		videoView.pause();
		super.onPause();
	}


}
