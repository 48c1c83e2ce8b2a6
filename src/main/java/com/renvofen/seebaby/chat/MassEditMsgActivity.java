/*
 * Screen for composing one message to a list of recipients that start passes in the "selected"
 * extra. initLayout shows the recipient count and names, and initViews builds a two-page
 * expression grid. The expression panel, the more-tools panel and the keyboard take turns on
 * screen through onClick, toggleMore, editClick and onBackPressed. Typed text, a camera photo
 * (request 18) or a gallery image (request 19) all end in sendMessageAsync, which shows the
 * loading dialog and hands the message type and content to a MassSendThread.
 */
package com.renvofen.seebaby.chat;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.adapter.ExpressionPagerAdapter;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.chatuidemo.widget.ExpandGridView;
import com.easemob.chatuidemo.widget.PasteEditText;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.elraro.entity.Recipient;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtils;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MassEditMsgActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Null until initLayout reads the "selected" extra.
	 */
	ArrayList<Recipient> selectedContacts = null;
	PasteEditText inputEditText;
	View sendTextView;
	ImageView keyboardToggle;
	View expressionLayout;
	ImageView expressionToggle;
	LinearLayout inputToolsLayout;
	LinearLayout moreToolsLayout;
	RelativeLayout inputBar;
	Button sendButton;
	private ViewPager expressionPager;
	private ClipboardManager clipboardManager;
	private InputMethodManager inputMethodManager;
	private List<String> expressionNames;
	/**
	 * Set by takePhoto and read back in onActivityResult for request 18, so it only survives while
	 * this instance lives.
	 */
	private File imageCaptureFile;
	/**
	 * Shown by sendMessageAsync before each send thread starts.
	 */
	LoadingDialog loadingHelper = new LoadingDialog();

	@SuppressWarnings("unchecked")
	@Override
	protected void initLayout() {
		setContentView(R.layout.masseditmessage);
		findViewById(R.id.back).setOnClickListener(new MassEditBackClickListener(this));
		((TextView) findViewById(R.id.title)).setText(R.string.masssend);
		try {
			// The "selected" extra is set by start. If it is missing, size() throws, the
			// exception is caught below, the labels stay unset, and setup still continues.
			selectedContacts = (ArrayList<Recipient>) getIntent()
					.getSerializableExtra("selected");
			((TextView) findViewById(R.id.lab1)).setText(getString(
					R.string.target_tag, selectedContacts.size()));
			// Joins names with ", ", for example A, B and C give "A, B, C"; acFlag skips the
			// separator before the first name, and an empty list gives an empty label.
			StringBuffer targetBuf = new StringBuffer();
			boolean acFlag = false;
			for (Recipient recipient : selectedContacts) {
				if (acFlag) {
					targetBuf.append(", ");
				}
				targetBuf.append(recipient.getDisplayName());
				acFlag = true;
			}
			((TextView) findViewById(R.id.lab2)).setText(targetBuf.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// initViews must run first, because setupListeners registers listeners on expressionToggle
		// and keyboardToggle, which initViews assigns.
		initViews();
		setupListeners();
	}

	/**
	 * Use this to launch the screen, since initLayout reads the recipients from the "selected"
	 * extra put here.
	 */
	public static void start(Context context,
			ArrayList<Recipient> selectedContacts) {
		KBBApplication.getInstance().setAppVisible(false);
		context.startActivity(new Intent(context, MassEditMsgActivity.class)
				.putExtra("selected", selectedContacts));
	}

	/**
	 * Hides the keyboard before finishing so the soft input does not stay up over the previous
	 * screen.
	 */
	public void back(View v) {
		hideKeyboard();
		KBBApplication.getInstance().setAppVisible(false);
		finish();
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		this.finish();
	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void initAfterLogin() {

	}

	/**
	 * The first back press only closes an open expression panel and restores the face button; a
	 * later press leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if (expressionLayout.getVisibility() == View.VISIBLE) {
			expressionLayout.setVisibility(View.GONE);
			expressionToggle.setVisibility(View.VISIBLE);
			keyboardToggle.setVisibility(View.INVISIBLE);
		} else {
			KBBApplication.getInstance().setAppVisible(false);
			super.onBackPressed();
		}
	}

	/**
	 * initView
	 */
	protected void initViews() {
		inputEditText = (PasteEditText) findViewById(R.id.inputMessage);
		inputBar = (RelativeLayout) findViewById(R.id.input_bar);
		sendTextView = findViewById(R.id.btnSend);
		expressionPager = (ViewPager) findViewById(R.id.viewpager);
		inputToolsLayout = (LinearLayout) findViewById(R.id.ll_btn_tools);
		moreToolsLayout = (LinearLayout) findViewById(R.id.ll_btn_more);
		expressionToggle = (ImageView) findViewById(R.id.btnFaces);
		expressionToggle.setVisibility(View.VISIBLE);
		keyboardToggle = (ImageView) findViewById(R.id.btnToggleKeyboard);
		keyboardToggle.setVisibility(View.INVISIBLE);
		expressionLayout = findViewById(R.id.panelExpression);
		sendButton = (Button) findViewById(R.id.msg_btn_send);

		inputBar.setBackgroundResource(R.drawable.message_inputbar6);
		// The 35 names split as indexes 0..19 (ee_1..ee_20) on page 1 and 20..34 (ee_21..ee_35) on
		// page 2; each page also gets a delete cell, giving 21 and 16 cells.
		expressionNames = buildExpressionNames(35);
		// 初始化gridview的数据
		List<View> views = new ArrayList<View>();
		View page1 = buildExpressionPage(1);
		View page2 = buildExpressionPage(2);
		views.add(page1);
		views.add(page2);
		ExpressionPagerAdapter expressionAdapter = new ExpressionPagerAdapter(
				views);
		expressionPager.setAdapter(expressionAdapter);
		// 隐藏键盘
		inputBar.requestFocus();

		inputEditText.setOnFocusChangeListener(new MassEditFocusListener(this));
		inputEditText.setOnClickListener(new MassEditResetClickListener(this));
		inputEditText.addTextChangedListener(new InputTextWatcher(this));
	}

	/**
	 * Returns "ee_1" through "ee_<count>" in order; a count below 1 gives an empty list.
	 */
	public List<String> buildExpressionNames(int count) {
		List<String> resList = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			resList.add("ee_" + i);
		}
		return resList;
	}

	/**
	 * Page 1 needs at least 20 names for subList(0, 20). Any page number other than 1 or 2 yields
	 * a grid holding only the delete cell.
	 */
	private View buildExpressionPage(int page) {
		View gv = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gridView = (ExpandGridView) gv
				.findViewById(R.id.gridview);
		List<String> subNames = new ArrayList<String>();
		if (page == 1) {
			subNames.addAll(expressionNames.subList(0, 20));
		} else if (page == 2) {
			List<String> names = expressionNames.subList(20,
					expressionNames.size());
			subNames.addAll(names);
		}

		// The delete entry is always the last cell of a page.
		subNames.add("delete_expression");
		ExpressionAdapter gridAdapter = new ExpressionAdapter(this, 1, subNames);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new ExpressionItemClickListener(this,
				gridAdapter));
		return gv;
	}

	private void sendImageMessage(String path) {
		sendMessageAsync(EMMessage.Type.IMAGE, path);
	}

	/**
	 * inputMethodManager is assigned here, so hideKeyboard must not run before this method. The
	 * window is also told to keep the soft keyboard hidden when the screen opens.
	 */
	private void setupListeners() {
		expressionToggle.setOnClickListener(this);
		keyboardToggle.setOnClickListener(this);

		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Empty input is ignored, but whitespace-only text is still sent, since only the length is
	 * checked.
	 */
	private void sendTextMessage(String content) {
		if (content.length() > 0) {
			sendMessageAsync(EMMessage.Type.TXT, content);
		}
	}

	/**
	 * The loading dialog is shown on the calling thread, and MassSendThread gets the type plus
	 * either the text or an image file path.
	 */
	private void sendMessageAsync(EMMessage.Type msgType, String content) {
		loadingHelper.show(this);
		new MassSendThread(this, msgType, content).start();
	}

	public void editClick(View view) {
		if (expressionLayout.getVisibility() == View.VISIBLE) {
			expressionLayout.setVisibility(View.GONE);
			expressionToggle.setVisibility(View.VISIBLE);
			keyboardToggle.setVisibility(View.INVISIBLE);
		}
	}

	/*
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Hides the keyboard unless softInputMode is exactly STATE_HIDDEN; it also needs a focused
		// view to take the window token from.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * Two separate if chains run in turn. Since a view has one id, at most one branch matches: the
	 * first chain sends or picks an image, and the second switches panels.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.btnSend) {
			String content = inputEditText.getText().toString();
			sendTextMessage(content);

		} else if (id == R.id.item_ext_take_picture) {
			takePhoto();

		} else if (id == R.id.item_ext_picture) {
			pickImage();
		}
		// The face button opens the expression panel showing the input tools and swaps in the
		// keyboard button. The keyboard button reverses this and shows the more-tools layout with
		// the panel hidden.
		if (id == R.id.btnFaces) {
			expressionLayout.setVisibility(View.VISIBLE);
			expressionToggle.setVisibility(View.INVISIBLE);
			keyboardToggle.setVisibility(View.VISIBLE);
			moreToolsLayout.setVisibility(View.GONE);
			inputToolsLayout.setVisibility(View.VISIBLE);
			hideKeyboard();
		} else if (id == R.id.btnToggleKeyboard) {
			expressionToggle.setVisibility(View.VISIBLE);
			keyboardToggle.setVisibility(View.INVISIBLE);
			moreToolsLayout.setVisibility(View.VISIBLE);
			inputToolsLayout.setVisibility(View.GONE);
			expressionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示或隐藏图标按钮页
	 * 
	 * @param view
	 */
	public void toggleMore(View view) {
		// Three-state toggle: if the panel is hidden, show it with more tools; if it is showing
		// input tools, switch it to more tools; if it is showing more tools, hide it.
		if (expressionLayout.getVisibility() == View.GONE) {
			EMLog.d("ChatActivity", "more gone");
			hideKeyboard();

			expressionLayout.setVisibility(View.VISIBLE);
			moreToolsLayout.setVisibility(View.VISIBLE);
			inputToolsLayout.setVisibility(View.GONE);
		} else {
			if (inputToolsLayout.getVisibility() == View.VISIBLE) {
				inputToolsLayout.setVisibility(View.GONE);
				moreToolsLayout.setVisibility(View.VISIBLE);
				expressionToggle.setVisibility(View.VISIBLE);
				keyboardToggle.setVisibility(View.INVISIBLE);
			} else {
				expressionLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 照相获取图片
	 */
	public void takePhoto() {
		// Without an SD card this shows a toast and returns before any file or intent is made.
		// Otherwise the photo goes to <millis>.jpg in the image path, with its folder created
		// first, and request code 18 matches onActivityResult.
		try {
			if (!CommonUtils.isExitsSdcard()) {
				String st = getResources().getString(R.string.sd_card_exception);
				ToastUtils.showToast(getApplicationContext(), st);
				return;
			}

			imageCaptureFile = new File(PathUtil.getInstance().getImagePath(),
					System.currentTimeMillis() + ".jpg");

			imageCaptureFile.getParentFile().mkdirs();

			startActivityForResult(
					new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
							MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(imageCaptureFile)),
					18);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 从图库获取图片
	 */
	public void pickImage() {
		try {
			Intent intent;
			if (Build.VERSION.SDK_INT < 19) {
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
			} else {
				intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			startActivityForResult(intent, 19);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are dropped. For the camera, the image is sent only if the capture
		// file exists.
		if (resultCode == RESULT_OK) {
			if (requestCode == 18) { // 发送照片
				if (imageCaptureFile != null && imageCaptureFile.exists()) {
					sendImageMessage(imageCaptureFile.getAbsolutePath());
				}
			} else if (requestCode == 19) { // 发送本地图片
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						handlePickedImage(selectedImage);
					}
				}
			}
		}
	}

	/**
	 * When the resolver returns a cursor, the DATA column of the first row gives the path, and a
	 * null or literal "null" value shows a centred not-found toast. With no cursor, the URI's own
	 * path is used as a file path, and it must exist.
	 */
	private void handlePickedImage(Uri imageUri) {
		Cursor cursor = getContentResolver().query(imageUri, null, null, null,
				null);
		String notFoundText = getResources().getString(R.string.cant_find_pictures);
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			String picturePath = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
			cursor.close();

			if (picturePath == null || picturePath.equals("null")) {
				Toast toast = Toast.makeText(this, notFoundText, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			sendImageMessage(picturePath);
		} else {
			File file = new File(imageUri.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, notFoundText, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;

			}
			sendImageMessage(file.getAbsolutePath());
		}
	}

	/**
	 * Built with the activity itself when the instance is constructed.
	 */
	Handler uiHandler = new MassEditHandler(this);
}
