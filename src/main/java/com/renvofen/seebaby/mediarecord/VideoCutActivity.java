/*
 * Lets the user pick a time range of a video by dragging two handles over a strip of thumbnails,
 * preview that range in a MediaPlayer on a SurfaceView, and hand it to a background
 * VideoScaleTask. initLayout sizes the video area to a 4:3 box and starts VideoProcessor frame
 * extraction with this activity as callback; onProgress, onNoFrames and onError forward codes to
 * VideoCutHandler, while onFrameSaved waits for the matching thumbnail view and loads it on the UI
 * thread. The first window focus records the handle limits and enables dragging, and
 * surfaceCreated builds the player. A pixel offset converts to time as offset times videoDuration
 * over totalPixels.
 */
package com.renvofen.seebaby.mediarecord;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.avcodec.Videoedit;
import com.elraro.recorder.FrameListener;
import com.elraro.recorder.VideoProcessor;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ToastUtils;
import com.ui.base.util.LoadingDialog;
import com.ui.base.util.MessageProgressDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;

public class VideoCutActivity extends BaseActivity implements SurfaceHolder.Callback,
		View.OnClickListener, View.OnTouchListener, FrameListener {

	MessageProgressDialog recorder;// 视频裁剪进度框

	private LinearLayout thumbContainer;
	ImageView leftHandle;
	ImageView rightHandle;
	HorizontalScrollView thumbScroll;
	private TextView durationText;
	View playIcon;
	View playhead;
	SurfaceView surfaceView;

	Videoedit videoEditor;
	/**
	 * Guards the one-time layout measuring in onWindowFocusChanged.
	 */
	boolean firstFocus = true;
	/**
	 * Pixel width that stands for the whole video on the thumbnail strip; it is wider than the
	 * container for videos over 60 s.
	 */
	double totalPixels;
	/**
	 * Length of the video in seconds, as the times 1000 conversions to player milliseconds show.
	 */
	double videoDuration;
	private float touchStartX;
	/**
	 * Left positions of the two handles captured at first focus; dragging is clamped between them.
	 */
	private int leftLimit;
	private int rightLimit;
	/**
	 * Pixel distance between the handles' left edges, updated by every drag step.
	 */
	private int selectedWidth;
	private int containerWidth;
	/**
	 * Index of the last thumbnail ImageView created, -1 until initThumbnails adds one;
	 * onFrameSaved polls it.
	 */
	private int loadedThumbs = -1;
	LoadingDialog guideHelper = new LoadingDialog();
	private int screenWidth;
	private int videoViewHeight;
	private SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	private ImageView draggedHandle = null;
	/**
	 * Smallest allowed pixel distance between the handles; initThumbnails resets it to three
	 * seconds' worth of pixels.
	 */
	private int minSpan = 100;
	/**
	 * Player position stored when the surface is destroyed.
	 */
	int savedPosition = 0;

	/**
	 * End of the previewed selection in milliseconds, set by playSelection.
	 */
	double endPosition;

	Handler handler = new VideoCutHandler(this);

	/**
	 * 跳转到拖动条定位的时间
	 * */
	final void seekToHandle() {
		try {
			mediaPlayer.pause();
			playIcon.setVisibility(View.VISIBLE);
			int scrollX = thumbScroll.getScrollX();
			// Uses draggedHandle, so it needs a handle being dragged; with none the
			// NullPointerException is caught and printed. Example: leftX 150, totalPixels 600,
			// videoDuration 20 gives 20*1000*150/600 = 5000 ms.
			int leftMargin = draggedHandle.getLeft() - leftLimit;
			int leftX = leftMargin + scrollX;
			double left = videoDuration * 1000 * leftX / totalPixels;
			mediaPlayer.seekTo((int) left);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化视频播放器，并且根据视频大小和视频view的大小进行拉伸或压缩，使得视频不会拉伸变形
	 * 
	 * 
	 * */
	private void initVideo(String path) {
		try {
			Log.d("222", "initVideo  path:" + path) ;
			// A new player is built on every surfaceCreated; surfaceDestroyed releases it and sets
			// the field to null.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.setDisplay(surfaceHolder);
			// prepare is synchronous, so the video width and height read just below are already
			// known.
			mediaPlayer.prepare();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			View videoView = findViewById(R.id.videoLayout);
			int videoWidth = mediaPlayer.getVideoWidth();
			int videoHeight = mediaPlayer.getVideoHeight();

			Log.d("222", videoWidth + " X " + videoHeight);

			double videoRatio = videoWidth * 1.0 / videoHeight;
			double newScale = 4.0 / 3.0;

			// Videos narrower than the 4:3 video area fill its width, the rest fill its height.
			// Example: 720x1280 has ratio 0.5625 < 1.333, so a 1080 px wide area gets height
			// 1080*1280/720 = 1920; a 640x480 video (ratio exactly 4/3) takes the height branch.
			if (videoRatio < newScale) {

				int width = videoView.getWidth();
				int height = width * videoHeight / videoWidth;
				surfaceHolder.setFixedSize(width, height);
				PrefsHelper prefsHelper = new PrefsHelper(this);
				// Each guide orientation is shown only once, the preference being set to false
				// after the first display.
				if (prefsHelper.getBooleanOrDefault("video_c_guide_ver", true)) {
					showGuide(true);
					prefsHelper.putBoolean("video_c_guide_ver", false);
				}

			} else {
				int height = videoView.getHeight();
				int width = height * videoWidth / videoHeight;
				surfaceHolder.setFixedSize(width, height);
				PrefsHelper prefsHelper = new PrefsHelper(this);
				if (prefsHelper.getBooleanOrDefault("video_c_guide_hor", true)) {
					showGuide(false);
					prefsHelper.putBoolean("video_c_guide_hor", false);
				}
			}
			mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
			mediaPlayer
					.setOnPreparedListener(new VideoPreparedListener(this));
			mediaPlayer.setOnCompletionListener(new VideoCompletionListener(
					this));

		} catch (Exception e) {
			// Any failure while opening or sizing the video ends here with a toast, leaving
			// mediaPlayer possibly unprepared.
			Log.e("222", e.getMessage() + "\n" + e) ;
			ToastUtils.showToast(this,
					R.string.video_select_activity_play_video_error);
			System.out.println(e);
		}
	}

	/**
	 * 根据视频的宽高，显示引导信息动画
	 * 
	 * @param isVersion
	 *            是否竖屏
	 * */
	private void showGuide(boolean isVersion) {
		try {
			final ImageView guideBorder = (ImageView) findViewById(R.id.guideBorder);

			ImageView guide = (ImageView) findViewById(R.id.guide);

			guide.setImageResource(isVersion ? R.drawable.video_c_guide_v
					: R.drawable.video_c_guide_h);

			ViewGroup.LayoutParams lp = guide.getLayoutParams();
			// The guide image takes half the screen width and half the video area height.
			lp.width = screenWidth / 2;
			lp.height = videoViewHeight / 2;

			guide.setLayoutParams(lp);

			final AnimationSet rightExitAnimationSet = new AnimationSet(true);
			final AnimationSet leftExitAniMationSet = new AnimationSet(true);

			TranslateAnimation rightExitAnimation;
			if (isVersion) {
				rightExitAnimation = new TranslateAnimation(
						guideBorder.getWidth() / 2, guideBorder.getWidth() / 2,
						guideBorder.getHeight() / 2, guideBorder.getHeight()
								- videoViewHeight / 5);
			} else {
				rightExitAnimation = new TranslateAnimation(
						guideBorder.getWidth() / 2, screenWidth / 5,
						guideBorder.getHeight() / 2, guideBorder.getHeight() / 2);
			}

			// Each of the two one-second moves gets a listener holding the other set, which lets
			// them chain back and forth until hideGuide clears the animation.
			rightExitAnimation.setAnimationListener(new GuideFirstAnimationListener(this, guideBorder, leftExitAniMationSet));

			rightExitAnimationSet.addAnimation(rightExitAnimation);
			rightExitAnimationSet.setDuration(1000);

			final TranslateAnimation leftExitAnimation;
			if (isVersion) {
				leftExitAnimation = new TranslateAnimation(
						guideBorder.getWidth() / 2, guideBorder.getWidth() / 2,
						guideBorder.getHeight() / 2, videoViewHeight / 5);
			} else {
				leftExitAnimation = new TranslateAnimation(guideBorder.getWidth() / 2, 
						guideBorder.getWidth() - screenWidth / 5,
						guideBorder.getHeight() / 2, guideBorder.getHeight() / 2);
			}

			leftExitAnimation.setAnimationListener(new  GuideSecondAnimationListener(this, guideBorder, rightExitAnimationSet));

			leftExitAniMationSet.addAnimation(leftExitAnimation);
			leftExitAniMationSet.setDuration(1000);
			guide.setVisibility(View.VISIBLE);
			guideBorder.setVisibility(View.VISIBLE);
			guideBorder.startAnimation(rightExitAnimationSet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放拖动条中间框定的视频部分
	 * */
	final void playSelection() {
		try {
			int scrollX = thumbScroll.getScrollX();
			// Handle positions become strip pixels by subtracting the handle's starting left edge
			// and adding the thumbnail scroll offset.
			int leftMargin = leftHandle.getLeft() - leftLimit;
			int leftX = leftMargin + scrollX;
			int rightMargin = rightHandle.getLeft() - leftLimit;
			int rightX = rightMargin + scrollX;
			double left = leftX * videoDuration * 1000 / totalPixels;

			// Example: rightX 450, videoDuration 20, totalPixels 600 gives 20*1000*450/600 = 15000
			// ms.
			endPosition = rightX * videoDuration * 1000 / totalPixels;
			mediaPlayer.seekTo((int) left);
			mediaPlayer.start();
			playIcon.setVisibility(View.GONE);
			playhead.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playhead.getLayoutParams();
			// Places the playhead on the centre of the left handle; adding 0.5 before the int cast
			// rounds to the nearest pixel.
			lp.leftMargin = (int) (leftHandle.getLeft()
					+ leftHandle.getWidth() / 2.0 + 0.5);
			playhead.setLayoutParams(lp);
			// Schedules handler code 666669 after 500 ms, the same code onClick sends on pause and
			// resume.
			handler.sendEmptyMessageDelayed(666669, 500);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 剪切视频
	 * */
	private void cutVideo() {

		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playIcon.setVisibility(View.VISIBLE);
			}
			recorder = new MessageProgressDialog();
			recorder.show(this);
			int scrollX = thumbScroll.getScrollX();
			int leftMargin = leftHandle.getLeft() - leftLimit;
			int leftX = leftMargin + scrollX;
			int rightMargin = rightHandle.getLeft() - leftLimit;
			int rightX = rightMargin + scrollX;
			// These values are in seconds, unlike playSelection, which works in milliseconds; the cut task takes milliseconds.
			float start = (float) (leftX * videoDuration / totalPixels);
			float end = (float) (rightX * videoDuration / totalPixels);
			ScrollView vscroll = (ScrollView) findViewById(R.id.vscroll);
			HorizontalScrollView hscroll = (HorizontalScrollView) findViewById(R.id.videoScroll);
			// Current scroll positions of the video area's vertical and horizontal scroll views
			// are passed to VideoScaleTask along with the range.
			int vy = vscroll.getScrollY();
			int hx = hscroll.getScrollX();

			if (videoEditor == null) {
				videoEditor = new Videoedit();
			}

			// Handler code 666670 is sent before the worker thread starts.
			handler.sendEmptyMessage(666670);

			// Output folder is dstVideo inside the app's named folder on external storage, created
			// if absent.
			String sdcardPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ KBBApplication.getInstance().getString(
							R.string.sdcardname)
					+ File.separator
					+ "dstVideo" + File.separator;
			File sdcardDir = new File(sdcardPath);
			if (!sdcardDir.exists()) {
				sdcardDir.mkdirs();
			}
			
			// Seconds are turned into milliseconds here: a start of 2.5 s becomes 2500; the
			// float-to-int cast drops any fraction of a millisecond.
			new Thread(new VideoScaleTask(this, sdcardPath, (int) (start * 1000), (int) (end * 1000), hx, vy)).start();
		} catch (Exception e) {
			// Any exception before the thread starts sends code 666671 with arg1 -1.
			Message failure = new Message();
			failure.what = 666671;
			failure.arg1 = -1;
			// 发送消息，关闭提示框
			handler.sendMessage(failure);
			e.printStackTrace();
		}
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {

	}

	@SuppressLint("NewApi")
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_video_cut);
		mBackClose = false;
		findViewById(R.id.leftBtnId).setOnClickListener(this);
		findViewById(R.id.rightBtnImgId).setOnClickListener(this);
		thumbScroll = (HorizontalScrollView) findViewById(R.id.thumbScroll);
		thumbContainer = (LinearLayout) findViewById(R.id.thumbContainer);

		playhead = findViewById(R.id.playhead);
		playIcon = findViewById(R.id.play);
		playIcon.setOnClickListener(this);
		durationText = (TextView) findViewById(R.id.durationLabel);

		leftHandle = (ImageView) findViewById(R.id.leftHandle);
		rightHandle = (ImageView) findViewById(R.id.rightHandle);
		View videoView = findViewById(R.id.videoLayout);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		ViewGroup.LayoutParams lp = videoView.getLayoutParams();
		// Integer division happens first, so a 1080 px wide screen gives 270*3 = 810, and a 1081
		// px screen also gives 810.
		lp.height = dm.widthPixels / 4 * 3;
		videoView.setLayoutParams(lp);

		screenWidth = dm.widthPixels;
		videoViewHeight = lp.height;

		String videoPath = getIntent().getStringExtra("videoPath");
		// Kept for surfaceCreated, which opens the video once the surface exists.
		videoPath_ = videoPath;
		VideoProcessor extractor = new VideoProcessor();
		// Frame extraction reports back through this activity's FrameListener methods.
		extractor.setProgressCallback(this);
		extractor.extractFrames(videoPath);

		surfaceView = (SurfaceView) findViewById(R.id.surfaceViewRecorder);
		surfaceView.setOnClickListener(this);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(android.view.SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// setOverScrollMode exists only from API level 9.
		if (Build.VERSION.SDK_INT >= 9) {
			findViewById(R.id.vscroll).setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		findViewById(R.id.vscroll).setOnTouchListener(new VideoCutTouchListener(this));

		findViewById(R.id.videoScroll).setOnTouchListener(new ControlTouchListener(this));

		findViewById(R.id.thumbScroll).setOnTouchListener(new PlayPauseTouchListener(this));

	}

	/**
	 * Splits the container width among totalThumbnails views; a totalThumbnails of zero throws
	 * ArithmeticException from the int division. Videos over 60 s get a strip where the container
	 * spans 60 s: container 600 px, 120 s video gives totalPixels 600/60*120 = 1200, 20 thumbnails
	 * of 60 px, and minSpan 3*1200/120 = 30 px.
	 */
	final void initThumbnails(int totalThumbnails) {
		int thumbWidth = thumbContainer.getWidth() / totalThumbnails;
		totalPixels = thumbContainer.getWidth();
		if (videoDuration > 60.0) {
			double maxThumbCount = 60;
			totalPixels = thumbContainer.getWidth() / maxThumbCount
					* videoDuration;
			thumbWidth = (int) (thumbContainer.getWidth()
					/ maxThumbCount * videoDuration / totalThumbnails);

		}

		double selectedDuration = videoDuration * selectedWidth / totalPixels;
		// The shown duration never exceeds 60 s, even when the handles span more.
		if (selectedDuration > 60) {
			selectedDuration = 60;
		}
		durationText.setText(String.format("%.1f", selectedDuration)
				+ getString(R.string.video_cut_activity_sec));
		minSpan = (int) (3 * totalPixels / videoDuration);

		for (int i = 0; i < totalThumbnails; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(thumbWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setTag("iv" + i);
			thumbContainer.addView(imageView);
			// Raised after each addView so the polling in onFrameSaved can proceed for that index.
			loadedThumbs = i;
		}
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.leftBtnId:
				KBBApplication.getInstance().setAppVisible(false);
				finish();
				break;
			case R.id.play:
			case R.id.surfaceViewRecorder:
				// Three cases: playing pauses; paused with the playhead visible resumes from the
				// current position; otherwise, such as after a handle touch hid the playhead, the
				// selection is played from its left edge.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					handler.sendEmptyMessage(666669);
					playIcon.setVisibility(View.VISIBLE);
				} else if (playhead.getVisibility() == View.VISIBLE) {
					mediaPlayer.start();
					playIcon.setVisibility(View.GONE);
					handler.sendEmptyMessage(666669);
				} else {
					playSelection();
				}
				hideGuide();
				break;
			case R.id.rightBtnImgId:
				cutVideo();
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {

		// Deletes the bitmaptmp folder under the app's external storage folder before the base
		// teardown.
		String videoPath = Environment.getExternalStorageDirectory()
				+ File.separator
				+ KBBApplication.getInstance().getString(R.string.sdcardname)
				+ File.separator + "bitmaptmp" + File.separator;
		PhotoUtils.delete(videoPath);
		super.onDestroy();
	}

	String videoPath_;

	/**
	 * 触摸事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			// Any touch on a handle stops the preview: the playhead hides and a running player
			// pauses.
			if (playhead.getVisibility() == View.VISIBLE) {
				playhead.setVisibility(View.GONE);
			}
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				playIcon.setVisibility(View.VISIBLE);
				mediaPlayer.pause();
			}
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN: {
				// Only one handle is dragged at a time; a down event while one is held is ignored.
				if (draggedHandle == null) {
					if (v.getId() == R.id.leftHandle) {
						draggedHandle = leftHandle;
						draggedHandle
								.setImageResource(R.drawable.selection_handle_p);
					} else if (v.getId() == R.id.rightHandle) {
						draggedHandle = rightHandle;
						draggedHandle
								.setImageResource(R.drawable.selection_handle_p);
					}
					touchStartX = event.getRawX();
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (draggedHandle != null && v.getId() == draggedHandle.getId()) {
					handler.sendEmptyMessage(666668);
					draggedHandle.setImageResource(R.drawable.selection_handle);
					draggedHandle = null;
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (draggedHandle != null && v.getId() == draggedHandle.getId()) {
					// Distance since the last applied position, because touchStartX advances by
					// each applied move.
					int moveX = (int) (event.getRawX() - touchStartX);

					if (draggedHandle == leftHandle) {
						// if span less than min, correct it
						int span = rightHandle.getLeft() - leftHandle.getLeft()
								- moveX;
						// Example: right 400, left 300, minSpan 30 and a move of +80 would leave
						// span 20, so moveX becomes 400-300-30 = 70.
						if (span < minSpan) {
							moveX = rightHandle.getLeft()
									- leftHandle.getLeft() - minSpan;
						}
						// if hit left limit, correct it
						if (draggedHandle.getLeft() + moveX < leftLimit) {
							moveX = leftLimit - draggedHandle.getLeft();
						}
					} else if (draggedHandle == rightHandle) {
						// if span less than min, correct it
						int span = rightHandle.getLeft() - leftHandle.getLeft()
								+ moveX;
						if (span < minSpan) {
							moveX = minSpan - rightHandle.getLeft()
									+ leftHandle.getLeft();
						}
						// if hit right limit, correct it
						if (draggedHandle.getLeft() + moveX > rightLimit) {
							moveX = rightLimit - draggedHandle.getLeft();
						}
					}
					draggedHandle.offsetLeftAndRight(moveX);

					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) draggedHandle
							.getLayoutParams();
					if (draggedHandle == leftHandle) {
						// Margins are set as well as the offset so that the next layout pass keeps
						// the handle where it was dragged; the right handle is anchored by its
						// right margin against containerWidth.
						lp.setMargins(draggedHandle.getLeft(), 0, 0, 0);
						selectedWidth -= moveX;
					} else if (draggedHandle == rightHandle) {
						lp.setMargins(0, 0,
								containerWidth - draggedHandle.getRight(), 0);
						selectedWidth += moveX;
					}
					draggedHandle.setLayoutParams(lp);

					// Advances only by the clamped move, so a finger that went past a limit must
					// come back to that point before the handle follows again.
					touchStartX += moveX;

					// Handler code 666667 is sent on every drag step.
					handler.sendEmptyMessage(666667);
					double selectedDuration = videoDuration * selectedWidth
							/ totalPixels;
					if (selectedDuration > 60) {
						selectedDuration = 60;
					}
					durationText.setText(String.format("%.1f",
							selectedDuration)
							+ getString(R.string.video_cut_activity_sec));
				}
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning true consumes every event on the handles.
		return true;
	}

	/**
	 * 隐藏引导信息
	 * */
	final void hideGuide() {
		try {
			View guide = findViewById(R.id.guide);

			if (guide.getVisibility() == View.VISIBLE) {

				View guideBorder = findViewById(R.id.guideBorder);
				guideBorder.clearAnimation();
				guideBorder.setVisibility(View.GONE);
				guide.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The first focus is when the layout has been measured, so getLeft and getWidth give real
		// values; touch listeners on the handles are attached only then, after the limits exist.
		if (hasFocus && firstFocus) {
			guideHelper.showCancelable(this, true);

			View container = findViewById(R.id.borderBar);
			containerWidth = container.getWidth();
			leftLimit = leftHandle.getLeft();
			rightLimit = rightHandle.getLeft();
			selectedWidth = rightLimit - leftLimit;
			leftHandle.setOnTouchListener(this);
			rightHandle.setOnTouchListener(this);

			firstFocus = false;
		}

		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onProgress(int current) {
		Message msg = new Message();
		// Progress is passed as code 666666 with arg1, so the handler's looper does the work.
		msg.what = 666666;
		msg.arg1 = current;
		handler.sendMessage(msg);
	}

	@Override
	public void onFrameSaved(int index, final String path) {

		// 等待对应的缩略图控件创建完成
		while (index > loadedThumbs) {
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		final ImageView imageView = (ImageView) thumbContainer
				.findViewWithTag("iv" + index);
		// No view carries the tag when the index is beyond the created thumbnails.
		if (imageView != null) {
			runOnUiThread(new ImageLoadTask(this, imageView, path));
		}
	}

	@Override
	public void onNoFrames(int status) {
		// Both extraction outcomes are turned into handler codes: 666673 for no frames, 666672 for
		// an error.
		handler.sendEmptyMessage(666673);
	}

	@Override
	public void onError(int what) {
		handler.sendEmptyMessage(666672);
	}

	
	@Override
	protected void userTickoff() {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Runs each time the surface is created, rebuilding the player from the path stored in
		// initLayout.
		initVideo(videoPath_);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mediaPlayer != null) {
			// The field is set to null after release so onTouch's null check skips the player
			// until a new surface is created.
			savedPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			playIcon.setVisibility(View.VISIBLE);
		}
	}

}
