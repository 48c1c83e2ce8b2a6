/*
 * Edits one parent record passed in the "parent" extra and returns it to the caller together with
 * its list position. initViews fills the form from the BookingInfo, whose address field holds the
 * avatar source and whose contact-phone field holds the relation text. Results for request codes
 * 1010 and 1011 go to cropImage, which returns a 150×150 bitmap under code 1012 that is stored
 * base64 in the address field. Save copies the text inputs into the record and returns it only
 * when getValidationError yields "FULL". The avatar and selection sheets share one dialog field.
 */
package com.renvofen.seebaby.enrollment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.cache.IdentityCache;
import com.elraro.entity.BookingInfo;
import com.elraro.entity.Choice;
import com.elraro.util.FilePathUtil;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.ui.base.SwitchButton;
import com.widget.makeramen.RoundedImageView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.List;

public class BabyParentChangeActivity extends BaseActivity implements
		OnClickListener {
	private RoundedImageView avatarImage;
	private EditText nameInput;
	private EditText phoneInput;
	private TextView birthdayText;
	private EditText workInput;
	/**
	 * List index from the "position" extra, 888 when absent, echoed back unchanged in the save
	 * result.
	 */
	private int position;
	private SwitchButton guardianSwitch;
	Dialog dialog;
	/**
	 * Latest cropped avatar; recycled before being replaced and again on close.
	 */
	private Bitmap bitmap = null;
	TextView relationText;
	/**
	 * The record under edit; form values and the cropped avatar are written into it directly, so
	 * the object returned on save carries every change.
	 */
	public BookingInfo parent;

	private void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Every branch calls parent's getters, so parent must be non-null before this runs.
	 */
	private void initViews() {
		((TextView) findViewById(R.id.title_txt)).setText(R.string.enrollment_parent);
		((TextView) findViewById(R.id.header_right)).setText(R.string.title_right_save);

		avatarImage = (RoundedImageView) findViewById(R.id.parent_head);
		
		if(!TextUtils.isEmpty(parent.getAddress())){
			if (parent.getAddress().contains("http://")) {
				ImageHelper.getInstance().display(avatarImage, parent.getAddress(),R.drawable.home_default_head);
			} else if (parent.getAddress().contains("null")) {
				avatarImage.setImageResource(R.drawable.home_default_head);
			} else {
				try {
					avatarImage.setImageBitmap(PhotoUtils.decodeBase64Bitmap(parent.getAddress()));
				} catch (Exception e) {
					avatarImage.setImageResource(R.drawable.home_default_head);
				}
			}
		}else{
			avatarImage.setImageResource(R.drawable.home_default_head);
		}

		// relationText
		relationText = (TextView) findViewById(R.id.parent_relation_text);
		// When the relation value is null but a name is set, the first identity choice whose name
		// equals it supplies the value; no match leaves it null.
		if (null == parent.getContactPhone()
				&& null != parent.getContactName()) {
			List<Choice> relationList = IdentityCache.loadIdentityList();
			for (Choice temp : relationList) {
				if (parent.getContactName().equals(temp.getName())) {
					parent.setContactPhone(temp.getValue());
					break;
				}
			}
		}
		relationText.setText(parent.getContactPhone());
		relationText.setOnClickListener(this);

		// nameInput
		nameInput = (EditText) findViewById(R.id.parent_id);
		nameInput.setText(parent.getIdNumber());
		phoneInput = (EditText) findViewById(R.id.parent_phone);
		// The phone input shows the record's email field, and save writes it back to the same
		// field.
		phoneInput.setText(parent.getEmail());

		// birthdayText
		birthdayText = (TextView) findViewById(R.id.parent_birthday);
		birthdayText.setText(parent.getNote());
		// Not focusable, so the keyboard cannot open on this text.
		birthdayText.setFocusable(false);

		// workInput
		workInput = (EditText) findViewById(R.id.parent_work);
		workInput.setText(parent.getZipCode());

		// guardianSwitch
		guardianSwitch = (SwitchButton) findViewById(R.id.parent_status_toggle);
		// Status 1 checks the guardian switch; any other value leaves it unchecked.
		if (1 == parent.getStatus()) {
			guardianSwitch.setChecked(true);
		} else {
			guardianSwitch.setChecked(false);
		}
		// The listener is set after the initial setChecked calls above.
		guardianSwitch.setOnCheckedChangeListener(new ParentToggleCheckedListener(this));
	}

	/**
	 * A sheet whose only wired buttons are the two cancel buttons, both bound to one
	 * ParentChangeDismissClickListener; it is built only when no dialog is showing.
	 */
	private void showAvatarDialog() {

		if (dialog == null || !dialog.isShowing()) {
			View contentView = getLayoutInflater().inflate(
					R.layout.dialog_baby_select_avatar_parent, null);
			// 选择结果回调监听器
			ParentChangeDismissClickListener dialogListener = new ParentChangeDismissClickListener(
					this);
			View cancleBtn = contentView
					.findViewById(R.id.btn_dialog_baby_select_avatar_cancel_small);
			cancleBtn.setOnClickListener(dialogListener);
			contentView.findViewById(R.id.btn_dialog_baby_select_avatar_cancel)
			.setOnClickListener(dialogListener);
			dialog = new Dialog(this, R.style.dialog_style);
			dialog.setContentView(contentView);
			WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.width = getWindowManager().getDefaultDisplay()
					.getWidth();
			dialog.getWindow().setAttributes(layoutParams);
			dialog.getWindow().setWindowAnimations(R.style.down_dialog_anim);
			dialog.show();
		}
	}

	/**
	 * Opened by tapping the avatar; the take-photo, choose-from-contact and cancel buttons share
	 * one DelayedLoadRunnable bound to this activity.
	 */
	private void showSelectDialog() {
		if (dialog == null || !dialog.isShowing()) {
			View contentView = getLayoutInflater().inflate(
					R.layout.dialog_contact_select, null);
			// 选择结果回调监听器
			DelayedLoadRunnable dialogListener = new DelayedLoadRunnable(
					this);
			View takePicBtn = contentView
					.findViewById(R.id.btn_dialog_take_photo);
			takePicBtn.setOnClickListener(dialogListener);

			View choosePicBtn = contentView
					.findViewById(R.id.btn_dialog_choose_from_contact);
			choosePicBtn.setOnClickListener(dialogListener);

			View cancleBtn = contentView
					.findViewById(R.id.btn_dialog_baby_select_avatar_cancel);
			cancleBtn.setOnClickListener(dialogListener);

			dialog = new Dialog(this, R.style.dialog_style);
			dialog.setContentView(contentView);
			WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.width = getWindowManager().getDefaultDisplay()
					.getWidth();
			dialog.getWindow().setAttributes(layoutParams);
			dialog.getWindow().setWindowAnimations(R.style.down_dialog_anim);
			dialog.show();
		}
	}

	private void recycleBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public void closeActivity() {
		KBBApplication.getInstance().setAppVisible(false);
		this.recycleBitmap();
		finish();
	}

	/**
	 * Starts the system crop action on uri under request 1012; "return-data" asks for the cropped
	 * image as a bitmap in the "data" extra, which the 1012 branch of onActivityResult reads.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例，这里设置的是正方形（高度宽度一样）
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		// scale and scaleUpIfNeeded let a small picture be enlarged to the 150×150 output.
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, 1012);
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		closeActivity();
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void userTickoff() {
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.parentchange_activity);
		parent = (BookingInfo) getIntent().getSerializableExtra("parent");
		position = getIntent().getIntExtra("position", 888);
		initViews();
		avatarImage.setOnClickListener(this);
		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.header_right).setOnClickListener(this);
		findViewById(R.id.parent_avatar_btn).setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every result code before any branch is chosen.
		KBBApplication.getInstance().setAppVisible(false);
		switch (requestCode) {
		case 1010:
			// Any result other than a cancel crops parent_head.jpg from the PhotoUtils photo
			// folder; if that throws, a toast is shown instead.
			if (resultCode != RESULT_CANCELED) {
				try {
					cropImage(Uri.fromFile(new File(PhotoUtils.getPhotoPath(),
							"parent_head.jpg")));
				} catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.enrollment_failed_to_get_pic);
				}
			}
			break;
		case 1011:
			if (data != null) {
				// From API 19 on, the returned Uri is resolved to a file path and cropped as a
				// file Uri, and an empty path skips cropping; older versions crop the returned Uri
				// directly.
				if (Build.VERSION.SDK_INT >= 19) {
					String path = FilePathUtil.getPath(
							this, data.getData());
					if (!TextUtils.isEmpty(path)) {
						Uri uriPath = Uri.fromFile(new File(path));
						if (uriPath != null) {
							cropImage(uriPath);
						}
					}
				} else {
					cropImage(data.getData());
				}
			}
			break;
		case 1012:
			if (data != null) {
				final Bundle extras = data.getExtras();
				if (extras != null) {
					// The old bitmap is freed before the new one replaces it.
					recycleBitmap();
					bitmap = extras.getParcelable("data");
					Log.d("1238", "头像裁剪完毕");
					if (bitmap != null) {
						// Stored as base64 in the address field, which initViews decodes through
						// its last branch; the view shows a copy rounded with radius 20.
						parent.setAddress(PhotoUtils
								.bitmapToBase64(bitmap));
						avatarImage.setImageBitmap(PhotoUtils.roundBitmap(bitmap, 20.0F));
					}
					Log.d("1238",parent.getAddress());

				}
			}
			break;

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Returns RESULT_OK with no data, so the caller receives no edited parent; super is not
		// called because closeActivity already finishes.
		setResult(Activity.RESULT_OK, null);
		KBBApplication.getInstance().setAppVisible(false);
		this.closeActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parent_head:
			// 选取头像功能
			showSelectDialog();
			break;
		case R.id.header_back:
			// 关闭
			setResult(Activity.RESULT_OK, null);
			this.closeActivity();
			break;
		case R.id.header_right:
			parent.setIdNumber(nameInput.getText()
					.toString());
			parent.setEmail(phoneInput
					.getText().toString());
			parent.setZipCode(workInput
					.getText().toString());
			String invalidMessage = parent.getValidationError();
			// Only the exact string "FULL" counts as valid; any other return becomes the toast
			// text, and a null return would throw on equals.
			if (invalidMessage.equals("FULL")) {
				// The caller gets the edited parent under "parent" and its index under "position".
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("parent", parent);
				bundle.putInt("position", position);
				data.putExtras(bundle);
				setResult(Activity.RESULT_OK, data);
				this.closeActivity();
			} else {
				Toast.makeText(BabyParentChangeActivity.this, invalidMessage,
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Opens the option picker over the cached identity list with the current relation text
		// preselected; the choice comes back through pickerCallback.
		case R.id.parent_relation_text:
			// 关系选择器
			new com.ui.base.util.OptionPickerDialog().show(
					this, pickerCallback, IdentityCache.loadIdentityList(), relationText.getText().toString());
			break;
		case R.id.parent_avatar_btn:
			showAvatarDialog();
			break;
		}

	}

	/**
	 * Built when the activity object is constructed, holding this activity, and passed to the
	 * relation picker on each tap.
	 */
	private com.ui.base.util.OnParentSelectedListener pickerCallback = new ParentSelectedCallback(this);
}
