/*
 * Resets a forgotten password in three steps shown by a ViewFlipper: phone number, verification
 * code, then the new password. Each step's button validates its field, shaking it on failure, then
 * calls the ApiClient and shows the loading dialog. Responses go to RetrievePwdResponseTask on the
 * UI thread, and showStep switches the flipper child and the title together. The code button's
 * countdown posts countdownTask one second ahead through startCountdown, and stopCountdown removes
 * it. Back and the back icon ask for confirmation instead of closing.
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.util.FileUtils;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;
import com.ui.base.util.LoadingDialog;

/**
 * 找回密码页
 */
public class RetrievePWDActivity extends BaseActivity implements View.OnClickListener, ResponseListener
{
	
	private ApiClient presenter;

	/** 提示对话框助手 */
	LoadingDialog loadingHelper = new LoadingDialog();
	/**
	 * Kept so that showCancelDialog does not stack a second dialog.
	 */
	Dialog cancelDialog;
	/**
	 * Set by validatePhone and reused by the code button and by the new-password request.
	 */
	String phoneNumber;
	private String verifyCode;
	String newPassword;
	/**
	 * Read from the preferences key "sTransactionindex" in initViews and sent with the code check
	 * and the reset.
	 */
	String transactionIndex;
	int secondsLeft;
	ViewFlipper stepFlipper;
	private Button codeButton;
	
	/** 页面标题集合 */
	private int[] stepTitles = new int[3];
	
	/**
	 * 密码输入过滤器
	 */
	private InputFilter[] passwordFilters = new InputFilter[] {
		new SpaceInputFilter(this),
		new InputFilter.LengthFilter(16)
	};
	
	/**
	 * 电话号码输入过滤器
	 */
	private InputFilter[] phoneFilters = new InputFilter[] {
		new DigitsOnlyInputFilter(this),
		new InputFilter.LengthFilter(11)
	};
	
	/**
	 * 倒计时任务
	 */
	private Runnable countdownTask = new CountdownTask(this);
	
