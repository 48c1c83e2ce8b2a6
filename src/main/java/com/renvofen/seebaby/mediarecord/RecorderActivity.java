/*
 * Records a video as press-and-hold segments: touching the capture button starts a MediaRecorder
 * on the camera into a new numbered mp4 in videoDir, and lifting it stops the recorder, reads the
 * file's duration, and appends the segment to recordedFiles and to the progress bar. The rollback
 * button removes the newest segment over two presses. The OK button either hands several segments
 * to VideoProcessor, which answers through onMergeSuccess or onMergeFailure, or renames a single
 * segment and opens the publish screen. The camera is opened when the preview surface is created
 * and released when the surface is destroyed or the activity ends. totalTime, recordedFiles and
 * the progress bar's time points have to move together on every add and delete.
 */
package com.renvofen.seebaby.mediarecord;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elraro.recorder.MergeListener;
import com.elraro.recorder.ProgressView;
import com.elraro.recorder.RecordState;
import com.elraro.recorder.TimeLimitListener;
import com.elraro.recorder.VideoProcessor;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;
import com.elraro.util.StorageUtils;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.liferecord.PublishLifeRecordActivity;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Also serves as the preview surface callback, the button listeners, the merge listener and the
 * progress bar's time-limit listener.
 */
@SuppressLint("NewApi")
public class RecorderActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener, MergeListener, TimeLimitListener {

	/**
	 * Becomes true on the first segment start and is never set back to false here.
	 */
	private boolean hasStarted = false;
	/**
	 * True from a start in onTouch until stopRecording; ACTION_UP, ACTION_CANCEL and onPause only
	 * stop a segment while this is set.
	 */
	private boolean recording = false;
	private boolean recordFinished = true;
	/**
	 * Set by the first rollback press; a second press deletes the segment, and starting a new
	 * segment clears it.
	 */
	private boolean rollbackPending = false;
	private ImageView rollbackButton;
	private ImageView captureButton;
	private ImageView okButton;
	private ImageView flashButton;
	private View albumView;
	private boolean flashOn = false;
	private Camera camera;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private boolean previewing;
	/**
	 * Starts true because Camera.open() with no id opens the first back-facing camera;
	 * switchCamera flips it.
	 */
	private boolean usingBackCamera = true;
	/**
	 * Folder for segments and for the final file; onTouch may point it at secondary storage before
	 * a segment starts.
	 */
	private File videoDir;
	private ProgressView progressView;
	private File recordFile;
	private MediaRecorder mediaRecorder;
	/**
	 * Random name per activity instance: segments are videoName_N.mp4 and the finished video is
	 * videoDir/videoName with no extension.
	 */
	private String videoName;
	/**
	 * Paths of kept segments in recording order; the last entry is the one rollback deletes.
	 */
	private LinkedList<String> recordedFiles = new LinkedList<String>();
	private VideoProcessor videoProcessor;
	private int orientation;
	/**
	 * Latched from orientation at the first segment start and reset only in initLayout.
	 */
	private int recordOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
	/**
	 * Summed duration in ms of kept segments; it is pushed to the progress bar as a cumulative
	 * time point.
	 */
	long totalTime = 0l;
	LoadingDialog loadingDialog = new LoadingDialog();
	private long recordStartTime;
	/**
	 * Start time of the newest segment, used by onTouch to ignore presses within 2000 ms.
	 */
	private long lastRecordStartTime;
	/**
	 * Makes the guide appear only on the first gain of window focus.
	 */
	private boolean firstFocus = true;
	private boolean guideShowing = false;

	/**
	 * Passing false while recording disables back, camera switch, OK, rollback and flash, so none
	 * of them can act on a running MediaRecorder.
	 */
	private void setControlsEnabled(boolean lock) {
		findViewById(R.id.btn_back).setEnabled(lock);
		findViewById(R.id.rel_recorder_title_change).setEnabled(lock);
		okButton.setEnabled(lock);
		rollbackButton.setEnabled(lock);
		flashButton.setEnabled(lock);
	}

