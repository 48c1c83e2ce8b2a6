/*
 * Keeps up to nine food images in a grid and uploads them. The grid is seeded from a
 * comma-separated "foodlist" extra and grows through the camera or a picker screen. foodList is
 * the one list shared by the adapter, the camera result and the delete handler. Seeded entries
 * carry their name in the key, camera images their path in the value, and a trailing "add" tile
 * stays while fewer than nine images are shown. The right title button shows a loading dialog and
 * runs ImageUploadTask off the UI thread. onResponse either stores a fresh token and restarts the
 * upload, or cancels it. The exit, loading and source dialogs share one dialog field, and each
 * returns early while another is showing, so at most one is visible.
 */
package com.renvofen.seebaby.recipe;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.KeyValue;
import com.elraro.entity.response.QiniuTokenResponse;
import com.elraro.util.DensityUtil2;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ToastUtils;
import com.ui.adapter.ImageGridAdapter;
import com.ui.adapter.OnItemActionListener;
import com.ui.base.InnerGridView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.picture.PicSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FoodImagesSelectActivity extends BaseActivity implements
		View.OnClickListener, OnItemActionListener {
	/**
	 * 图片展示列表。
	 * */
	private InnerGridView gridView;

	ImageGridAdapter adapter;
	ApiClient photoHelper;

	ImageUploadTask uploadTask;

    /**
     * Holds nine images at most, plus the "add" tile whenever there are fewer than nine.
     */
    ArrayList<KeyValue> foodList;//图片列表

	Dialog dialog;

	// 图片地址缓存。
	private String cameraPicPath = "";
	/**
	 * Path of the newest gallery image just before the camera starts, compared after capture to
	 * tell whether the camera app also wrote a gallery row.
	 */
	private String lastGalleryPath = "";

	/**
	 * Set by a camera addition or a delete; when true, back and the left button show the exit
	 * dialog instead of finishing.
	 */
	boolean changed = false;

    /**
     * Counts only seeded entries: setupGrid increments it and deleting a keyed item decrements it,
     * but camera additions do not. openPicSelect passes 9 minus this, so "a,b,c" gives 3 and lets
     * six more be picked.
     */
    private int selectedCount;//记录选中的图片数量，用于判断还能选几张

	@Override
	@SuppressLint("NewApi")
	protected void initLayout() {
		setContentView(R.layout.fragment_select_images);
		photoHelper = new ApiClient();
		photoHelper.setListener(this);

		// The same receiver takes both selection-complete actions; onDestroy's single unregister
		// removes both.
		registerReceiver(resultReceiver, new IntentFilter(
				"activity.PicselectActivity.Selectcomlete"));
		registerReceiver(resultReceiver, new IntentFilter(
				"activity.PicselectScanActivity.Selectcomlete"));

		((ImageView) findViewById(R.id.imageViewRight)).setImageResource(R.drawable.btn_back_selector);
		((TextView) findViewById(R.id.TextViewCenter)).setText(R.string.ac_what_uploadimage);
        ((TextView) findViewById(R.id.tv_food_name)).setText(getIntent().getStringExtra("foodtype"));

        gridView = (InnerGridView) findViewById(R.id.gridView);
        int size = 300;
        // Caps the grid at 300dp tall, converted to pixels for this screen's density.
        gridView.setMaxHeight(DensityUtil2.dip2px(this, size));
		// setOverScrollMode exists only from API 9, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 9) 
       {
            gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

		setupGrid();

	    findViewById(R.id.imageViewLeft).setOnClickListener(this);
        findViewById(R.id.imageViewRight).setOnClickListener(this);
    }

	private void setupGrid() {
		foodList = new ArrayList<KeyValue>();
		String array = getIntent().getStringExtra("foodlist");
		if (!TextUtils.isEmpty(array)) {
			String[] list = array.split(",");
			for (String pic : list) {
                // Extra names beyond the ninth are dropped; twelve names keep the first nine and
                // leave no room for the add tile.
                if (foodList.size() < 9) {
                    foodList.add(new KeyValue(pic, ""));
                    selectedCount++;
                }
			}
		}
		// The add tile appears only while there is room for another image.
		if (foodList.size() < 9)
			foodList.add(new KeyValue("add", ""));
        adapter = new ImageGridAdapter(this, foodList);
		adapter.setItemClickListener(this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void initAfterLogin() {
	}

	/**
	 * 返回上级界面
	 * */
	@Override
	public void onBackPressed() {
		if (changed) {// 图片有改变
			showExitDialog();
		} else {
			KBBApplication.getInstance().setAppVisible(false);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.imageViewLeft:
				if (changed) {// 需要保存提示
					showExitDialog();
				} else {
					KBBApplication.getInstance().setAppVisible(false);
					setResult(RESULT_OK);
					finish();
				}
				break;
			case R.id.imageViewRight:
				// 添加提交。
				showLoadingDialog();
				startUpload();
				break;
			}
		} catch (Exception ignore) {
		}
	}

	/** 用于接收返回值的广播 */
	private BroadcastReceiver resultReceiver = new PictureSelectReceiver(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			switch (requestCode) {
			// 1010 is the request code openCamera starts the capture with.
			case 1010: // 拍照
				// A cancelled camera (RESULT_CANCELED) adds nothing.
				if (resultCode != RESULT_CANCELED) {
					try {
						String[] proj = { MediaStore.Images.Media.DATA,
								MediaStore.Images.Media._ID };

						// Get the Cursor of the bitmap
						final Cursor cursor = getApplicationContext()
								.getContentResolver()
								.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										proj, null, null, "datetaken DESC");
						// This reads the newest gallery image by datetaken, for comparison with
						// the path recorded in openCamera.
						// an empty gallery has no row to read; the captured file is used then
						String sPath = cursor.moveToPosition(0) ? cursor.getString(cursor
								.getColumnIndex(proj[0])) : lastGalleryPath;
						cursor.close();

						Log.d("1234", "sPath=" + sPath);
						KeyValue addedPic;
						// A newest-path change means the camera app also saved into the gallery.
						// If that file decodes to a positive area, it is used and the temporary
						// capture file is deleted. Otherwise, or with no change, the capture file
						// at cameraPicPath is used.
						if (!lastGalleryPath.equals(sPath)) {
							BitmapFactory.Options newOpts = new BitmapFactory.Options();
							// Only the bounds are read, so outWidth times outHeight is zero or
							// negative for a file that cannot be decoded, and no bitmap memory is
							// spent.
							newOpts.inJustDecodeBounds = true;

							BitmapFactory.decodeFile(sPath, newOpts);
							if (newOpts != null
									&& newOpts.outWidth * newOpts.outHeight > 0) {// 删除拍摄的缓存图片
								File cec = new File(cameraPicPath);
								cec.delete();
								addedPic = new KeyValue("", sPath);
							} else
								addedPic = new KeyValue("", cameraPicPath);
						} else
							addedPic = new KeyValue("", cameraPicPath);
                        // Inserting at size minus one keeps the add tile last.
                        foodList.add(foodList.size() - 1,
                                addedPic);
						// Eight images plus the add tile is nine entries; one more makes ten, so
						// index 9, the add tile, is removed and exactly nine images remain.
						if (foodList.size() == 10)
                            foodList.remove(9);
						changed = true;

						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						ToastUtils.showToast(this,R.string.ac_album_error);
					}
				}
				break;
			}

			// Passed on for every request code, including camera results handled above.
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
	}

	/*
	 * 打开摄像
	 */
	final void openCamera() {
		// The newest gallery path is recorded before the capture so onActivityResult can compare
		// against it.
		if (PhotoUtils.isSdCardMounted()) {
			String[] proj = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID };

			// Get the Cursor of the bitmap
			final Cursor cursor = getApplicationContext()
					.getContentResolver()
					.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							proj, null, null, "datetaken DESC");
			// an empty gallery has no row to read
			if (cursor.moveToPosition(0)) {
				lastGalleryPath = cursor.getString(cursor
						.getColumnIndex(proj[0]));
			}
			cursor.close();

			Log.d("1234", "mPicPathTemp=" + lastGalleryPath);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// A random UUID name keeps each capture from overwriting an earlier file in the photo
			// directory.
			final String path = UUID.randomUUID().toString();
			cameraPicPath = PhotoUtils.getPhotoPath() + File.separator + path
					+ ".jpg";
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					cameraPicPath)));

			startActivityForResult(intent, 1010);
			Log.d("1234", "mPicPath=" + cameraPicPath);
		} else {
			ToastUtils.showToast(this,R.string.ac_sdcard_not);
		}
	}

	/*
	 * 打开本地相册选择
	 */
	final void openPicSelect() {
		// Only entries with a non-empty value are sent as already checked. Seeded entries and the
		// add tile have empty values, so they are left out.
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < foodList.size(); i++) {
            KeyValue key = foodList.get(i);
			if (!TextUtils.isEmpty(key.getValue()))
				list.add(key.getValue());
		}
		KBBApplication.getInstance().setAppVisible(false);
		Intent intent = new Intent(this, PicSelectActivity.class);
		intent.putStringArrayListExtra("checked_list", list);
		intent.putExtra("yuantu", original);
		// Example: two seeded images give a maxCount of 7.
		intent.putExtra("maxCount", 9 - selectedCount);
		startActivity(intent);
	}

	/**
	 * 显示退出的提示框
	 * */
	private void showExitDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				return;
			}
			View layout = getLayoutInflater().inflate(
					R.layout.cus_dialog_content_info, null);
			((TextView) (layout.findViewById(R.id.tvTilte)))
					.setText(R.string.ac_personinfo_tips);
			((TextView) (layout.findViewById(R.id.tvButton1)))
					.setText(R.string.yes);
			((TextView) (layout.findViewById(R.id.tvButton2)))
					.setText(R.string.no);
			ImageSelectDialogClickListener listener = new ImageSelectDialogClickListener(
					this);
			layout.findViewById(R.id.tvButton1).setOnClickListener(listener);
			layout.findViewById(R.id.tvButton2).setOnClickListener(listener);
			dialog = new Dialog(this, R.style.Theme_dialog);
			dialog.setContentView(layout);
			dialog.getWindow().setWindowAnimations(
					R.style.notification_dialog_animation);
			DisplayMetrics dm = new DisplayMetrics();

			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The dialog takes 90% of the screen width, for example 972 pixels on a
			// 1080-pixel-wide display, and wraps its content height.
			dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9),
					WindowManager.LayoutParams.WRAP_CONTENT);
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 显示图片上传的提示
	final void showLoadingDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				return;
			}
			View layout = getLayoutInflater().inflate(
					R.layout.cus_dialog_content_loading, null);
			dialog = new Dialog(this, R.style.Theme_dialog);
			dialog.setContentView(layout);
			dialog.getWindow().setWindowAnimations(
					R.style.notification_dialog_animation);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// A fixed 120dp square, non-cancelable so it stays up until the upload flow dismisses
			// it. The back key goes to BackKeyListener.
			dialog.getWindow().setLayout(DensityUtil2.dip2px(this, 120),
					DensityUtil2.dip2px(this, 120));
			dialog.setCancelable(false);
			dialog.setOnKeyListener(new BackKeyListener(this));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 更新修改的内容
	final void startUpload() {
		// Every call builds a new task over the live foodList. onResponse relies on this to retry
		// with a new token.
		uploadTask = new ImageUploadTask(this, foodList, uploadCallback);
		// The task runs on a freshly created pool so the upload stays off the UI thread.
		ExecutorService executorService = Executors.newFixedThreadPool(3);
		executorService.execute(uploadTask);
	}

	private ImageListCallback uploadCallback = new UploadCallback(this);

	// 图片选择来源
	private void showPickDialog() {
		if (dialog != null && dialog.isShowing())
			return;
		View layout = getLayoutInflater().inflate(
				R.layout.cus_dialog_content_picture, null);
		ImageSourceClickListener listener = new ImageSourceClickListener(this);
		layout.findViewById(R.id.tvTake).setOnClickListener(listener);
		layout.findViewById(R.id.tvFile).setOnClickListener(listener);
		layout.findViewById(R.id.buttomView).setOnClickListener(listener);
		dialog = new Dialog(this, R.style.Theme_dialog);
		dialog.setContentView(layout);
		// The window is anchored to the bottom and stretched to the full display width.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = getWindowManager().getDefaultDisplay().getWidth();
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setWindowAnimations(
				R.style.notification_bottom_dialog_animation);
		dialog.show();
	}

	boolean original = false;

	@Override
	public void onItemAction(int id, KeyValue item, int position) {
		try {
			switch (id) {
			case R.id.photo:
				// Only the add tile opens the source dialog; taps on images are ignored here.
				if ("add".equals(item.getKey())) {
					showPickDialog();
				}
				break;
			case R.id.delete:
				// The count drops only for entries with a non-empty key and never goes below zero.
				if (!TextUtils.isEmpty(item.getKey()) && selectedCount > 0)
                    selectedCount--;
				changed = true;
				foodList.remove(position);

                // A size of eight after removal happens in two cases. If the list held nine images
                // and no tile, index 7 is an image and the add tile is appended. If it held eight
                // images plus the tile, index 7 is already "add" and nothing is added.
                if (foodList.size() == 8) {
                    if (!foodList.get(7).getKey().equals("add"))
                        foodList.add(new KeyValue("add", ""));
                }

				// The refresh goes through runOnUiThread, so the adapter is always notified on the
				// UI thread.
				runOnUiThread(new AdapterRefresher(this));
				break;
			}
		} catch (Exception ignore) {
		}
	}

	@Override
	protected void onDestroy() {
		// A single call undoes both registerReceiver calls from initLayout.
		unregisterReceiver(resultReceiver);
		super.onDestroy();
	}

	@Override
	public void onResponse(int actionID, String statusCode, Object value) {
		boolean failed = true;
		// Success needs status "-30000", return code "10000" and a non-empty token. The token and
		// download URL are saved to preferences before the upload restarts.
		if ("-30000".equals(statusCode)) {
			QiniuTokenResponse kb = (QiniuTokenResponse) value;
			if ("10000".equals(kb.getReturnCode())
					&& !TextUtils.isEmpty(kb.getToken())) {
				PrefsHelper helper = new PrefsHelper(null);
				helper.putString("qiniu_token", kb.getToken());
				helper.putString("qiniu_downurl", kb.getDownloadUrl());
				failed = false;
				startUpload();
			}
		}
		// On any other outcome, the flag tells the running task to stop, and the loading dialog is
		// closed.
		if (failed) {
			ToastUtils.showToast(this, R.string.error_get_token);
            uploadTask.cancelled = true;
			dialog.dismiss();
		}
	}

	@Override
	protected void userTickoff() {
		
	}
	@Override
	protected void customFinishActivity(Intent intent) {
		// Finishes regardless of the intent passed in.
		finish();
	}
}
