/*
 * Scans a QR code with the camera. When the decoded text is JSON that names the same school as the
 * Intent's "schoolId", it sends the code's devkey and randomcode, with the Intent's "teacherId",
 * through ApiClient.scanCode. The camera opens through CameraManager when a preview surface
 * exists, either from surfaceCreated or from onResume, and initCamera then creates the
 * DecodeHandler. onPause and onStop quit that handler and close the driver. handleResult beeps and
 * vibrates, then either sends the request or posts message 0 or 1 to resultHandler after a short
 * delay. ApiClient replies run on the UI thread as a ScannerResponseTask.
 */
package com.renvofen.seebaby;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.elraro.util.KBBApplication;
import com.elraro.zxing.CameraManager;
import com.elraro.zxing.ViewfinderView;
import com.zbar.lib.DecodeHandler;
import com.zbar.lib.InactivityTimer;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONObject;

@SuppressLint({"ShowToast", "CutPasteId"})
public class ScannerQRCodeActivity extends BaseActivity implements SurfaceHolder.Callback, DecodeHandler.Host {

	// True while the preview surface exists. The camera can be opened only while this is true.
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	// Recomputed on every resume from the ringer mode.
	private boolean playBeep;
	private boolean vibrate;
	ImageView flashIcon;
	ProgressBar progressBar;
	DecodeHandler decodeHandler;
	private ImageView flashButton;
	private ImageView backButton;
	private ViewfinderView viewfinderView;
	// Passed to DecodeHandler, and reset to null on each resume.
	private Vector<com.google.zxing.BarcodeFormat> vector;
	private String characterSet;
	// One Toast is reused, so a new message replaces the one being shown.
	private Toast toast;
	private ApiClient scanPresenter;
	public boolean scanning = false;
	
	private String rawResult;
	private String devKey;
	private String randomCode;
	private String schoolId;
	
	// Receives the delayed what-codes 0 and 1 that handleResult posts after rejecting a scan.
	Handler resultHandler = new ScannerHandler(this);
	
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new LoopPlaybackListener(this);

