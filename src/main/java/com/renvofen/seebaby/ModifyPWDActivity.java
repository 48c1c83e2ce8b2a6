/*
 * Shows a password-change form with old, new and confirm fields. All three share one filter array,
 * NoSpaceInputFilter plus a 16-character cap. On submit, validateInputs checks the fields in order
 * and stops at the first problem: it either shakes that field or shows an animated error line.
 * Valid input is sent with ApiClient.changePassword, and onResponse reacts only to request code
 * 1002. Success closes the screen; otherwise the server's message is shown.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.util.KBBApplication;
import com.ui.base.util.LoadingDialog;

public class ModifyPWDActivity extends BaseActivity implements OnClickListener, ResponseListener {
    private LoadingDialog loadingDialog = new LoadingDialog();
    /**
     * One array is set on all three fields, so they share the same filter instances.
     */
    private InputFilter[] inputFilters = new InputFilter[]{new NoSpaceInputFilter(this),
            new InputFilter.LengthFilter(16)};
    private ApiClient apiClient;
    /**
     * Filled by validateInputs and read by onClick when sending the request, so validation must
     * run first.
     */
    private String oldPassword, newPassword;

    /**
     * 输入提示 抖动
     *
     * @param viewId 需要抖动的view's ID
     */
    private void shakeView(int viewId) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        findViewById(viewId).startAnimation(shake);
    }

    /**
     * 校验输入正确性
     *
     * @return false 表示输入错误
     */
    private boolean validateInputs() {
        oldPassword = ((EditText) findViewById(R.id.et_old_pwd)).getText().toString();
        // The old password only has to be 1 to 16 characters; the 6-character minimum applies only
        // to the new and confirm fields.
        if (TextUtils.isEmpty(oldPassword) || oldPassword.length() > 16) {
            shakeView(R.id.et_old_pwd);
            return false;
        }
        newPassword = ((EditText) findViewById(R.id.et_new_pwd)).getText().toString();
        if (TextUtils.isEmpty(newPassword) || isInvalidLength(newPassword)) {
            shakeView(R.id.et_new_pwd);
            return false;
        }
        String confirmed = ((EditText) findViewById(R.id.et_confirm_pwd)).getText().toString();
        if (TextUtils.isEmpty(confirmed) || isInvalidLength(confirmed)) {
            shakeView(R.id.et_confirm_pwd);
            return false;
        } else if (!confirmed.equals(newPassword)) {
            ((TextView) findViewById(R.id.tv_error_msg)).setText(R.string.error_inconsistant_pwd);
            showErrorTip();
            return false;
        } else if (newPassword.equals(oldPassword)) {
            ((TextView) findViewById(R.id.tv_error_msg)).setText(R.string.error_identical_pwd);
            showErrorTip();
            return false;
        }
        return true;
    }

    /**
     * 密码是否合法(长度6~16位)
     *
     * @return false:合法 true:不合法
     */
    private boolean isInvalidLength(String pwd) {// 密码是否合法(长度6~16位)
        // true means invalid. For example, 5 characters gives true, while 6 and 16 give false.
        return pwd.length() < 6 || pwd.length() > 16;
    }

    /**
     * 错误信息提示显示和隐藏动画
     */
    private void showErrorTip() {
        final TextView errorMsgText = (TextView) findViewById(R.id.tv_error_msg);
        Animation showTipAnimation = AnimationUtils.loadAnimation(
                this, R.anim.modify_pwd_tip_show);
        // The hide animation is created here and handed to the show listener. Its own listener is
        // set on the same object a few lines below.
        final Animation hideTipAnimation = AnimationUtils.loadAnimation(
                this, R.anim.modify_pwd_tip_hide);

        showTipAnimation.setAnimationListener(new ShowTipAnimationListener(
                this, errorMsgText, hideTipAnimation));

        errorMsgText.startAnimation(showTipAnimation);

        hideTipAnimation.setAnimationListener(new HideTipAnimationListener(
                this, errorMsgText));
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
        setContentView(R.layout.activity_modify_pwd);
        // The title comes from the "title" intent extra. Any exception while setting it is printed
        // and the layout continues.
        try {
            ((TextView) findViewById(R.id.titlebar_center_text)).setText(getIntent().getStringExtra(
                    "title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 关闭
        findViewById(R.id.iv_titlebar_left).setOnClickListener(this);
        // 提交
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        ((EditText) findViewById(R.id.et_old_pwd)).setFilters(inputFilters);
        ((EditText) findViewById(R.id.et_new_pwd)).setFilters(inputFilters);
        ((EditText) findViewById(R.id.et_confirm_pwd)).setFilters(inputFilters);

        apiClient = new ApiClient();
        apiClient.setListener(this);
    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                KBBApplication.getInstance().setAppVisible(false);
                this.finish();
                break;
            case R.id.tv_confirm:
                // The keyboard is hidden before validation runs, so it is closed whether or not
                // the input passes.
                hideKeyBoard(findViewById(R.id.et_confirm_pwd));
                if (validateInputs()) {
                    loadingDialog.show(this);
                    // Sends an empty string as the first argument along with the old and new
                    // passwords kept by validateInputs.
                    apiClient.changePassword("", oldPassword, newPassword);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void userTickoff() {

    }

    @Override
    public void onResponse(int requestCode, String errorCode, Object data) {
        try {
            // Only request code 1002 is handled; other codes do nothing, including the call to
            // super.
            if (1002 == requestCode) {
                loadingDialog.dismiss();
                // Success needs error code "-30000" and result category "10000". The toast is then
                // queued, the screen is finished, and the app-visible flag is cleared first. A
                // non-empty subtitle on any other category is shown as a toast instead.
                if ("-30000".equals(errorCode)) {
                    BaseEntity result = (BaseEntity) data;
                    if ("10000".equals(result.getCategory())) {
                        runOnUiThread(new ModifyPwdSuccessToastRunnable(this));
                        // 修改成功后关闭当前页面
                        KBBApplication.getInstance().setAppVisible(false);
                        finish();
                    } else if (result != null && !TextUtils.isEmpty(result.getSubtitle())) {
                        runOnUiThread(new ModifyPwdMessageToastRunnable(this, result));
                    }

                }

                // super.onResponse runs for every 1002 response after the branches above. Any
                // exception thrown in this method is caught and ignored.
                super.onResponse(requestCode, errorCode, data);
            }

        } catch (Exception e) {
        }
    }

}
