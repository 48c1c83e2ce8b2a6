/*
 * Verification-code step. start packs the session, account, password and two flags into the
 * intent. initLayout then requests a code at once, shows a loading dialog and leaves the resend
 * button disabled. An entered code must be 4 or 6 characters before verifyCode is sent; any other
 * length shakes the input instead. Server results reach CheckResponseTask on the main thread ahead
 * of the base class's error handling. Resend countdowns run through updateCountdown, which posts
 * CheckCountdownTask on the resend button. Back, by key or by button, opens a confirmation dialog
 * instead of leaving.
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.util.KBBApplication;
import com.ui.base.util.LoadingDialog;

public class CheckActivity extends BaseActivity implements View.OnClickListener {

    
    boolean isWelcome;
    String account;
    private Button resendButton;
    private ApiClient requestServer;
    /**
     * Shown after each code request and each verification attempt.
     */
    LoadingDialog loadingHelper = new LoadingDialog();
    
    Dialog dialog;
    
    /**
     * A fresh dialog is built whenever none is showing. The confirm text goes on btn_relogin,
     * handled by CheckConfirmClickListener, and the close icon uses CheckDismissClickListener.
     */
    private void showVerifyDialog() {
        
        if (dialog == null || !dialog.isShowing()) {
            LayoutInflater inflater = getLayoutInflater();
            View v = inflater.inflate(R.layout.dlg_verify, null);
            final TextView btnRelogin = ((TextView) v
                    .findViewById(R.id.btn_relogin));
            btnRelogin.setText(R.string.verify_ok);
            TextView btnSubmit = ((TextView) v.findViewById(R.id.btn_submit));
            btnSubmit.setText(R.string.back);
            v.findViewById(R.id.iv_back).setOnClickListener(new CheckDismissClickListener(this));
            
            btnRelogin.setOnClickListener(new CheckConfirmClickListener(this));
            
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(v);
            dialog.getWindow().setWindowAnimations(R.style.dialog_popup_window_Animation);
            
            // 获取屏幕分辨率
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            
            // 90% of the screen width, so 720 px gives 648 px, with the height fitted to the
            // content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }
    
    @Override
	public void onResponse(final int requestCode, final String errorId, final Object response) {
    	runOnUiThread(new CheckResponseTask(this, requestCode, errorId, response));
    	super.onResponse(requestCode, errorId, response);
    }
    
    /**
     * At 0 the button is enabled again with the plain label. Otherwise it stays disabled and shows
     * the seconds left, so 42 gives the retry text followed by "(42)", and countdownRunnable is
     * scheduled one second later on the button's handler.
     */
    void updateCountdown(final int secondsLeft) {
        if (secondsLeft == 0) {
            resendButton.setEnabled(true);
            resendButton.setText(R.string.retry);
        } else {
            resendButton.setEnabled(false);
            resendButton.setText(getString(R.string.retry) + "("
                    + secondsLeft + ")");
            resendButton.postDelayed(countdownRunnable, 1000);
        }
    }
    
    /** 校验码倒计时 */
    private Runnable countdownRunnable = new CheckCountdownTask(this);
    
    int countdown;
    
    /**
     * Clears the app-visible flag first, so the new screen's first onResume skips the status
     * check; needCheckCode is stored under the "isWelcome" key.
     */
    public static void start(Context context, String session,
            String account, String pwd, boolean isFirst, boolean needCheckCode) {
        KBBApplication.getInstance().setAppVisible(false);
        
        Intent it = new Intent(context, CheckActivity.class);
        it.putExtra("isFirst", isFirst);
        it.putExtra("isWelcome", needCheckCode);
        it.putExtra("Session", session);
        it.putExtra("Account", account);
        it.putExtra("Password", pwd);
        context.startActivity(it);
    }
    
    /**
     * Accepts exactly 4 or 6 characters without checking their content; an empty value or "12345"
     * shakes et_code and returns false.
     */
    private boolean isValidCode(String code) {
        if (TextUtils.isEmpty(code)
                || (code.length() != 4 && code.length() != 6)) {
            shakeView(R.id.et_code);
            return false;
        }
        return true;
    }
    
    private void shakeView(int viewId) {
        Animation shake = AnimationUtils.loadAnimation(this,
                R.anim.shake);
        findViewById(viewId).startAnimation(shake);
    }
    
      
    @Override
    protected void customFinishActivity(Intent data) {
    	finish();
    }
    
	@Override
	protected void initLayout() {
		setContentView(R.layout.sign_up_step_2);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.sign_up);
		findViewById(R.id.btn_back).setOnClickListener(this);
		// isFirst defaults to true, so a missing extra shows the mandatory-check text.
		if (getIntent().getBooleanExtra("isFirst", true)) {
			((TextView) findViewById(R.id.tv_desc))
					.setText(R.string.check_tip_must);
		} else {
			((TextView) findViewById(R.id.tv_desc))
					.setText(R.string.check_activate);
		}
		isWelcome = getIntent().getBooleanExtra("isWelcome", false);
		resendButton = (Button) findViewById(R.id.btn_resend);
		// Starts disabled; in this class only updateCountdown with 0 enables it again.
		resendButton.setEnabled(false);
		resendButton.setText(R.string.retry);

		resendButton.setOnClickListener(this);
		findViewById(R.id.btn_check).setOnClickListener(this);
		
		requestServer = new ApiClient();
		requestServer.setListener(this);		
		// The first code is requested as soon as the layout is built, before any user action.
		requestServer.requestCheckCode();
		loadingHelper.show(this);
	}

	@Override
	protected void initAfterLogin() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it goes through the verify dialog.
		showVerifyDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			showVerifyDialog();
			break;

		case R.id.btn_check:
			String code = ((EditText) findViewById(R.id.et_code))
					.getEditableText().toString();
			// Only a code of valid length is sent, with an empty first argument and the account
			// field.
			if (isValidCode(code)) {
				requestServer.verifyCode("", account, code);
				loadingHelper.show(this);
			}
			break;
		case R.id.btn_resend:
			// Resend does not check the countdown itself; it relies on updateCountdown having
			// disabled the button.
			requestServer.requestCheckCode();
			loadingHelper.show(this);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void userTickoff() {

	}
}
