/*
 * Drives the back camera for the scanner through the old android.hardware.Camera API, as one
 * process-wide instance. init must run before getInstance returns anything; openDriver must then
 * run with a surface, followed by startPreview, before frames or focus can be requested. Preview
 * frames and focus results go out as one-shot handler messages, so the handler side asks again
 * after each one. The scan square is computed in screen pixels, then scaled into preview-frame
 * pixels so buildLuminanceSource can cut it out of each YUV frame.
 */
package com.elraro.zxing;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for the QR scanner: opens it on a surface, runs the preview, hands single
 * preview frames and auto-focus events to a handler, and switches the light. The scan frame is a
 * centred square of three fifths of the shorter screen side.
 */
public final class CameraManager {

	/**
	 * The delay before a focus result is delivered. It sets the pace at which a handler that
	 * re-asks on every result keeps refocusing.
	 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	/**
	 * Holds the single instance. It stays null until init, and getInstance callers have to handle
	 * that null.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	/**
	 * Guards start and stop so neither runs twice. Frame and focus requests are ignored while it
	 * is false.
	 */
	private boolean previewing;
	/**
	 * Set in configure from the screen orientation at open time. It decides both the display
	 * rotation and the axis swap in getFramingRectInPreview.
	 */
	private boolean portrait;
	private Point screenResolution;
	/**
	 * The chosen preview size in landscape frame pixels. It stays null until configure finds a
	 * size, and getFramingRectInPreview waits for it.
	 */
	private Point cameraResolution;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private Handler previewHandler;
	private int previewMessage;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Only the first context is kept. Later calls do nothing, even with a different context.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() returns null when the device has no back-facing camera. That case
			// becomes an IOException rather than a later NullPointerException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No camera to open");
			}
			camera.setPreviewDisplay(holder);
			// The preview display is set before configure, and configure runs before any
			// startPreview.
			configure();
		}
	}

	public void closeDriver() {
		if (camera != null) {
			// The preview is stopped before release, so pending callbacks are cleared while the
			// camera is still valid.
			stopPreview();
			camera.release();
			camera = null;
			// The next open may pick another preview size, so the scaled rect is dropped.
			// framingRect stays, because the screen size is cached too.
			framingRectInPreview = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Removing the one-shot callback means no frame is delivered after the stop. Clearing
			// the handlers also drops a focus result that is still in flight.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
			previewHandler = null;
			autoFocusHandler = null;
		}
	}

	/**
	 * The next preview frame goes to the handler as message (arg1 width, arg2 height, obj the YUV
	 * bytes).
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					// The handler is read and cleared before the message is sent, so each request
					// delivers at most one frame, even if the camera calls back again.
					Handler target = previewHandler;
					previewHandler = null;
					if (target != null && cameraResolution != null) {
						// arg1 and arg2 are the configured preview size, not the width and height
						// of the screen.
						target.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data)
								.sendToTarget();
					}
				}
			});
		}
	}

	/**
	 * Focuses once; the handler gets message (obj the success flag) a moment later, so that it
	 * can ask again.
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusHandler = handler;
			autoFocusMessage = message;
			try {
				camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera cam) {
						// Cleared before sending, so one request produces at most one delayed
						// message.
						Handler target = autoFocusHandler;
						autoFocusHandler = null;
						if (target != null) {
							target.sendMessageDelayed(target.obtainMessage(autoFocusMessage, success),
									AUTO_FOCUS_INTERVAL_MS);
						}
					}
				});
			} catch (RuntimeException e) {
				// A failed autoFocus call is only logged. No message is sent, so a handler that
				// re-asks on each result stops asking until it calls again.
				e.printStackTrace();
			}
		}
	}

	public void openLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void closeLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	/**
	 * Does nothing while the camera is closed. A light turned on is not restored after a reopen.
	 */
	private void setFlashMode(String mode) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	/**
	 * The scan square in screen pixels.
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			Point screen = getScreenResolution();
			// Example: a 1080x1920 screen gives side 1080*3/5 = 648, left (1080-648)/2 = 216 and
			// top (1920-648)/2 = 636, so the rect is 216,636 to 864,1284. The result is cached and
			// never recomputed, even if the screen later rotates.
			int side = Math.min(screen.x, screen.y) * 3 / 5;
			int left = (screen.x - side) / 2;
			int top = (screen.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * The scan square in preview frame pixels. The frames are landscape; on a portrait screen the
	 * screen's x runs along the frame's y.
	 */
	public Rect getFramingRectInPreview() {
		// Returns null until configure has set cameraResolution, that is, before the first
		// openDriver.
		if (framingRectInPreview == null && cameraResolution != null) {
			Rect rect = new Rect(getFramingRect());
			Point screen = getScreenResolution();
			if (portrait) {
				// Example: a portrait 1080x1920 screen with a 1920x1080 preview and rect
				// 216,636,864,1284 gives left 636*1920/1920 = 636, top 216*1080/1080 = 216, right
				// 1284 and bottom 864. The square is cut along the frame's long side.
				framingRectInPreview = new Rect(rect.top * cameraResolution.x / screen.y,
						rect.left * cameraResolution.y / screen.x,
						rect.bottom * cameraResolution.x / screen.y,
						rect.right * cameraResolution.y / screen.x);
			} else {
				framingRectInPreview = new Rect(rect.left * cameraResolution.x / screen.x,
						rect.top * cameraResolution.y / screen.y,
						rect.right * cameraResolution.x / screen.x,
						rect.bottom * cameraResolution.y / screen.y);
			}
		}
		return framingRectInPreview;
	}

	/**
	 * The part of a preview frame inside the scan square, for zxing's readers.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// Needs an open, configured camera; otherwise rect is null and this throws. width and
		// height must be the frame size delivered with the message.
		Rect rect = getFramingRectInPreview();
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}

	private Point getScreenResolution() {
		if (screenResolution == null) {
			// Read once and cached. Later changes to the display metrics are not seen.
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		}
		return screenResolution;
	}

	/**
	 * Picks the preview size closest to the screen (in landscape terms) and turns the display for
	 * a portrait screen.
	 */
	private void configure() {
		portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		Point screen = getScreenResolution();
		// Preview sizes are listed landscape, so on a portrait screen the wanted width is the
		// screen height.
		int wantX = portrait ? screen.y : screen.x;
		int wantY = portrait ? screen.x : screen.y;
		Camera.Parameters parameters = camera.getParameters();
		// The current preview size is the fallback when the camera lists no supported sizes.
		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			int bestDiff = Integer.MAX_VALUE;
			for (Camera.Size size : sizes) {
				// The Manhattan distance to the wanted size. For example, wanting 1920x1080, the
				// size 1280x720 scores 640+360 = 1000 and 1920x1080 scores 0. On a tie the earlier
				// listed size stays.
				int diff = Math.abs(size.width - wantX) + Math.abs(size.height - wantY);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		if (best != null) {
			parameters.setPreviewSize(best.width, best.height);
			cameraResolution = new Point(best.width, best.height);
		}
		camera.setParameters(parameters);
		if (portrait) {
			// Only the on-screen preview is rotated; frames still arrive landscape, which is why
			// the framing rect is scaled with its axes swapped.
			camera.setDisplayOrientation(90);
		}
		framingRectInPreview = null;
	}
}