	/**
	 * The capture button gets a touch listener rather than a click listener so that hold-to-record
	 * sees both DOWN and UP; the progress bar calls onLimitReached when full.
	 */
	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.rel_recorder_title).setOnClickListener(this);
		findViewById(R.id.rel_recorder_title_flash).setOnClickListener(this);
		findViewById(R.id.rel_recorder_title_change).setOnClickListener(this);
		rollbackButton = (ImageView) findViewById(R.id.img_recorder_back_kuaichui);
		rollbackButton.setOnClickListener(this);
		captureButton = (ImageView) findViewById(R.id.img_recorder_capture);
		captureButton.setOnTouchListener(this);
		okButton = (ImageView) findViewById(R.id.img_recorder_ok);
		okButton.setOnClickListener(this);
		albumView = findViewById(R.id.text_recorder_album);
		albumView.setOnClickListener(this);
		flashButton = (ImageView) findViewById(R.id.rel_recorder_title_flash);
		progressView = (com.elraro.recorder.ProgressView) findViewById(R.id.recorder_progress);
		progressView.setTimeListener(this);
	}

	/**
	 * Shows the hint once, until onTouch stores the pref. The hint's right margin is set to the
	 * capture button's right edge, which is only known after layout, hence the call from
	 * onWindowFocusChanged.
	 */
	private void showGuide() {
		try{
			PrefsHelper ph = new PrefsHelper(this);
			if(!ph.getBoolean("act_recorder_guide",false)){
				int lm = captureButton.getRight();
				View kb = findViewById(R.id.recorder_kb);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) kb.getLayoutParams();
				lp.rightMargin = lm;
				kb.setLayoutParams(lp);
				kb.setVisibility(View.VISIBLE);
				guideShowing = true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The drop in the progress bar's last time point after the DELETE state is taken as the
	 * removed segment's length. Example: points 2000 and 5000 give la=5000 and cg=2000, so
	 * totalTime falls by 3000 and OK is disabled because 2000 < 3000.
	 */
	private void deleteLastSegment() {
		int la = progressView.getLastTime();
		progressView.setCurrentState(RecordState.DELETE);
		rollbackPending = false;
		// With no points left, the total is reset to zero instead of subtracted.
		if (progressView.hasNoTimePoints()) {
			rollbackButton.setEnabled(false);
			totalTime = 0;
			okButton.setEnabled(false);
		} else {
			int cg = progressView.getLastTime();
			Log.e("1234", "totalTime=" + totalTime + ",(frontTime - lastTime)="
					+ (la - cg));
			totalTime -= (la - cg);
			okButton.setEnabled(cg >= 3000 ? true : false);
		}
		// The file goes from both the list and the disk; updateButtons brings the album entry back
		// once the list is empty.
		if (recordedFiles.size() > 0) {
			String url = recordedFiles.removeLast();
			File file = new File(url);
			file.delete();
			updateButtons();
		}
	}

	/**
	 * Looks for the first camera id facing the other way, releases the current camera, opens that
	 * one and restarts the preview on the same holder; if none exists, nothing changes.
	 */
	private void switchCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, info);
			if(usingBackCamera){
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					camera.stopPreview();
					camera.release();
					camera = null;
					camera = Camera.open(i);
					try {
						camera.setPreviewDisplay(surfaceHolder);
						camera.startPreview();
					} catch (Exception e) {
						e.printStackTrace();
					}
					usingBackCamera = false;
					break;
				}
			}else{
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					camera.stopPreview();
					camera.release();
					camera = null;
					camera = Camera.open(i);
					try {
						camera.setPreviewDisplay(surfaceHolder);
						camera.startPreview();
					} catch (IOException e) {
						e.printStackTrace();
					}
					usingBackCamera = true;
					break;
				}
			}
		}
	}

	/**
	 * Duration comes from the file's metadata rather than from wall time. Example: totalTime 2500
	 * plus a 1200 ms segment gives 3700, a point at 3700, and OK enabled since 3700 > 3000.
	 */
	private void stopRecording() {
		int ltime = 0;
		stopRecorder();
		recording = false;
		recordFinished = true;
		setControlsEnabled(true);
		// OK stays off unless the total after this segment exceeds 3000 ms.
		okButton.setEnabled(false);
		Log.e("1234", "时间ltime="+(System.currentTimeMillis()-recordStartTime));
		Log.e("1234", "myRecFile.length=" + recordFile.length());
			try{
				MediaMetadataRetriever mmr = new MediaMetadataRetriever();
				mmr.setDataSource(recordFile.getPath());
				String ldrString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				Log.e("1234", "时间duration="+ldrString);
				if(ldrString!=null){
					try{
						ltime = Integer.valueOf(ldrString);
					}catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		// A duration of zero or an unreadable one means the segment is dropped and its file
		// deleted, with totals unchanged.
		if(ltime<=0){
			if (recordFile != null) {
				recordFile.delete();
			}
		}else{
			totalTime += ltime;
			Log.e("1234", "时间totalTime="+totalTime);
			progressView.addTimePoint((int)totalTime);
			if (recordFile != null) {
				recordedFiles.add(recordFile.getPath());
			}
		}
		if(totalTime>3000){
			okButton.setEnabled(true);
		}
		Log.d("home", "  State.PAUSE :"+RecordState.PAUSE);
		progressView.setCurrentState(RecordState.PAUSE);
		updateButtons();
		
	}

	/**
	 * The album entry is shown only while no segment exists, and rollback and OK only while one
	 * does.
	 */
	private void updateButtons() {
		if (recordedFiles.isEmpty()) {
			rollbackButton.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
			albumView.setVisibility(View.VISIBLE);
		} else {
			rollbackButton.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.VISIBLE);
			albumView.setVisibility(View.GONE);
		}
	}

	/**
	 * The torch is set while the app still holds the camera, and unlock then hands the camera to
	 * MediaRecorder. The setters run in the order MediaRecorder requires: camera and sources, then
	 * output format, then size, rate and encoders, then output file, prepare and start.
	 */
	@SuppressLint("InlinedApi") private void startRecording() {
		try {
			if (camera == null) {
				camera = Camera.open();
			} else {
				camera.stopPreview();
			}
			if (flashOn) {
				turnOnFlash(camera);
			}
			camera.unlock();
			if (mediaRecorder == null) {
				mediaRecorder = new MediaRecorder();
				mediaRecorder.setOnErrorListener(null);
			} else {
				mediaRecorder.reset();
			}
			Log.d("1234", "mOrientation="+orientation);
			if(recordOrientation==OrientationEventListener.ORIENTATION_UNKNOWN){
				recordOrientation = orientation;
			}
			// The index is the count of kept segments, e.g. name_2.mp4 with two kept; after a
			// rollback the next segment reuses the freed index.
			recordFile = new File(videoDir, videoName + "_" + recordedFiles.size() + ".mp4");
			mediaRecorder.setCamera(camera);
			mediaRecorder.setOrientationHint(0);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setVideoSize(640, 480);
			mediaRecorder.setVideoFrameRate(30);
			// 1.5 * 1024 * 1024 = 1572864 bits per second.
			mediaRecorder.setVideoEncodingBitRate((int) (1.5f*1024*1024));
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			// AAC is used from API 10 up, the default encoder below.
			if(Build.VERSION.SDK_INT>9){
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			}else{
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			}
			mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Exceptions from stop are swallowed, e.g. when the segment captured no data; such a file then
	 * yields no duration and stopRecording drops it. lock takes the camera back from MediaRecorder
	 * so its flash can be turned off.
	 */
	private void stopRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setPreviewDisplay(null);
			try {
				mediaRecorder.stop();
			} catch (IllegalStateException e) {
				
			}catch (RuntimeException e) {
				
			}catch (Exception e) {
			}
		}
		if (camera != null) {
			camera.lock();
			turnOffFlash(camera);
		}
	}

	
	/**
	 * Both merge callbacks post their work with runOnUiThread, so VideoProcessor may call them
	 * from any thread.
	 */
	@Override
	public void onMergeFailure() {
		runOnUiThread(new RecorderErrorTask(this));
		Log.e("1234", "视频合并失败");
	}

	@Override
	public void onMergeSuccess(String filename) {
		runOnUiThread(new PublishRecordTask(this, filename));
		Log.e("1234", "视频合并成功");
	}

	/**
	 * Returns true only when it switched to torch; it returns false for no camera, no parameters,
	 * no flash modes, torch already on, torch unsupported, or an exception.
	 */
	public boolean turnOnFlash(Camera camera) {
		boolean flashModeSet = false;
		if (null == camera) {
			return flashModeSet;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (null == parameters) {
				return flashModeSet;
			}
			List<String> flashModes = parameters.getSupportedFlashModes();
			String flashMode = parameters.getFlashMode();
			if (null == flashModes) return flashModeSet;
			if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
				return flashModeSet;
			}
			if (!flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				return false;
			}
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			flashModeSet = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flashModeSet;
	}

	/**
	 * When the bar is full, the running segment is stopped here; the later ACTION_UP then skips
	 * stopping because isLimitReached is true.
	 */
	@Override
	public void onLimitReached() {
		Log.e("1234", "录制时间到了");
		stopRecording();
	}
	
	/**
	 * Returns true only when it changed the mode to off, by the same checks as turnOnFlash.
	 */
	public boolean turnOffFlash(Camera camera) {
		boolean flashModeUnset = false;
		if (null == camera) {
			return flashModeUnset;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (null == parameters) {
				return flashModeUnset;
			}
			List<String> flashModes = parameters.getSupportedFlashModes();
			String flashMode = parameters.getFlashMode();
			if (null == flashModes) {
				return flashModeUnset;
			}

			if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
				return flashModeUnset;
			}
			if (!flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
				return flashModeUnset;
			}
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			flashModeUnset = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flashModeUnset;
	}


	
	/**
	 * Both references are nulled so startRecording or surfaceCreated opens fresh objects; a second
	 * call, as from onDestroy after surfaceDestroyed, finds nothing to release.
	 */
	public void releaseCamera() {
		if (camera != null) {
			camera.release();
		}
		camera = null;
		if (mediaRecorder != null) {
			mediaRecorder.setOnErrorListener(null);
			try {
				mediaRecorder.release();
			} catch (IllegalStateException e) {

			} catch (Exception e) {

			}
		}
		mediaRecorder = null;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d("home", "surfaceChanged");
		try{
			Log.d("1234", width+"*"+height);
			RelativeLayout.LayoutParams lp;
			lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
			// keep the preview at 4:3
			float sw = width>height ? height*1.0f/width : width*1.0f/height;
			if(sw>0.75){
				lp.width = width;
				lp.height = width*3/4;
			}else{
				lp.width = height*4/3;
				lp.height = height;
			}
			surfaceView.setLayoutParams(lp);
			// The preview starts once per surface at 640x480, matching the recorder size;
			// surfaceDestroyed clears previewing for the next surface.
			if (!previewing&&camera!=null) {
				Camera.Parameters para = camera.getParameters();
				para.setPreviewSize(640, 480);
				camera.setParameters(para);
				try {
					camera.setPreviewDisplay(holder);
					camera.startPreview();
					previewing = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// If the camera cannot be opened, the emergency dialog is shown and camera stays null,
		// which the other methods check before use.
		Log.d("home", "surfaceCreated");
		try {
			camera = Camera.open();
			if (camera == null) {
				showDlgEmergency(getString(R.string.camera_open_fail));
			}
		} catch (Exception e) {
			showDlgEmergency(getString(R.string.camera_open_fail));
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("home", "surfaceDestroyed");
		previewing = false;
		releaseCamera();
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void initLayout() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_recorder);
		initViews();
		// Cleared on each layout init so the next first segment latches orientation again.
		recordOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
		File sdCard = Environment.getExternalStorageDirectory();

		// The folder is built only when external storage gives a path; otherwise videoDir stays
		// null.
		if (null != sdCard) {
			String cacheRootPath = sdCard.getAbsolutePath() + File.separator
					+ this.getString(R.string.app_folder) + File.separator
					+ "videotmp" + File.separator;
			videoDir = new File(cacheRootPath);
			if (!videoDir.exists()) {
				videoDir.mkdirs();
			}
		}
		videoName = UUID.randomUUID().toString();
		videoProcessor = new VideoProcessor();
		videoProcessor.setListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		surfaceView = (SurfaceView) findViewById(R.id.img_recorder_pre);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are needed for camera preview on old Android versions.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		IntentFilter filter = new IntentFilter("close_recorder_activity");
		// Sending close_recorder_activity finishes this screen; onDestroy unregisters the
		// receiver.
		registerReceiver(finishReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btn_back:
				KBBApplication.getApplication().setInBackground(false);
				finish();
				break;
			case R.id.img_recorder_back_kuaichui:
				// first press marks the last segment, second press deletes it
				if (!rollbackPending) {
					progressView.setCurrentState(RecordState.ROLLBACK);
					rollbackPending = true;
				} else {
					deleteLastSegment();
				}
				break;
			case R.id.rel_recorder_title_flash:
				// Only the preference changes here; startRecording applies the torch at the next
				// segment.
				flashOn = !flashOn;
				flashButton.setImageResource(flashOn?R.drawable.shansuo_on:R.drawable.shansuo_off);
				break;
			case R.id.rel_recorder_title_change:
				switchCamera();
				break;
			case R.id.text_recorder_album:
				KBBApplication.getApplication().setInBackground(false);
				startActivity(new Intent(this, VideoBucketSelectActivity.class).putExtra("leader", getIntent().getBooleanExtra("leader", false)));
				break;
			case R.id.img_recorder_ok:
				// Renames any path not containing .mp4 to path_i.mp4, such as the extensionless
				// file stored by the single-segment case when OK is pressed again.
				for (int i = 0; i < recordedFiles.size(); i++) {
					String path = recordedFiles.get(i);
					if(!path.contains(".mp4")){
						File RecFile = new File(path);
						RecFile.renameTo(new File(path+"_"+i+".mp4"));
						recordedFiles.set(i, path+"_"+i+".mp4");
					}
				}
				long stime;
				// With several segments the merge runs asynchronously and reports through
				// onMergeSuccess or onMergeFailure. With exactly one, the file is renamed to
				// videoName with no extension, and the original path is used if the rename fails.
				// With none, nothing happens.
				if(recordedFiles.size()>1){
					loadingDialog.show(this);
					stime=System.currentTimeMillis();
					videoProcessor.mergeFiles(recordedFiles, videoDir.getPath() + File.separator + videoName);
				}else if(recordedFiles.size()==1){
					stime=System.currentTimeMillis();
					String path = recordedFiles.get(0);
					boolean ren = new File(path).renameTo(new File(videoDir.getPath() + File.separator + videoName));
					// totalTime is passed as a string in ms.
					PhotoUtils.insertVideoToGallery(this, ren?(videoDir.getPath() + File.separator + videoName):path, "" + totalTime);
					Intent intent = new Intent(this, PublishLifeRecordActivity.class);
					intent.putExtra("start_way", 3);
					intent.putExtra("leader", getIntent().getBooleanExtra("leader", false));
					intent.putExtra("mp4_filepath", ren ? videoDir.getPath() + File.separator + videoName : path);
					if(ren){
						recordedFiles.clear();
						recordedFiles.add(videoDir.getPath() + File.separator + videoName);
					}
					KBBApplication.getApplication().setInBackground(false);
					startActivity(intent);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created with the instance; registered in initLayout and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new RecorderFinishReceiver(this);

	@Override
	protected void onDestroy() {
		// The camera is released before unregistering, and both happen before the superclass
		// teardown.
		releaseCamera();
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// A running segment is closed when the activity leaves the foreground, under the same
		// storage and limit checks as ACTION_UP.
		Log.d("1234", "onPause");
		if (recording) {
			if ((PhotoUtils.getPrimaryFreeSpace() >= 20 || PhotoUtils.getSecondaryFreeSpace() >= 20)) {
				if (!progressView.isLimitReached()) {
					recordFinished = false;
					Log.d("1234", "up touch");
					stopRecording();
				}
			}
		}
		super.onPause();
	}
	
	/**
	 * Returns true for every event so the button keeps receiving the UP after a DOWN.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public boolean onTouch(View view, MotionEvent event) {
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(guideShowing){
					// The first touch-down after the guide appears hides it and stores the pref so
					// it never shows again.
					findViewById(R.id.recorder_kb).setVisibility(View.GONE);
					PrefsHelper ph = new PrefsHelper(this);
					ph.putBoolean("act_recorder_guide", true);
					guideShowing = false;
				}
				// presses within 2 s of the last start are ignored
				if (PhotoUtils.getPrimaryFreeSpace() >= 20) {
						// Example: with the last start at 10000, a press at 11500 gives 9500,
						// which is not > 10000, so it is ignored; a press at 12100 gives 10100 and
						// starts recording.
						if (!recording && !progressView.isLimitReached()&&System.currentTimeMillis()-2000>lastRecordStartTime) {
							albumView.setVisibility(View.GONE);
							recordStartTime = System.currentTimeMillis();
							lastRecordStartTime = recordStartTime;
							startRecording();
							recording = true;
							rollbackPending = false;
							setControlsEnabled(false);
							if (!hasStarted) {
								hasStarted = true;
							}
							progressView.setCurrentState(RecordState.START);
						}
				} else if (PhotoUtils.getSecondaryFreeSpace() >= 20) {

						if (!recording && !progressView.isLimitReached()&&System.currentTimeMillis()-2000>lastRecordStartTime) {
							// The segment goes to the storage with space, so the folder is switched
							// before it starts.
							String cacheRootPath = (String) StorageUtils.getStoragePaths().get(0)
									+ File.separator + this.getString(R.string.app_folder)
									+ File.separator + "videotmp"
									+ File.separator;
							videoDir = new File(cacheRootPath);
							if (!videoDir.exists()) {
								videoDir.mkdirs();
							}
							albumView.setVisibility(View.GONE);
							recordStartTime = System.currentTimeMillis();
							lastRecordStartTime = recordStartTime;
							startRecording();
							recording = true;
							rollbackPending = false;
							setControlsEnabled(false);
							if (!hasStarted) {
								hasStarted = true;
							}
							progressView.setCurrentState(RecordState.START);
						}
				}else{
					// Neither storage has space, so no segment starts.
					Toast.makeText(this, "SD卡没有多余空间", Toast.LENGTH_LONG).show();
				}

				break;
			// Lifting or cancelling ends the segment unless the bar is full, in which case
			// onLimitReached has already stopped it.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (recording) {
					if ((PhotoUtils.getPrimaryFreeSpace() >= 20 || PhotoUtils.getSecondaryFreeSpace() >= 20)) {
						if (!progressView.isLimitReached()) {
							recordFinished = false;
							stopRecording();
						}
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The guide needs laid-out views, which exist by the first focus gain.
		if(hasFocus&&firstFocus){
			firstFocus = false;
			showGuide();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
}
