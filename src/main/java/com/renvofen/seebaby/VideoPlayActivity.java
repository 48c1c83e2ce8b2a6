/*
 * Plays live camera video, one PlayView per page of a ViewPager, for the camera list the
 * application holds. initLayout copies that list and pads it at both ends when it has two or more
 * cameras. It then builds a view per padded entry and starts a stream directly only when there is
 * exactly one camera. switchCamera stops and releases the stream on currentPlayView and starts a
 * new handle and session on playViews[currentIndex]; onPause stops the stream and onResume
 * restarts it through switchCamera. On every exit path, saveSnapshot stores the last frame as a
 * JPEG and records its path in preferences.
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.HttpUtil;
import com.api.request.ResponseListener;
import com.elraro.entity.Article2;
import com.elraro.sdk.CustomTouchListener;
import com.elraro.sdk.PlayView;
import com.elraro.sdk.ElraroPlayManager;
import com.elraro.sdk.VideoplayListener;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;
import com.ui.base.BTViewPager;
import com.ui.base.util.LoadingDialog;
import com.ui.base.util.OnShakeListener;
import com.ui.base.util.ShakeDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class VideoPlayActivity extends BaseActivity implements
		OnShakeListener, View.OnClickListener, ResponseListener {

	/**
	 * Handle for the stream now playing, from createCameraHandle; stopAndHide and switchCamera
	 * release it before a new one is made.
	 */
	int cameraHandle;

	private View controlBar;
	/**
	 * View whose stream is live; saveSnapshot and stopAndHide do nothing while it is null, but
	 * switchCamera calls it unconditionally.
	 */
	PlayView currentPlayView;

	private TextView subtitleView;
	BTViewPager viewPager;
	OrientationEventListener orientationListener;
	private View touchZoneTop;
	private View touchZoneBottom;
	/**
	 * Replaced by a new random UUID before every startPlay, so each playback attempt carries its
	 * own id.
	 */
	String playSessionId = "";
	/**
	 * Same length and order as the padded cameras list, so page i shows cameras.get(i).
	 */
	PlayView[] playViews;
	private View landscapeHeader;
	private ShakeDetector lifecycleHelper;
	private View controlBarHint;
	private View overlayBarHint;
	private View overlayBar;
	private TextView titleView;
	View slideHintLeft;
	View slideHintRight;
	/**
	 * Index-aligned with playViews and addressed by currentIndex; after padding, entry 0 and the
	 * last entry repeat real cameras.
	 */
	ArrayList<Article2> cameras;
	ApiClient sessionHelper;
	/**
	 * Set by onPause so that onResume restarts the stream instead of leaving a stopped view.
	 */
	boolean wasPaused = false;
	View replayTop, replayBottom;
	ImageView reportButton, reportButtonAlt;
	/**
	 * Target snapshot size from the intent; if either is 0 or less, saveSnapshot writes the frame
	 * at its own size.
	 */
	private int picWidth = 0;
	private int picHeight = 0;
	LoadingDialog utilHelper = new LoadingDialog();
	Dialog remindDialog;
	/**
	 * From the "isExist" extra; stored loading images are used only when this is true.
	 */
	private boolean imagesExist;
	/**
	 * Size of the padded list, e.g. 3 cameras give 5 pages, a single camera gives 1.
	 */
	int pageCount = 0;
	private VideoPagerAdapter pagerAdapter;

	/**
	 * Registered in initLayout for the two background-image actions and unregistered in onDestroy.
	 */
	private BroadcastReceiver updateReceiver = new BackgroundImageReceiver(
			this);
	private ViewPager.OnPageChangeListener pageChangeListener = new VideoPageChangeListener(
			this);

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void initLayout() {
		registerReceiver(updateReceiver, new IntentFilter(
				"renvofen.update.video.background.img"));
		registerReceiver(updateReceiver, new IntentFilter(
				"renvofen.empty.video.background.img"));
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Must come before setContentView below; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		// Keeps the display on for the whole time this activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_video_play);
		// The list is created before addAll, so if fetching the cameras throws, cameras is empty
		// rather than null.
		try {
			cameras = new ArrayList<Article2>();
			cameras.addAll(KBBApplication.getInstance().getCameras());
		} catch (Exception e) {
		}

		// Still an index into the unpadded list here; it is shifted by one further down once
		// padding is added.
		currentIndex = getIntent().getIntExtra("index", 0);

		picWidth = getIntent().getIntExtra("picwidth", 0);
		picHeight = getIntent().getIntExtra("picheight", 0);

		findViewById(R.id.title_back_button).setOnClickListener(this);
		findViewById(R.id.small_close).setOnClickListener(this);

		this.titleView = (TextView) findViewById(R.id.title);
		this.subtitleView = (TextView) findViewById(R.id.onLive);

		findViewById(R.id.btn_time_select).setOnClickListener(this);
		findViewById(R.id.onLive_time_select).setOnClickListener(this);
		findViewById(R.id.time_select_small).setOnClickListener(this);
		findViewById(R.id.small_time_select).setOnClickListener(this);
		findViewById(R.id.sound_up).setOnClickListener(this);
		findViewById(R.id.top_small).setOnClickListener(this);
		imagesExist = getIntent().getBooleanExtra("isExist", false);
		if (TextUtils.isEmpty(getIntent().getStringExtra("fun_name_remind"))) {
			findViewById(R.id.remind).setVisibility(View.GONE);
			findViewById(R.id.small_remind).setVisibility(View.GONE);
		} else {
			findViewById(R.id.small_remind).setOnClickListener(this);
			findViewById(R.id.remind).setOnClickListener(this);
		}
		try {
			// Titles are taken before padding, so currentIndex still matches the intent; an
			// out-of-range index leaves both titles unset.
			Article2 camera = cameras.get(currentIndex);
			titleView.setText(camera.getName());
			subtitleView.setText(camera.getName());
		} catch (Exception e) {

		}
		// Pad the list with the last and first camera at both ends so paging wraps around
		try {
			if (cameras != null && cameras.size() > 1) {
				// After the append, size - 2 is the original last camera: [A,B,C] becomes
				// [A,B,C,A], then [C,A,B,C,A].
				cameras.add(cameras.get(0));
				cameras.add(0, cameras.get(cameras.size() - 2));
			}
		} catch (Exception e) {

		}
		pageCount = cameras.size();
		this.touchZoneTop = findViewById(R.id.touch_area_top);
		this.touchZoneBottom = findViewById(R.id.bottom);
		this.landscapeHeader = findViewById(R.id.video_header);

		this.landscapeHeader.setVisibility(View.GONE);
		this.touchZoneTop.setOnClickListener(this);
		this.touchZoneBottom.setOnClickListener(this);
		this.controlBarHint = findViewById(R.id.relative_bottom);
		this.overlayBar = findViewById(R.id.relative_top);
		this.overlayBarHint = findViewById(R.id.overlay_bar_hint);
		this.controlBar = findViewById(R.id.relative_play_input_small);
		this.slideHintLeft = findViewById(R.id.slide_hint_left);
		this.slideHintRight = findViewById(R.id.slide_hint_right);
		this.replayTop = findViewById(R.id.replay_top);
		this.replayBottom = findViewById(R.id.replay_bottom);
		this.reportButton = (ImageView) findViewById(R.id.img_top);
		this.reportButtonAlt = (ImageView) findViewById(R.id.img_bottom);

		this.replayTop.setOnClickListener(this);
		this.replayBottom.setOnClickListener(this);
		this.reportButton.setOnClickListener(this);
		this.reportButtonAlt.setOnClickListener(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stored images need both preference keys present and the "isExist" flag; otherwise the
		// bundled drawables are used.
		if (new PrefsHelper(VideoPlayActivity.this).getString("imgVideo1") != null
				&& new PrefsHelper(VideoPlayActivity.this).getString(
						"imgVideo2") != null && imagesExist) {
			Log.d("1237", "图片存在");
			String img1 = new PrefsHelper(VideoPlayActivity.this)
					.getString("imgVideo1");
			String img2 = new PrefsHelper(VideoPlayActivity.this)
					.getString("imgVideo2");
			ElraroPlayManager.getInstance().createProgressResource(img1, img2);
		} else {
			ElraroPlayManager.getInstance().createProgressResource(
					getResources(), R.drawable.video_loading1,
					R.drawable.video_loading2);
		}
		playViews = new PlayView[cameras.size()];
		for (int i = 0; i < playViews.length; i++) {
			PlayView playView = new PlayView(this);
			playView.setResolution(dm.widthPixels, dm.heightPixels);
			playView.setDensity(dm.density);
			// Fully transparent, so whatever is behind the view shows until video frames arrive.
			playView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			playViews[i] = playView;
		}
		// Accounts for the leading pad: intent index 0 (camera A) becomes page 1, which holds A in
		// [C,A,B,C,A].
		currentIndex += (playViews.length > 1 ? 1 : 0);

		// set up pager
		pagerAdapter = new VideoPagerAdapter(this);
		this.viewPager = (BTViewPager) findViewById(R.id.viewPager);
		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager.setOnPageChangeListener(pageChangeListener);
		this.viewPager.setCurrentItem(currentIndex);
		// non-swipable
		viewPager.setEnabled(false);
		// With one camera there is no padding, so currentIndex is still 0 and the stream starts
		// here; two or more cameras start no stream in this method.
		if (cameras.size() == 1) {
			this.currentPlayView = playViews[currentIndex];
			cameraHandle = currentPlayView.createCameraHandle(cameras.get(
					currentIndex).getDeviceId(), cameras.get(currentIndex).getId(),
					KBBApplication.getInstance().getToken(), HttpUtil.baseUrl);
			currentPlayView.setVideoplayListener(videoplayListener);
			currentPlayView.setCustomTouchListener(customTouchListener);
			playSessionId = UUID.randomUUID().toString();
			currentPlayView.startPlay(cameraHandle, playSessionId);
		}
		// Request results from this client come back through onResponse.
		sessionHelper = new ApiClient();
		sessionHelper.setListener(this);
		// The detector is started in onResume and stopped in onPause, so shakes count only while
		// the activity is in front.
		lifecycleHelper = new ShakeDetector(this);
		lifecycleHelper.addListener(this);
		// Created but not enabled; the sound_up and top_small clicks enable it after forcing an
		// orientation.
		initOrientationListener();
	}

	VideoplayListener videoplayListener = new VideoPlayerListener(this);

	CustomTouchListener customTouchListener = new VideoTouchListener(this);

	/**
	 * Minimum gap in ms between lastSlideTime and a shake for the shake to change page.
	 */
	private static long longSlideThreshold = 1000;

	int currentIndex;
	/**
	 * Checked by onShake; while it is 0, every shake passes the threshold.
	 */
	long lastSlideTime = 0;

	@Override
	public void onBackPressed() {
		// The snapshot must be taken before super.onBackPressed finishes the activity and onPause
		// stops the stream.
		saveSnapshot();
		KBBApplication.getInstance().setRefresh(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		// Exceptions from any branch are printed and swallowed, so a failed action leaves the
		// activity open.
		try {
			switch (v.getId()) {
			case R.id.title_back_button:
			case R.id.small_close:
				saveSnapshot();
				KBBApplication.getInstance().setRefresh(false);
				finish();
				break;
			case R.id.small_time_select:
			case R.id.time_select_small:
			case R.id.onLive_time_select:
			case R.id.btn_time_select:
				Intent intent = new Intent(VideoPlayActivity.this,
						VideoTimeActivity.class);
				// The camera is taken from the padded list at the current page, so the time screen
				// gets the camera now shown.
				intent.putExtra("camera", cameras.get(currentIndex));
				KBBApplication.getInstance().setRefresh(false);
				startActivity(intent);
				break;
			case R.id.touch_area_top:
			case R.id.bottom:
				toggleControls();
				break;
			case R.id.small_remind:
			case R.id.remind:
				showRemindDialog();
				break;
			case R.id.replay_bottom:
			case R.id.replay_top:
				// Restarts the current camera with a new handle and session id, then hides both
				// replay buttons.
				cameraHandle = currentPlayView.createCameraHandle(
						cameras.get(currentIndex).getDeviceId(),
						cameras.get(currentIndex).getId(),
						KBBApplication.getInstance().getToken(), HttpUtil.baseUrl);
				currentPlayView.setVideoplayListener(videoplayListener);
				currentPlayView.setCustomTouchListener(customTouchListener);
				playSessionId = UUID.randomUUID().toString();
				currentPlayView.startPlay(cameraHandle, playSessionId);
				replayTop.setVisibility(View.GONE);
				replayBottom.setVisibility(View.GONE);
				break;
			case R.id.sound_up:
				// SENSOR_LANDSCAPE is available from Gingerbread on and allows both landscape
				// sides; older systems get fixed landscape.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}else{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				orientationListener.enable();
				break;
			case R.id.img_bottom:
			case R.id.img_top:
				try {
					// The page address comes from the "report_repail_url" extra given to this
					// activity.
					WebViewActivity.open(VideoPlayActivity.this,
							getIntent().getStringExtra("report_repail_url"),
							getString(R.string.report_repail), false, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.top_small:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				orientationListener.enable();
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds a new dialog only when none is showing, so repeated taps do not stack dialogs; width
	 * is 80% of the screen, e.g. 1080 px gives 864 px.
	 */
	private void showRemindDialog() {
		try {
			if (remindDialog == null || !remindDialog.isShowing()) {
				View view = this.getLayoutInflater().inflate(
						R.layout.camera_remind_dialog, null);
				((TextView) view.findViewById(R.id.tv_msg)).setText(cameras
						.get(currentIndex).getRemindMessage());
				((TextView) view.findViewById(R.id.sure))
						.setText(R.string.iknown);
				VideoDialogClickListener remindClickListener = new VideoDialogClickListener(
						this);
				view.findViewById(R.id.cancel).setOnClickListener(
						remindClickListener);
				view.findViewById(R.id.sure).setOnClickListener(
						remindClickListener);
				remindDialog = new Dialog(this,
						R.style.simple_demo_dialog_base_theme);
				remindDialog.setContentView(view);
				remindDialog.getWindow().setWindowAnimations(
						R.style.dialogWindowAnim);
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				remindDialog.getWindow().setLayout(
						(int) (dm.widthPixels * 0.8),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				remindDialog.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes the current frame as a JPEG and saves its path under the camera id plus "sxt", so a
	 * later run can find the last image for that camera.
	 */
	final void saveSnapshot() {
		if (currentPlayView == null) {
			// 未播放或正在播放中，没有拿到缓存
			return;
		}
		Bitmap viewBitmap = currentPlayView.getVideoBitmap();
		if (viewBitmap == null) {
			return;
		}
		try {
			Bitmap bitmap = null;
			String picSavePath = null;
			PrefsHelper prefs = new PrefsHelper(VideoPlayActivity.this);
			String imageKey = cameras.get(currentIndex).getId() + "sxt";
			String picPath = prefs.getString(imageKey);

			// Reuses the stored file when it still exists; otherwise a new name is built as
			// directory + id + "-" + current millis + ".jpg".
			if (TextUtils.isEmpty(picPath) || !(new File(picPath).exists())) {
				picSavePath = PhotoUtils
						.getPhotoDirectory(VideoPlayActivity.this)
						+ cameras.get(currentIndex).getId()
						+ "-"
						+ (String.valueOf(System.currentTimeMillis())) + ".jpg";
			} else {
				PhotoUtils.getPhotoDirectory(VideoPlayActivity.this);
				picSavePath = picPath;
			}
			FileOutputStream fos = new FileOutputStream(picSavePath);
			if (picHeight > 0 && picWidth > 0) {
				Matrix matrix = new Matrix();
				// Per-axis scale, e.g. a 1280x720 frame with a 640x360 target gives 0.5 and 0.5;
				// unequal ratios stretch the image.
				matrix.postScale((float) picWidth / viewBitmap.getWidth(),
						(float) picHeight / viewBitmap.getHeight());
				bitmap = Bitmap.createBitmap(viewBitmap, 0, 0,
						viewBitmap.getWidth(), viewBitmap.getHeight(), matrix,
						true);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} else {
				viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
			// Both bitmaps are recycled only after compress has written them to the stream.
			viewBitmap.recycle();
			if (bitmap != null) {
				bitmap.recycle();
			}
			fos.flush();
			fos.close();
			// The path is stored only after the file has been flushed and closed; a failure before
			// this keeps the previous entry.
			prefs.putString(imageKey, picSavePath);
			Log.d("gad", "id=" + cameras.get(currentIndex).getId() + "sxt"
					+ ",picSavePath" + picSavePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * touchZoneTop is hidden in landscape and shown in portrait by onConfigurationChanged, so in
	 * landscape this toggles the bottom control bar and in portrait the top overlay bar.
	 */
	final void toggleControls() {
		if (this.touchZoneTop.getVisibility() != View.VISIBLE) {
			if (this.controlBarHint.getVisibility() == View.GONE) {
				this.controlBarHint.setVisibility(View.VISIBLE);
				this.controlBar.setVisibility(View.VISIBLE);
			} else {
				this.controlBarHint.setVisibility(View.GONE);
				this.controlBar.setVisibility(View.GONE);
			}
		} else if (this.overlayBar.getVisibility() == View.VISIBLE) {
			this.overlayBar.setVisibility(View.INVISIBLE);
			this.overlayBarHint.setVisibility(View.GONE);
		} else {
			this.overlayBar.setVisibility(View.VISIBLE);
			this.overlayBarHint.setVisibility(View.VISIBLE);
		}
	}

	private void initOrientationListener(){
		orientationListener=new VideoOrientationListener(this,this);
	}
	@Override
	public void onShake() {
		Log.d("home", "mLongSlideTime " + this.lastSlideTime);
		// With lastSlideTime 0 and the threshold of 1000 ms, any shake passes and moves to the
		// next page with animation.
		if (System.currentTimeMillis() - this.lastSlideTime >= longSlideThreshold) {
			this.viewPager.setCurrentItem(
					this.viewPager.getCurrentItem() + 1, true);
		}
	}

	/**
	 * Stops and releases the stream but keeps currentPlayView, so switchCamera in onResume can
	 * stop and restart it.
	 */
	private void stopAndHide() {
		if (currentPlayView != null) {
			currentPlayView.stopPlay();
			currentPlayView.releaseCameraHandle(cameraHandle);
			this.replayTop.setVisibility(View.GONE);
			this.replayBottom.setVisibility(View.GONE);
			this.reportButton.setVisibility(View.GONE);
			this.reportButtonAlt.setVisibility(View.GONE);
			this.slideHintLeft.setVisibility(View.GONE);
			this.slideHintRight.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// The progress images set up in initLayout are released here, and the receiver is
		// unregistered before the base class tears down.
		this.lifecycleHelper.removeListener(this);
		ElraroPlayManager.getInstance().releaseProgressResource();
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The flag is set before stopping, so onResume knows the stream was stopped here.
		wasPaused = true;
		stopAndHide();
		this.lifecycleHelper.stop();
		super.onPause();
	}

	@Override
	public void onResponse(int requestCode, String errorCode, Object object) {
		// Result handling always runs on the UI thread through VideoPlayResultTask; only
		// requestCode 1010 is also passed to the base class.
		runOnUiThread(new VideoPlayResultTask(this, requestCode, errorCode, object));
		if (1010 == requestCode) {
			super.onResponse(requestCode, errorCode, object);
		}
	}

	@Override
	protected void onResume() {
		try {
			// Restarts the stream that onPause stopped; the first onResume after creation skips
			// this because the flag is still false.
			if (wasPaused) {
				wasPaused = false;
				switchCamera();
			}
			wasPaused = false;
			this.lifecycleHelper.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			overlayBar.setVisibility(View.GONE);
			touchZoneTop.setVisibility(View.GONE);
			touchZoneBottom.setVisibility(View.GONE);
			landscapeHeader.setVisibility(View.VISIBLE);
			controlBarHint.setVisibility(View.GONE);
			controlBar.setVisibility(View.GONE);
			if (remindDialog != null && remindDialog.isShowing()) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				remindDialog.getWindow().setLayout(
						(int) (dm.widthPixels * 0.8),
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			final WindowManager.LayoutParams attrs = getWindow()
					.getAttributes();
			// Clears only the fullscreen bit and leaves every other window flag as it was.
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow()
					.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			overlayBar.setVisibility(View.VISIBLE);
			touchZoneTop.setVisibility(View.VISIBLE);
			touchZoneBottom.setVisibility(View.VISIBLE);
			landscapeHeader.setVisibility(View.GONE);
			// Both control bars start hidden after a rotation, and toggleControls shows them
			// again.
			controlBarHint.setVisibility(View.GONE);
			controlBar.setVisibility(View.GONE);
			if (remindDialog != null && remindDialog.isShowing()) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				remindDialog.getWindow().setLayout(
						(int) (dm.widthPixels * 0.8),
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}
		}
	}

	/**
	 * Requires currentPlayView to be non-null; a null view throws at stopPlay before the new
	 * camera is started.
	 */
	final void switchCamera() {
		this.slideHintLeft.setVisibility(View.GONE);
		this.slideHintRight.setVisibility(View.GONE);
		this.replayTop.setVisibility(View.GONE);
		this.replayBottom.setVisibility(View.GONE);
		this.reportButton.setVisibility(View.GONE);
		this.reportButtonAlt.setVisibility(View.GONE);

		titleView.setText(cameras.get(currentIndex).getName());
		subtitleView.setText(cameras.get(currentIndex).getName());
		// The old stream is stopped and its handle released before currentPlayView is pointed at
		// the new page's view.
		currentPlayView.stopPlay();
		currentPlayView.releaseCameraHandle(cameraHandle);
		this.currentPlayView = playViews[currentIndex];
		cameraHandle = currentPlayView.createCameraHandle(cameras.get(
				currentIndex).getDeviceId(), cameras.get(currentIndex).getId(),
				KBBApplication.getInstance().getToken(), HttpUtil.baseUrl);
		currentPlayView.setVideoplayListener(videoplayListener);
		currentPlayView.setCustomTouchListener(customTouchListener);
		// Each restart gets a new session id, even when the view and camera are unchanged, as on
		// resume.
		playSessionId = UUID.randomUUID().toString();
		currentPlayView.startPlay(cameraHandle, playSessionId);
	}

	@Override
	protected void userTickoff() {
		stopAndHide();
	}

}
