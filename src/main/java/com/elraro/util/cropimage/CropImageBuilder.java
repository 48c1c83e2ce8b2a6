/*
 * Collects options in a builder and hands the builder to a CropFragment that start() adds without
 * a view. The fragment's onCreate launches the camera or the gallery. The first result then either
 * launches the cropper or completes, and a result from the cropper completes with the output file.
 * Every exit goes through complete, fail or the cancel branch; each calls the callback once and
 * removes the fragment. The builder lives only in a field, so a recreated fragment has none.
 */
package com.elraro.util.cropimage;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a picture from the camera or the gallery and, after crop(), has the system cropper cut it
 * to the output size into the output file. The activity results come to a headless fragment, so
 * the calling activity needs no onActivityResult.
 * <pre>
 * CropImageBuilder.with(activity).setSource(CropSource.GALLERY).crop().setOutputSize(500, 500)
 *         .setOutputFile(file).setCallback(callback).start();
 * </pre>
 */
public class CropImageBuilder {

	private static final String TAG = "CropImageBuilder";

	private final Activity activity;
	/**
	 * The defaults are the gallery and no cropping, so without crop() the callback receives the
	 * picked picture's Uri as it is.
	 */
	private CropSource source = CropSource.GALLERY;
	private boolean crop = false;
	private int outputWidth;
	private int outputHeight;
	/**
	 * This is needed for the camera and for cropping, since both derive paths from it. When it is
	 * null, the resulting exception reaches the callback's onError.
	 */
	private File outputFile;
	private CropImageCallback callback;

	private CropImageBuilder(Activity activity) {
		this.activity = activity;
	}

	public static CropImageBuilder with(Activity activity) {
		return new CropImageBuilder(activity);
	}

	public CropImageBuilder setSource(CropSource source) {
		this.source = source;
		return this;
	}

	public CropImageBuilder crop() {
		this.crop = true;
		return this;
	}

	public CropImageBuilder setOutputSize(int width, int height) {
		this.outputWidth = width;
		this.outputHeight = height;
		return this;
	}

	public CropImageBuilder setOutputFile(File file) {
		this.outputFile = file;
		return this;
	}

	public CropImageBuilder setCallback(CropImageCallback callback) {
		this.callback = callback;
		return this;
	}

	public void start() {
		CropFragment fragment = new CropFragment();
		fragment.builder = this;
		FragmentManager fm = activity.getFragmentManager();
		// Adding the viewless fragment runs its onCreate, which launches the first step.
		// commitAllowingStateLoss lets this run even after the activity saved its state.
		fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
	}

	/**
	 * Runs the steps: source picture, then the cropper, then the callback; it removes itself when
	 * done.
	 */
	public static class CropFragment extends Fragment {
		private static final int REQUEST_SOURCE = 1;
		private static final int REQUEST_CROP = 2;

		CropImageBuilder builder;
		private File cameraFile;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (builder == null) {
				// Recreated without its builder: nobody is waiting for a result.
				finish();
				return;
			}
			try {
				Intent intent;
				if (builder.source == CropSource.CAMERA) {
					File dir = builder.outputFile.getParentFile();
					if (dir != null && !dir.exists()) {
						dir.mkdirs();
					}
					// The camera writes beside the output file under a camera_ prefix, e.g.
					// out.jpg gives camera_out.jpg, so a crop can read it and still write the
					// final out.jpg.
					cameraFile = new File(dir, "camera_" + builder.outputFile.getName());
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				} else {
					intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
				}
				// Exceptions here, such as no activity able to handle the intent, go to fail,
				// which reports onError and removes the fragment.
				startActivityForResult(intent, REQUEST_SOURCE);
			} catch (Exception e) {
				fail(e);
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (builder == null) {
				return;
			}
			// A cancelled camera, gallery or crop step all end the same way: onCancel, then
			// removal.
			if (resultCode != Activity.RESULT_OK) {
				if (builder.callback != null) {
					builder.callback.onCancel();
				}
				finish();
				return;
			}
			try {
				if (requestCode == REQUEST_SOURCE) {
					// The camera saved its picture to cameraFile through EXTRA_OUTPUT, so that
					// file is read. The gallery's choice comes as the intent's data.
					Uri picture = builder.source == CropSource.CAMERA ? Uri.fromFile(cameraFile)
							: (data != null ? data.getData() : null);
					if (picture == null) {
						throw new IllegalStateException("no picture returned");
					}
					if (builder.crop) {
						startCrop(picture);
					} else {
						complete(picture);
					}
				} else if (requestCode == REQUEST_CROP) {
					// The cropper wrote to EXTRA_OUTPUT, so the result is the output file's Uri,
					// not anything in the returned intent.
					complete(Uri.fromFile(builder.outputFile));
				}
			} catch (Exception e) {
				fail(e);
			}
		}

		private void startCrop(Uri picture) {
			File dir = builder.outputFile.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(picture, "image/*");
			// The cropper runs in another app and needs read access to a content Uri that came
			// from the gallery.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra("crop", "true");
			// Aspect and size are fixed only when both values are positive, e.g. 500 by 500 gives
			// a square 500 by 500 crop. Otherwise the user crops freely at any size.
			if (builder.outputWidth > 0 && builder.outputHeight > 0) {
				intent.putExtra("aspectX", builder.outputWidth);
				intent.putExtra("aspectY", builder.outputHeight);
				intent.putExtra("outputX", builder.outputWidth);
				intent.putExtra("outputY", builder.outputHeight);
			}
			intent.putExtra("scale", true);
			// With return-data false, the cropped image is saved to EXTRA_OUTPUT instead of being
			// sent back as a bitmap in the result.
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(builder.outputFile));
			intent.putExtra("outputFormat", "JPEG");
			startActivityForResult(intent, REQUEST_CROP);
		}

		private void complete(Uri uri) {
			if (builder.callback != null) {
				builder.callback.onComplete(uri);
			}
			finish();
		}

		private void fail(Exception e) {
			if (builder != null && builder.callback != null) {
				builder.callback.onError(e);
			}
			finish();
		}

		private void finish() {
			// getFragmentManager is null once the fragment is detached, and then there is nothing
			// to remove.
			if (getFragmentManager() != null) {
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			}
		}
	}
}