	/**
	 * 初始化界面控件和相关东西
	 */
	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(stepTitles[0]);
		findViewById(R.id.iv_back).setOnClickListener(this);
		transactionIndex = new PrefsHelper(this).getString("sTransactionindex");
		stepFlipper = (ViewFlipper) findViewById(R.id.retrievepwd_flipper);
		stepFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.grow_from_right_in));
		stepFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.shrink_from_left_out));
		stepFlipper.setDisplayedChild(0);
		// Next starts disabled; PhoneTextWatcher, built with this activity, is what watches typing
		// in the phone field.
		findViewById(R.id.btn_next).setEnabled(false);
		findViewById(R.id.btn_next).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_setnewpwd).setOnClickListener(this);
		codeButton = (Button) findViewById(R.id.btn_code);
		codeButton.setOnClickListener(this);
		EditText pwdEditText = (EditText) findViewById(R.id.et_newpwd);
		// Spaces are filtered and at most 16 characters are accepted. With validatePassword's
		// minimum of 6, valid passwords are 6 to 16 characters long.
		pwdEditText.setFilters(passwordFilters);
		EditText etPhone = (EditText) findViewById(R.id.et_phone); 
		etPhone.setFocusable(true);
		etPhone.setFocusableInTouchMode(true);
		etPhone.requestFocus();
		// The phone field accepts at most 11 characters, all digits.
		etPhone.setFilters(phoneFilters); 
		etPhone.addTextChangedListener(new PhoneTextWatcher(this));
	}
	/**
	 * 刷新获取验证码按钮的倒计时，剩余秒数为0时恢复按钮
	 */
	void startCountdown(int time) {
		// A value of zero or less restores the button. Otherwise the button is disabled and
		// labelled with the seconds left, e.g. 60 shows the code label followed by "(60)", and
		// countdownTask is posted on the button to run after 1000 ms.
		if(time <= 0) {
			codeButton.setEnabled(true);
			codeButton.setText(R.string.retrieve_code);
		} else {
			codeButton.setEnabled(false);
			String content = getString(R.string.retrieve_code) 
						+ "("
						+ time
						+ ")";
			codeButton.setText(content);
			codeButton.postDelayed(countdownTask, 1000);
		}
	}
	
	/**
	 * 启动找回密码页
	 */
	public static void start(Context context) {
		// Clears the app-visible flag before starting the page.
		KBBApplication.getInstance().setAppVisible(false);
		Intent intent = new Intent(context, RetrievePWDActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 停止获取验证码的倒计时
	 */
	final void stopCountdown() {
		if(countdownTask != null) {
			// Drops the pending tick so the label stops changing; the button keeps its current
			// text and enabled state.
			codeButton.removeCallbacks(countdownTask);
		}
	}
	
	/**
	 * 根据步骤索引显示对应布局
	 */
	final void showStep(int index) {
		((TextView) findViewById(R.id.tv_title)).setText(stepTitles[index]);
		// index must be 0, 1 or 2; any other value makes the stepTitles lookup throw.
		stepFlipper.setDisplayedChild(index);
	}
	
	/**
	 * 按返回按键时调用
	 */
	@Override
	public void onBackPressed() {
		// Back never closes the page directly; the user confirms in the cancel dialog.
		showCancelDialog();
	}
	
	/**
	 * 显示取消找回密码确认对话框
	 */
	private void showCancelDialog() {
		if(cancelDialog == null || !cancelDialog.isShowing()) {
			View view = getLayoutInflater().inflate(R.layout.dialog_exit, null);
			((TextView) view.findViewById(R.id.tv_content)).setText(R.string.retrieve_cancel_notice);
			((TextView) view.findViewById(R.id.tv_confirm)).setText(R.string.retrieve_cancel);
			view.findViewById(R.id.iv_cancel).setOnClickListener(new DismissDialogListener(this));
			view.findViewById(R.id.tv_confirm).setOnClickListener(new ExitClickListener(this));
			cancelDialog = new Dialog(this, R.style.dialog_picker);
			cancelDialog.setContentView(view);
			cancelDialog.getWindow().setWindowAnimations(R.style.AnimationPreview2);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
	        // Width is 90% of the screen, e.g. 720 px gives 648 px.
	        cancelDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
			cancelDialog.show();
		}
	}
	
	/**
	 * 晃动布局
	 * @param viewId 要晃动的view的id
	 */
	private void shakeView(int viewId) {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake);
		findViewById(viewId).startAnimation(anim);
	}
	/**
	 * 验证手机号
	 * @return {@code true} 格式正确，反之{@code false}
	 */
	private boolean validatePhone() {
		phoneNumber = ((EditText) findViewById(R.id.et_phone)).getText().toString();
		// PhotoUtils.isPhoneNumber decides the format; on failure the phone field shakes and no
		// request is sent.
		if(!PhotoUtils.isPhoneNumber(phoneNumber)) {
			shakeView(R.id.et_phone);
			return false;
		}
		return true;
	}
	/**
	 * 验证所输入的验证码格式是否正确
	 * @return {@code True}格式正确，{@code false}反之
	 */
	private boolean validateCode() {
		verifyCode = ((EditText) findViewById(R.id.et_code)).getText().toString();
		// Only 4 or 6 characters pass: "1234" and "123456" are accepted, while "12345" fails and
		// shakes the field.
		if(!TextUtils.isEmpty(verifyCode) && (verifyCode.length() == 4 || verifyCode.length() == 6)) {
			return true;
		}
		shakeView(R.id.et_code);
		return false;
	}
	
	/**
	 * 验证所输入的密码格式是否正确
	 * @return {@code True}格式正确，{@code false}反之
	 */
	private boolean validatePassword() {
		newPassword = ((EditText) findViewById(R.id.et_newpwd)).getText().toString();
		// At least 6 characters are required; together with the 16-character filter this gives the
		// 6 to 16 range.
		if(!TextUtils.isEmpty(newPassword) && newPassword.length() >= 6) {
			return true;
		}
		shakeView(R.id.et_newpwd);
		return false;
	}
	
	/**
	 * 结束本Activity
	 * @param filterIntent 收到的Intent
	 */
	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	/**
	 * 在登录后执行的东西
	 */
	@Override
	protected void initAfterLogin() {
		
	}

	/**
	 * 初始化界面布局
	 */
	@Override
	protected void initLayout() {
		// Keeps the soft keyboard shown whenever this window has focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setContentView(R.layout.activity_retrievepwd);
		// The titles must be filled before initViews, which sets the title from stepTitles[0].
		stepTitles[0] = R.string.retrieve_title_step1;
		stepTitles[1] = R.string.retrieve_title_step2;
		stepTitles[2] = R.string.retrieve_title_step3;
		initViews();
		presenter = new ApiClient();
		presenter.setListener(this);
	}

	/**
	 * 处理响应点击事件
	 * @param view 被点击的控件
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.iv_back: {
			showCancelDialog();
		}	break;
		// 请求验证码的按钮
		case R.id.btn_code:
			// Resending uses phoneNumber from the last validatePhone call without reading the
			// field again.
			presenter.requestVerifyCode("", phoneNumber);
			loadingHelper.show(RetrievePWDActivity.this);
			break;
		// 下一步
		case R.id.btn_next:
			if(validatePhone()) {
				// Validates and stores the phone number, then requests a code for it.
				presenter.requestVerifyCode("", phoneNumber);
				loadingHelper.show(RetrievePWDActivity.this);
			}
			break;
		// 校验验证码
		case R.id.btn_back:
			if(validateCode()) {
				// Submits the code together with the stored transactionIndex.
				presenter.checkVerifyCode("", transactionIndex, verifyCode);
				loadingHelper.show(RetrievePWDActivity.this);
			}
			break;
		case R.id.btn_setnewpwd:
			if(validatePassword()) {
				// Two encoded values are sent: for phone P and password Q, encodeValue(P + Q) and
				// encodeValue(Q).
				String phonePassword = phoneNumber + newPassword;
				phonePassword = FileUtils.encodeValue(phonePassword);
				String passwordMd5 = FileUtils.encodeValue(newPassword);
				presenter.resetPassword("", transactionIndex, phonePassword, passwordMd5);
				loadingHelper.show(RetrievePWDActivity.this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 在此处处理各种请求的响应
	 * @param requestCode 请求类型
	 * @param errorInfo 返回信息
	 * @param response 网络请求response解析出来的Java对象 
	 */
	@Override
	public void onResponse(int requestCode, String errorInfo, Object response) {
		// Results are handled by RetrievePwdResponseTask on the UI thread, which runs at once when
		// this is already the UI thread.
		runOnUiThread(new RetrievePwdResponseTask(this, requestCode, errorInfo, response));
		super.onResponse(requestCode, errorInfo, response);
	}

	@Override
	protected void userTickoff() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
