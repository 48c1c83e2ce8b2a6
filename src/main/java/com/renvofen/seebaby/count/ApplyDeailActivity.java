/*
 * Detail screen for one entry identified by the msgId and userId Intent extras. initLayout starts
 * the nested refresh view, whose onRefreshing callback requests the detail through ApiClient.
 * onResponse hands the result to ApplyDetailLoadTask on the UI thread. showDetail fills the views
 * from a StringRecord, and showImageDialog opens a window-sized image dialog.
 */
package com.renvofen.seebaby.count;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.dto.StringRecord;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.ServerConfig;
import com.ui.base.MyShareImageView;
import com.widget.nestrefreshableview.NestRefreshableView;
import com.widget.nestrefreshableview.RefreshableHelper;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

public class ApplyDeailActivity extends BaseActivity implements View.OnClickListener, RefreshableHelper {
    private ApiClient presenter;
    NestRefreshableView refreshableView;
    Dialog shareDialog;

    @Override
    protected void initAfterLogin() {
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_applydetail);
        initViews();
        presenter = new ApiClient();
        presenter.setListener(this);
        // The presenter must exist before this call, because onRefreshing sends the detail request
        // through it.
        refreshableView.startRefresh();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tvDialogTitle)).setText(R.string.apply_detail_title);
        findViewById(R.id.btnBack).setOnClickListener(this);
        refreshableView = (NestRefreshableView) findViewById(R.id.lytMain);
        refreshableView.setRefreshableHelper(this);
    }

    /**
     * getAuthor() supplies both the avatar image URL base and the value handed to
     * ApplyDetailSmsClickListener as phone. The address line joins publisher and ISBN with a
     * full-width space.
     */
    void showDetail(StringRecord entry) {
        try {
            findViewById(R.id.lytDetails).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvName)).setText(entry.getTitle());
            ((TextView) findViewById(R.id.tvAddress)).setText(entry.getPublisher() + "　" + entry.getIsbn());
            // The thumbnail URL appends a resize query to the base. With thumbSize 120, for
            // example, it becomes base + "?imageView2/2/w/120/h/120".
            String url = entry.getAuthor() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
            ImageHelper.getInstance().display((ImageView) findViewById(R.id.imgAvatar), url, R.drawable.default_baby_chat_img);
            final String phone = entry.getAuthor();
            findViewById(R.id.imgAvatar).setOnClickListener(new ApplyDetailSmsClickListener(this, phone));
            findViewById(R.id.btnChat).setOnClickListener(new ApplyDetailChatClickListener(this, entry));
            // Without the apply extra, which defaults to false, only the read button shows. With
            // it, the second image, the texts and the optional apply link are filled instead.
            if (!getIntent().getBooleanExtra("apply", false)) {
                findViewById(R.id.btnAction).setVisibility(View.GONE);
                findViewById(R.id.btnRead).setVisibility(View.VISIBLE);
            } else {
                url = entry.getLanguage() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
                ImageHelper.getInstance().display((ImageView) findViewById(R.id.imgAppLogo), url, R.drawable.header_no_sex);
                final String pic = entry.getLanguage();
                findViewById(R.id.imgAppLogo).setOnClickListener(new ApplyDetailOptionClickListener(this, pic));
                ((TextView) findViewById(R.id.tvAppName)).setText(entry.getEdition());
                ((TextView) findViewById(R.id.tvAppOrgName)).setText(entry.getFormat());
                ((TextView) findViewById(R.id.tvDetail)).setText(entry.getSummary());
                // An empty or null cover URL hides the link. Otherwise its text is shown
                // underlined and a click goes to ApplyDetailDialClickListener.
                if (TextUtils.isEmpty(entry.getCoverUrl())) {
                    findViewById(R.id.tvApply).setVisibility(View.GONE);
                } else {
                    ((TextView) findViewById(R.id.tvApply)).setText(Html.fromHtml("<u>" + entry.getCoverUrl() + "</u>"));
                    findViewById(R.id.tvApply).setOnClickListener(new ApplyDetailDialClickListener(this, entry));
                }
            }
        } catch (Exception ex) {
            // Errors are only logged, so views filled before the failure keep their new values.
            ex.printStackTrace();
        }
    }

    final void showImageDialog(String url, String desc, int defImgRes) {
        try {
            // A new dialog is built only when none exists or the previous one is closed, so
            // repeated taps do not stack dialogs.
            if (shareDialog == null || !shareDialog.isShowing()) {
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dlg_header, null);
                MyShareImageView imageView = (MyShareImageView) dialogView.findViewById(R.id.imgShare);
                ImageHelper.getInstance().display(imageView, url, defImgRes);
                // Touches on the image go to ApplyDetailDismissListener, which gets this activity.
                imageView.setCustomTouchListener(new ApplyDetailDismissListener(this));
                shareDialog = new Dialog(this, R.style.Theme_dialog);
                shareDialog.setContentView(dialogView);
                shareDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                // The dialog window takes the content view's current width and height.
                View view = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                shareDialog.getWindow().setLayout(view.getWidth(), view.getHeight());
                shareDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void userTickoff() {
    }

    @Override
    public void onResponse(int code, String message, final Object data) {
        runOnUiThread(new ApplyDetailLoadTask(this, code, message, data));
        // Every response code also reaches the base class handler after the UI task is posted.
        super.onResponse(code, message, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack:
            KBBApplication.getInstance().setAppVisible(false);
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public boolean onInitRefreshHeight(int state) {
        // The normal height works out to 0 for any origin height, since the origin is multiplied
        // by 0 before dividing by 3. The refreshing and arrived heights both equal the origin
        // height.
        refreshableView.setRefreshNormalHeight((refreshableView.getOriginRefreshHeight() * 0) / 3);
        refreshableView.setRefreshingHeight(refreshableView.getOriginRefreshHeight());
        refreshableView.setRefreshArrivedStateHeight(refreshableView.getOriginRefreshHeight());
        return false;
    }

    @Override
    public View onInitRefreshHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View topView = inflater.inflate(R.layout.nest_refresh_head, null);
        return topView;
    }

    @Override
    public void onRefreshing(View parent) {
        // Each refresh reloads the detail with msgId, which defaults to 0, and userId from the
        // Intent.
        presenter.loadApplyDetail("", getIntent().getIntExtra("msgId", 0), getIntent().getStringExtra("userId"));
    }

    @Override
    public void onBackPressed() {
        // Clears the application's visible flag before the default back handling.
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }
}