	@Override
	protected void initLayout() {
		try {
			setContentView(R.layout.camera);
			TextView titleView=(TextView) findViewById(R.id.text_title);
			String title=getIntent().getStringExtra("title");
			titleView.setText(TextUtils.isEmpty(title)?getString(R.string.title_activity_scanner_qrcode):title);
			backButton = (ImageView) findViewById(R.id.img_back);
			progressBar = (ProgressBar) findViewById(R.id.progress_bar);
			flashIcon = (ImageView) findViewById(R.id.img_flash_light);
			CameraManager.init(KBBApplication.getInstance());
			viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
			scanPresenter = new ApiClient();
			scanPresenter.setListener(this);
			flashButton = (ImageView) findViewById(R.id.img_flash_light);
			flashButton.setOnClickListener(new FlashToggleListener(this));
			backButton.setOnClickListener(new CloseClickListener2(this));
			hasSurface = false;
			inactivityTimer = new InactivityTimer(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 接收已初始化，但尚未被绘制在屏幕上的视图类型的表面
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Any preview or driver left open is released before the camera is opened again on the new
		// surface.
		if (!hasSurface) {
			CameraManager.getInstance().stopPreview();
			CameraManager.getInstance().closeDriver();
			hasSurface = true;
			initCamera(holder);
		}
	}

	// 接收视图类型的表面大小改变
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	// 接收视图类型的表面被销毁
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that onResume waits for a new surfaceCreated call instead of using a surface
		// that is gone.
		hasSurface = false;

		CameraManager.getInstance().stopPreview();
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			// When the surface lasted through the pause, the camera is reopened here, because
			// surfaceCreated will not be called again.
			if (hasSurface) {
				CameraManager.getInstance().stopPreview();
				CameraManager.getInstance().closeDriver();
				initCamera(surfaceHolder);
			} else {
				surfaceHolder.addCallback(this);
				surfaceHolder
						.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
			vector = null;
			characterSet = null;
			playBeep = true;

			AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
			// The beep is turned off when the ringer is silent or on vibrate.
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				playBeep = false;
			}
			initBeep();
			vibrate = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onPause has usually cleared the handler already. The null check makes this second
		// release harmless.
		if (decodeHandler != null) {
			decodeHandler.quit();
			decodeHandler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The timer is created in initLayout, which must have run for this call to work.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		finish();
		super.onBackPressed();
	}

	void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
			// The handler is created only after onPause or onStop has cleared it. A failure while
			// opening the camera is logged and shown to the user, and leaves no handler.
			if (decodeHandler == null) {
				decodeHandler = new DecodeHandler(this, vector, characterSet);
			}
		} catch (Exception ioe) {
			ioe.printStackTrace();
			showToast(getResources().getString(R.string.camera_open_fail));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (decodeHandler != null) {
			decodeHandler.quit();
			decodeHandler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	/**
	 * Handler scan result
	 *
	 * @param result
	 */
	public void handleResult(String result) {
		try {
			inactivityTimer.reset();
			playBeepAndVibrate();

			/*****获取扫描二维码的返回结果；*****/
			this.rawResult = result;
				
			// Parsing comes first. Text that is not a JSON object, including an empty string,
			// throws and goes to the catch below. optString gives "" for a missing key.
			JSONObject jsonObject = new JSONObject(rawResult);
			devKey = jsonObject.optString("devkey");
			randomCode = jsonObject.optString("randomcode");
			schoolId = jsonObject.optString("schoolid");

			String local_schoolId = getIntent().getStringExtra("schoolId");
			String local_accountId=getIntent().getStringExtra("teacherId");
			
			if (rawResult.equals("")) {
				showToast(getResources().getString(R.string.invalidQrcode));
				Message message = resultHandler.obtainMessage(0);
				resultHandler.sendMessageDelayed(message, 200);
			} else if (!TextUtils.isEmpty(rawResult)  // 有效二维码
					&& TextUtils.isEmpty(schoolId)   // 拿不到学校id
					&& TextUtils.isEmpty(devKey)
					&& TextUtils.isEmpty(randomCode)) {
				showToast(getResources().getString(R.string.cant_get_schoolId));
				Message message = resultHandler.obtainMessage(0);
				resultHandler.sendMessageDelayed(message, 200);
			} else if (!TextUtils.isEmpty(rawResult)  // 有效二维码
					&& TextUtils.isEmpty(schoolId)   // 拿不到学校id
					&& !TextUtils.isEmpty(devKey)
					&& !TextUtils.isEmpty(randomCode)) {
				showToast(getResources().getString(R.string.cant_get_schoolId_before_build));
				Message message = resultHandler
						.obtainMessage(1);
				resultHandler.sendMessageDelayed(message, 500);
			} else if (!TextUtils.isEmpty(devKey)
					&& !TextUtils.isEmpty(schoolId)
					&& !TextUtils.isEmpty(randomCode)) {  // 有效二维码
				if (schoolId.equals(local_schoolId)) {
					progressBar.setVisibility(View.VISIBLE);
					scanPresenter.scanCode("", devKey, randomCode, local_accountId);
				} else {
					showToast(getResources().getString(R.string.scanner_not_school));
					Message message = resultHandler.obtainMessage(1);
					resultHandler.sendMessageDelayed(message, 500);
				}
			}
		} catch (Exception e) {
			// The message includes the raw text, and message 0 is posted after 300 ms.
			showToast(getResources().getString(R.string.cant_get_schoolId) + result);
			Message message = resultHandler.obtainMessage(0);
			resultHandler.sendMessageDelayed(message, 300);
		}
	}

	private void initBeep() {
		try {
			// The player is created only once, and only when the beep is allowed.
			if (playBeep && mediaPlayer == null) {
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setOnCompletionListener(beepCompletionListener);

				AssetFileDescriptor file = getResources().openRawResourceFd(
						R.raw.beep);
				try {
					mediaPlayer.setDataSource(file.getFileDescriptor(),
							file.getStartOffset(), file.getLength());
					// The descriptor is closed once setDataSource has it.
					file.close();
					mediaPlayer.setVolume(0.5f, 0.5f);
					mediaPlayer.prepare();
				} catch (IOException e) {
					// After a failed load the player is dropped, so playBeepAndVibrate plays no
					// sound.
					mediaPlayer = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms.
			vibrator.vibrate(200);
		}
	}

	/**
	 * show Toast
	 *
	 * @param text
	 */
	public void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.setGravity(8, 10, 30);
		toast.show();
	}

	public void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	@Override
	public void onResponse(int requestCode, String resultCode, Object data) {
		runOnUiThread(new ScannerResponseTask(this, requestCode, resultCode, data));
		super.onResponse(requestCode, resultCode, data);
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	// Returns null while the camera is closed, from onPause until initCamera succeeds.
	public Handler getDecodeHandler() {
		return decodeHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void customFinishActivity(Intent intent) {
	}

	@Override
	protected void userTickoff() {
		finish();
	}
}
