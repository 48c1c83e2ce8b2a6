/*
 * Shows the login form, checks the typed account and password, and sends the login request through
 * ApiClient, with this activity as the response listener. initLayout builds the view, wires the
 * listeners, refills the last saved account, and logs in at once when the starting intent carries
 * a RetrievePwd extra. attemptLogin runs checkInput and only calls login when it returns true.
 * Answers come back through onResponse and are handled by LoginResponseTask on the main thread.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.util.FileUtils;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;
import com.ui.base.MyScrollView;
import com.ui.base.util.LoadingDialog;

public class LoginActivity extends BaseActivity implements OnClickListener, ResponseListener {
    String account;
    String password;
    private ApiClient apiClient;
    LoadingDialog loadingDialog = new LoadingDialog();
    /**
     * Set only on the username field: LoginDigitsInputFilter screens each edit, and LengthFilter
     * caps the text at 11 characters.
     */
    private InputFilter[] filters = new InputFilter[]{new LoginDigitsInputFilter(this), new InputFilter.LengthFilter(11)};

    /**
     * 输入提示 抖动
     * @param viewId 需要抖动的view's ID
     */
    private void shakeView(int viewId) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        findViewById(viewId).startAnimation(shake);
    }

    private void initListeners() {
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_retrieve_pwd).setOnClickListener(this);
        ((EditText) findViewById(R.id.et_username)).setFilters(filters);
        findViewById(R.id.iv_delete_user).setOnClickListener(new LoginClearAccountClickListener(this));
        findViewById(R.id.iv_delete_pwd).setOnClickListener(new LoginClearPasswordClickListener(this));
        ((EditText) findViewById(R.id.et_username)).addTextChangedListener(new AccountTextWatcher(this));

        ((EditText) findViewById(R.id.et_password)).addTextChangedListener(new LoginPhoneTextWatcher(this));

        ((EditText) findViewById(R.id.et_password)).setOnEditorActionListener(new LoginEditorActionListener(this));
    }

    /**
     * 检查输入
     * @return true 登录操作数据正确
     */
    private boolean checkInput() {
        // Both values are trimmed and kept in fields so attemptLogin can send them once the checks
        // pass.
        account = ((EditText) findViewById(R.id.et_username)).getText().toString().trim();
        password = ((EditText) findViewById(R.id.et_password)).getText().toString().trim();

        // The phone-number check runs first, so an account that fails PhotoUtils.isPhoneNumber
        // shakes the username field before the password is looked at.
        if (!PhotoUtils.isPhoneNumber(account)) {// 格式错误
            shakeView(R.id.et_username);
            return false;
        } else if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            // 显示服务器地址设置界面
            String psw = new StringBuffer(account).reverse().toString();
            // A password equal to the reversed account followed by a fixed suffix opens
            // ServerAddrSetActivity instead of logging in. For account 12345678901 the password
            // must start with 10987654321. Returning false keeps the login request from being
            // sent.
            if (password.equals(psw + "szy")) {
                KBBApplication.getInstance().setAppVisible(false);
                startActivity(new Intent(LoginActivity.this, ServerAddrSetActivity.class));
                return false;
            }
        }
        // This is reached when the phone check passed, either with an empty field or without the
        // shortcut matching.
        if (TextUtils.isEmpty(account)) {// 用户名为空
            shakeView(R.id.et_username);
            return false;
        }
        if (TextUtils.isEmpty(password)) {// 密码为空
            shakeView(R.id.et_password);
            return false;
        }
        return true;
    }

    /**
     * 尝试去登录
     */
    public void attemptLogin() {
        hideKeyBoard(findViewById(R.id.et_password));// 收起键盘
        if (checkInput()) {
            loadingDialog.show(this);
            // Only the password goes through FileUtils.encode; the trimmed account is sent as
            // typed. The loading dialog is shown first so it covers the request.
            apiClient.login(account, FileUtils.encode(password), false);
        }
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
        initListeners();
        //获取上次登录的账号
        PrefsHelper prefsHelper = new PrefsHelper(this);
        // Refills the account from the last login under the "Saccount" key. When it is found, the
        // cursor goes to its end and focus moves to the password field.
        String savedAccount = prefsHelper.getString("Saccount");
        if (!TextUtils.isEmpty(savedAccount)) {
            ((EditText) findViewById(R.id.et_username)).setText(savedAccount);
            Editable accountText = ((EditText) findViewById(R.id.et_username)).getText();
            if (accountText instanceof Spannable) {
                Selection.setSelection((Spannable) accountText, accountText.length());
            }
            ((EditText) findViewById(R.id.et_password)).setFocusable(true);
            ((EditText) findViewById(R.id.et_password)).setFocusableInTouchMode(true);
            ((EditText) findViewById(R.id.et_password)).requestFocus();
        }
        apiClient = new ApiClient();
        apiClient.setListener(this);
        //忘记密码添加下划线
        ((TextView) findViewById(R.id.tv_retrieve_pwd)).getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);

        // 立即登录
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Auto-login path: the credentials come straight from the extras and skip checkInput,
            // so no format or empty check is applied to them.
            if (extras.containsKey("RetrievePwd")) {
                account = extras.getString("username");
                password = extras.getString("password");
                ((EditText) findViewById(R.id.et_username)).setText(account);
                ((EditText) findViewById(R.id.et_password)).setText(password);
                loadingDialog.show(this);
                apiClient.login(account, FileUtils.encode(password), false);
            }
        }

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                attemptLogin();
                break;
            case R.id.tv_retrieve_pwd:
                RetrievePWDActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(int requestCode, String resultCode, Object response) {
        // The response is passed to LoginResponseTask through runOnUiThread, so it runs on the
        // main thread whichever thread delivers the callback.
        runOnUiThread(new LoginResponseTask(this, requestCode, resultCode, response));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        ((MyScrollView) findViewById(R.id.login_scrollview))
                .setImageHeight((int) (0.6 * ((ImageView) findViewById(R.id.iv_login_bg))
                        .getHeight()));

        super.onWindowFocusChanged(hasFocus);
    }

}
