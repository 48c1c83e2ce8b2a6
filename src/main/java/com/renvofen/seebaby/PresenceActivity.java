/*
 * Edits a grid of up to nine picture entries in one of two modes: photo selection, or teacher
 * archive when a "teacherarchives" Article was passed in. The list is filled from the intent, and
 * a trailing "add" placeholder marks a free slot. The grid adapter is attached once the window has
 * focus and the grid's width is known. Camera (1010) and gallery (1011) results are downsampled,
 * saved as a new file and reported to the handler as message 5001. Leaving the page joins the real
 * entries into a comma-separated string and broadcasts it, with the upload flag and the mode,
 * under "activity.PresenceActivity".
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.elraro.entity.dto.Article;
import com.elraro.util.FilePathUtil;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.UploadListener;
import com.elraro.util.image.ImageUtils2;
import com.ui.adapter.ImageGridAdapter2;
import com.ui.adapter.ImageClickCallback;
import com.ui.base.util.LoadingDialog;
import com.ui.base.util.PercentProgressDialog;

import java.io.File;
import java.util.ArrayList;

public class PresenceActivity extends BaseActivity implements View.OnClickListener
{
	ApiClient presenter;//网络请求对象
	
	/**
	 * The same list object is given to the adapter. "add" entries are placeholders that back()
	 * leaves out.
	 */
	ArrayList<String> pictureList;
	Article teacherArchives;
	private Uri photoUri = null;
	/**
	 * Path of the most recently saved photo. photoUri points to it, or holds the raw gallery Uri
	 * when no path could be resolved, before message 5001 is sent.
	 */
	String photoPath = "";
	ImageGridAdapter2 adapter;
	Dialog pickerDialog;
	String qiniuUrl, qiniuUptoken, uploadPath;
	
	LoadingDialog helper = new LoadingDialog();
	PercentProgressDialog fileHelper = new PercentProgressDialog();
	
	/**
	 * Sent as "uploadflag" in the broadcast from back(); starts false.
	 */
	boolean uploadFlag = false;
	UploadListener loginCallback = new PresenceUploadCallback(this);
	
	Handler handler = new PresenceUploadHandler(this);
	private ImageClickCallback itemClickListener = new PresenceItemClickListener(this);
	/**
	 * Registered in initLayout and unregistered in onDestroy.
	 */
	private BroadcastReceiver pictureReceiver = new PictureResultReceiver(this);

	/**
	 * 初始化布局
	 */
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_presence);
		findViewById(R.id.iv_back).setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		TextView tvHint = (TextView) findViewById(R.id.tv_title_hint);
		ArrayList<String> picList;
		// 没有教师档案时选择照片，否则编辑教师档案的图片
		teacherArchives = (Article) getIntent().getSerializableExtra("teacherarchives");
		qiniuUrl = getIntent().getStringExtra("qiniu_url");
		qiniuUptoken = getIntent().getStringExtra("qiniu_uptoken");
		if(teacherArchives == null) {
			tvTitle.setText(R.string.select_photo);
			tvHint.setText(R.string.presence_hint);
			// The picture list must be non-null in either mode, because ArrayList.addAll below
			// throws on null.
			picList = getIntent().getStringArrayListExtra("presence_picture_list");
		} else {
			tvTitle.setText(R.string.teacher_archives_title);
			tvHint.setText(R.string.teacher_archives_hint);
			picList = teacherArchives.getCategories();
		}
		
		presenter = new ApiClient();
		presenter.setListener(this);
		
		pictureList = new ArrayList<String>();
		// The adapter is created over the still-empty list; it holds the same object, so the
		// entries added afterwards are what it shows.
		adapter = new ImageGridAdapter2(this, pictureList);
		adapter.setItemClickListener(itemClickListener);
		pictureList.addAll(picList);
		// The placeholder is added only while there are fewer than nine entries. Three pictures
		// become four entries ending in "add", while nine pictures get none.
		if(pictureList.size() < 9) {
			pictureList.add("add");
		}
		IntentFilter filter = new IntentFilter("activity.PictureScanActivity");
		// On API 33 and above the receiver is registered as not exported, so other apps cannot
		// deliver to it. Older releases lack that flag argument.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(pictureReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(pictureReceiver, filter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared for every result, whatever the request code.
		KBBApplication.getInstance().setAppVisible(false);
		try {
			switch(requestCode) {
			case 1010:
				if(resultCode != RESULT_CANCELED) {
					try {
						// The camera result is read from baby_head.jpg in the photo directory. A
						// cancelled capture leaves all state unchanged.
						String filePath = PhotoUtils.getPhotoPath() + File.separator + "baby_head.jpg";
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = ImageHelper.getInstance().calcSampleSize(filePath);
						Bitmap bt = BitmapFactory.decodeFile(filePath, options);
						int reviewDegree = ImageUtils2.getExifRotation(filePath);
						if(reviewDegree != 0) {
							bt = PhotoUtils.rotateBitmap(reviewDegree, bt);
						}
						// A null return from savePhotoToDirectory skips the 5001 message.
						photoPath = PhotoUtils.savePhotoToDirectory(this, bt);
						if(photoPath != null) {
							photoUri = Uri.fromFile(new File(photoPath));
							if (photoUri != null) {
								handler.sendEmptyMessage(5001);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure while decoding, rotating or saving shows pic_process_fail
						// instead of crashing.
						showMessage(R.string.pic_process_fail);
					}
				}
				break;
			case 1011:
				if(data != null) {
					Uri uri = data.getData();
					// When the gallery Uri maps to a file path, the file is decoded downsampled
					// and saved as a copy, and the break skips the raw-Uri fallback.
					String picPath = FilePathUtil.getPathFromUri(PresenceActivity.this, uri);
					if(picPath != null) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = ImageHelper.getInstance().calcSampleSize(picPath);
						photoPath = PhotoUtils.savePhotoToDirectory(this, BitmapFactory.decodeFile(picPath, options));
						if(photoPath != null) {
							photoUri = Uri.fromFile(new File(photoPath));
							if (photoUri != null) {
								handler.sendEmptyMessage(5001);
							}
						}
						break;
					}
					// When no file path can be resolved, the content Uri itself is passed on
					// through message 5001.
					photoUri = data.getData();
					if (photoUri != null) {
						handler.sendEmptyMessage(5001);
					}
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 显示选择图片的对话框
	 */
	final void showPickerDialog() {
		// A new dialog is built only when none exists or the previous one is not showing.
		if(pickerDialog == null || !pickerDialog.isShowing()) {
			View view = getLayoutInflater().inflate(R.layout.dialog_picker, null);
			// One listener object is shared by the take-photo, pick-photo and cancel views.
			PickerDialogClickListener listener = new PickerDialogClickListener(this);
			view.findViewById(R.id.tv_take_photo).setOnClickListener(listener);
			view.findViewById(R.id.tv_pick_photo).setOnClickListener(listener);
			view.findViewById(R.id.iv_cancel).setOnClickListener(listener);
			pickerDialog = new Dialog(this, R.style.dialog_picker);
			pickerDialog.setContentView(view);
			WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
			// The dialog is anchored to the bottom of the screen and is as wide as the display.
			params.gravity = Gravity.BOTTOM;
			params.width = getWindowManager().getDefaultDisplay().getWidth();
			pickerDialog.getWindow().setAttributes(params);
			pickerDialog.getWindow().setWindowAnimations(R.style.AnimationPreview);
			pickerDialog.show();
		}
	}

	final void showMessage(int resourceId) {
		Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 回退事件
	 */
	@Override
	public void onBackPressed() {
		// The back key and the back icon both go through back(), so leaving this way always sends
		// the result broadcast.
		back();
	}
	/**
	 * 点击事件
	 * @param view 被点击的控件
	 */

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back: { 
			back();
		}	break;
		default:
			break;
		}
	}
	/**
	 * 销毁时调用,注销广播接收器
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(pictureReceiver);
	}

	@Override
	protected void initAfterLogin() {
		
	}

	@Override
	protected void userTickoff() {
		
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	/**
	 * 处理网络请求响应
	 * @param requestCode 请求类型
	 * @param errorInfo 返回信息
	 * @param response 网络请求response解析出来的Java对象
	 */
	
	@Override
	public void onResponse(int requestCode, String errorInfo, Object response) {
		runOnUiThread(new PresenceResponseTask(this, requestCode, errorInfo, response));
		super.onResponse(requestCode, errorInfo, response);
	}
	
	/**
	 * 点击返回按钮时的动作
	 */
	private void back() {
		// Joins the real entries with commas and skips placeholders. ["a.jpg","b.jpg","add"] gives
		// "a.jpg,b.jpg", and a list holding only "add" gives "".
		String pictureString = "";
		for(int i = 0; i < pictureList.size(); i++) {
			if(!"add".equals(pictureList.get(i))) {
				pictureString += pictureList.get(i);
				pictureString += ",";
			}
		}
		if(pictureString.endsWith(",")) {
			pictureString = pictureString.substring(0, pictureString.lastIndexOf(","));
		}

		Intent intent = new Intent();
		intent.setAction("activity.PresenceActivity");
		intent.putExtra("uploadflag", uploadFlag);
		intent.putExtra("picture_string", pictureString);
		// Flag 100 marks photo-selection mode and 101 teacher-archive mode, matching the choice
		// made in initLayout.
		if(teacherArchives == null) {
			intent.putExtra("flag", 100);
		} else {
			intent.putExtra("flag", 101);
		}
		sendBroadcast(intent);
		KBBApplication.getInstance().setAppVisible(false);
		finish();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The grid has no width until it is laid out, so the column width is set and the adapter
		// attached only when focus is gained. This repeats on every regain, e.g. after returning
		// from the camera.
		if(hasFocus) {
			GridView gview = (GridView) findViewById(R.id.grid);
			int width = gview.getWidth();
			adapter.setColumnWidth(width);
			gview.setAdapter(adapter);
		}
	}

}
