/*
 * Shows a dynamic's detail page in a WebView that loads the "url" extra built by start(), plus a
 * bottom menu of share and action items. Which menu items appear depends on app-wide settings,
 * permissions and the msgType and editable extras. initLayout registers the share-success
 * receiver, creates the ApiClient and then calls initWebViews; onDestroy unregisters the receiver.
 * addShareItems fills the shareUrl, imageUrl, shareTitle and shareText fields that the shareTo
 * methods read. The pass and dismiss buttons call checkDynamic, and replies come back through
 * onResponse, which posts a DynamicResultTask to the UI thread.
 */
package com.renvofen.seebaby;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.WechatShareLifeRecord;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.util.ActionCodes;
import com.elraro.util.KBBApplication;
import com.ui.base.util.LoadingDialog;

public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    WebView webView;
    ProgressBar progressBar;
    /**
     * Set from the "shareType" extra in addShareItems (0 when absent) and passed to every
     * WechatShareLifeRecord that the share methods build.
     */
    private int shareType;
    Handler handler = new RequestHandler(this);
    /**
     * Holds whichever dialog was shown last, the menu or the delete confirmation; each show method
     * opens a new dialog only when this one is null or not showing, so neither can open while the
     * other is up.
     */
    Dialog moreDialog;
    /**
     * Registered in initLayout and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private BroadcastReceiver receiver = new ShareSuccessReceiver(this);
    private WebChromeClient chromeClient = new ProgressChromeClient(this);
    private WebViewClient webViewClient = new DetailWebViewClient(this);
    View webContainer;
    View errorView;
    /**
     * Filled by addShareItems from intent extras, with defaults where an extra is empty.
     */
    String shareUrl, imageUrl, shareTitle, shareText;
    ApiClient apiClient ;
    /**
     * Shown before each checkDynamic call made from the pass and dismiss buttons.
     */
    LoadingDialog loadingDialog = new LoadingDialog();

    @Override
    protected void initAfterLogin() {
    }

    /**
     * Builds one menu entry from an icon and a string resource. Inflating with a null parent means
     * layout attributes on the item's root are ignored, and the container's defaults apply when
     * addView attaches it.
     */
    private View createMenuItem(int ico, int labelText, View.OnClickListener onClickListener) {
        View item = getLayoutInflater().inflate(R.layout.share_menu_item, null);
        ((ImageView) item.findViewById(R.id.share_item_ico)).setImageResource(ico);
        ((TextView) item.findViewById(R.id.share_item_text)).setText(labelText);
        item.setOnClickListener(onClickListener);
        return item;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViews() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        // Requires the activity to have been launched with extras, as start() does, because bundle
        // is used without a null check; only "title" and "url" are read from it here.
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.title)).setText(bundle.getString("title"));
        ((ImageView) findViewById(R.id.more_msg_btn)).setImageResource(R.drawable.details_ico_more);
        findViewById(R.id.more_msg_btn).setOnClickListener(this);
        // The pass and dismiss buttons are shown and wired to onClick only when the activity was
        // launched with checking=true.
        if (getIntent().getBooleanExtra("checking", false)) {
            findViewById(R.id.check_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_pass).setOnClickListener(this);
            findViewById(R.id.btn_dismiss).setOnClickListener(this);
        }
        webView = (WebView) findViewById(R.id.webView);
        // These settings are applied before loadUrl so that they already hold for the first page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webContainer = findViewById(R.id.web_layout);
        errorView = findViewById(R.id.viewempty);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // The bar is made visible before the load starts; chromeClient receives the page's
        // progress updates.
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(bundle.getString("url"));
    }

    /**
     * Each share call re-runs ShareSDK.initSDK and builds a new share helper with the current
     * shareType. addShareItems must have run first so that shareType and imageUrl are set.
     */
    void shareToWechat(String title, String content, String url) {
        ShareSDK.initSDK(this);
        WechatShareLifeRecord share = new WechatShareLifeRecord(this,shareType);
        share.share2Wechat(url, imageUrl, title, content);
    }

    final void shareToQq(String title, String content, String url) {
        ShareSDK.initSDK(this);
        WechatShareLifeRecord share = new WechatShareLifeRecord(this,shareType);
        share.share2Qqchat(url, imageUrl, title, content);
    }

    final void shareToWechatMoments(String title, String content, String url) {
        ShareSDK.initSDK(this);
        WechatShareLifeRecord share = new WechatShareLifeRecord(this,shareType);
        share.share2WechatMoments(url, imageUrl, title, content);
    }

    /**
     * Asks for confirmation before deleting. The cancel and ok buttons share a single
     * PositionClickListener that carries index, so whatever either button does is keyed on that
     * position.
     */
    void showDeleteDialog(int index) {
        try {
            if (moreDialog == null || !moreDialog.isShowing()) {
                View deleteDialogView = getLayoutInflater().inflate(R.layout.dialog_notice_item, null);
                ((TextView) deleteDialogView.findViewById(R.id.confirm_hint)).setText(R.string.make_sure_delete_notice);
                PositionClickListener onClickListener = new PositionClickListener(this, index);
                deleteDialogView.findViewById(R.id.cancelBtn).setOnClickListener(onClickListener);
                deleteDialogView.findViewById(R.id.okBtn).setOnClickListener(onClickListener);
                moreDialog = new Dialog(this, R.style.languageDialog);
                moreDialog.setContentView(deleteDialogView);
                moreDialog.getWindow().setWindowAnimations(R.style.AnimationPopupCenter);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The width is 90% of the screen width in pixels, truncated: 1080 px gives 972 and
                // 720 gives 648; the height wraps the content.
                moreDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
                moreDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extra keys written here must match the ones read by initWebViews, addShareItems, the
     * add*Items methods and the broadcast senders; the share parameters are stored as "purl",
     * "urlShare", "ttext" and "text".
     */
    public static void start(Context context, String url, String title, int msgId, int msgType, boolean editable, boolean checking, String qiniuUrl, String qiniuUptoken, boolean isLeader, boolean checkPage, String imageUrl
            , String shareUrl, String shareTitle, String shareText, int shareType) {
        Intent intent = new Intent();
        intent.setClass(context, DynamicDetailActivity.class);
        intent.putExtra("leader", isLeader);
        // "&isGroups=1" is appended as-is, so url is expected to carry a query string already:
        // "…?id=5" becomes "…?id=5&isGroups=1".
        intent.putExtra("url", url + "&isGroups=1");
        intent.putExtra("purl", imageUrl);
        intent.putExtra("urlShare", shareUrl);
        intent.putExtra("title", title);
        intent.putExtra("ttext", shareTitle);
        intent.putExtra("text", shareText);
        intent.putExtra("msgId", msgId);
        intent.putExtra("msgType", msgType);
        intent.putExtra("editable", editable);
        intent.putExtra("checking", checking);
        intent.putExtra("checkpage", checkPage);
        intent.putExtra("qiniu_url", qiniuUrl);
        intent.putExtra("qiniu_uptoken", qiniuUptoken);
        intent.putExtra("shareType",shareType);
        // The background check is turned off before the screen is left; the back and finish paths
        // in this class do the same.
        KBBApplication.getInstance().setBackgroundCheck(false);
        context.startActivity(intent);
    }

    private void addShareItems(LinearLayout contentView) {
        shareType = getIntent().getIntExtra("shareType", 0);
        // The msgId query is appended directly to the "urlShare" extra; an absent msgId
        // contributes 0.
        shareUrl = getIntent().getStringExtra("urlShare")+ "appType=teacher&msgId=" + getIntent().getIntExtra("msgId", 0);
        // This default image is used unless the "purl" extra is non-empty.
        imageUrl = "http://cdn.example/default_share_image";
        shareText = KBBApplication.getInstance().getString(R.string.share_super_baby);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("purl"))) {
            imageUrl = getIntent().getStringExtra("purl");
        }
        // The share title falls back to the page title when "ttext" is null or empty; the share
        // text likewise keeps the string resource unless "text" is non-empty.
        if (TextUtils.isEmpty(getIntent().getStringExtra("ttext"))) {
            shareTitle = getIntent().getStringExtra("title");
        } else {
            shareTitle = getIntent().getStringExtra("ttext");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("text"))) {
            shareText = getIntent().getStringExtra("text");
        }
        // Each of the three share entries is added only if the user holds its own action-code
        // permission; with none of them the share row stays empty but visible.
        if (KBBApplication.getInstance().hasPermission(ActionCodes.ydCode0021001)){
            contentView.addView(createMenuItem(R.drawable.baby_browse_pic_selector, R.string.share_menu_item0, new RetryClickListener(this)));

        }
        if (KBBApplication.getInstance().hasPermission(ActionCodes.ydCode0021002)){
            contentView.addView(createMenuItem(R.drawable.collection_pic_selector, R.string.share_menu_collect_item, new SubmitClickListener(this)));

        }
       if (KBBApplication.getInstance().hasPermission(ActionCodes.ydCode0021003)){
           contentView.addView(createMenuItem(R.drawable.goodbaby_share_wechate_selector, R.string.share_menu_item2, new ConfirmClickListener(this)));
       }
    }

    /**
     * Announces the deletion of this dynamic; msgId defaults to 0 and msgType to -1 when the
     * extras are absent.
     */
    final void sendDeleteBroadcast() {
        int msgId = getIntent().getIntExtra("msgId", 0);
        Intent intent = new Intent("seebaby.yd.dynamic.delete");
        intent.putExtra("msgId", msgId);
        intent.putExtra("msgType", getIntent().getIntExtra("msgType", -1));
        sendBroadcast(intent);
    }

    /**
     * Sends only msgId, under a separate action from sendDeleteBroadcast.
     */
    final void sendCheckDeleteBroadcast() {
        int msgId = getIntent().getIntExtra("msgId", 0);
        Intent intent = new Intent("seebaby.yd.dynamic.check.delete");
        intent.putExtra("msgId", msgId);
        sendBroadcast(intent);
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first walks through the WebView's history and leaves the screen only when no
        // history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            KBBApplication.getInstance().setBackgroundCheck(false);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                KBBApplication.getInstance().setBackgroundCheck(false);
                finish();
                break;
            case R.id.more_msg_btn:
                showMoreDialog();
                break;
            case R.id.btn_pass:
                loadingDialog.show(this);
                // Sends 1 for btn_pass and 0 for btn_dismiss below, each with the msgId extra (0
                // if absent); the reply arrives through onResponse.
                apiClient.checkDynamic("",getIntent().getIntExtra("msgId", 0),1);
                break;
            case R.id.btn_dismiss:
                loadingDialog.show(this);
                apiClient.checkDynamic("",getIntent().getIntExtra("msgId", 0),0);
                break;
            default:
                break;
        }
    }

    private void showMoreDialog() {
        try {
            if (moreDialog == null || !moreDialog.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.dialog_share_life_record, null);
                DismissClickListener onClickListener = new DismissClickListener(this);
                // Share items are built only when sharing is enabled app-wide; otherwise the whole
                // share row is hidden and the share fields are not set.
                if (KBBApplication.getInstance().isShareEnabled()) {
                    addShareItems((LinearLayout) view.findViewById(R.id.core_menu_layout));
                } else {
                    view.findViewById(R.id.horizontal_scroll).setVisibility(View.GONE);
                }
                int msgType = getIntent().getIntExtra("msgType", -1);
                // msgType picks the action set: 3 gives addMessageItems, 1 addForwardItems and 2
                // addPendingItems; -1 (absent) or any other value leaves the lower row empty.
                if (msgType == 3) {
                    addMessageItems((LinearLayout) view.findViewById(R.id.more_menu_layout));
                } else if (msgType == 1) {
                    addForwardItems((LinearLayout) view.findViewById(R.id.more_menu_layout));
                } else if (msgType == 2) {
                    addPendingItems((LinearLayout) view.findViewById(R.id.more_menu_layout));
                }
                view.findViewById(R.id.dismiss_dialog_btn).setOnClickListener(onClickListener);
                moreDialog = new Dialog(this, R.style.languageDialog);
                moreDialog.setContentView(view);
                WindowManager.LayoutParams params = moreDialog.getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                // The dialog docks to the bottom of the screen and spans the full display width.
                params.width = getWindowManager().getDefaultDisplay().getWidth();
                moreDialog.getWindow().setAttributes(params);
                moreDialog.getWindow().setWindowAnimations(R.style.AnimationPopupDialog);
                moreDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds two items in every case, plus publish and delete when the activity was launched with
     * editable=true.
     */
    private void addMessageItems(LinearLayout contentView) {
        contentView.addView(createMenuItem(R.drawable.read_forward_text, R.string.read_forward, new ReadCountClickListener(this)));
        contentView.addView(createMenuItem(R.drawable.forward_text, R.string.forward_hint, new ReadCountItemClickListener(this)));
        if (getIntent().getBooleanExtra("editable", false)) {
            contentView.addView(createMenuItem(R.drawable.publish_text, R.string.publish_hint, new PublishNoticeMenuClickListener(this)));
            contentView.addView(createMenuItem(R.drawable.delete_text, R.string.delete_text, new DynamicDetailRetryClickListener(this)));
        }
    }

    /**
     * Adds one forward item in every case, plus publish and delete when editable is true.
     */
    private void addForwardItems(LinearLayout contentView) {
        contentView.addView(createMenuItem(R.drawable.forward_text, R.string.forward_hint, new ApplyCountClickListener(this)));
        if (getIntent().getBooleanExtra("editable", false)) {
            contentView.addView(createMenuItem(R.drawable.publish_text, R.string.publish_forward_hint, new PublishNoticeClickListener(this)));
            contentView.addView(createMenuItem(R.drawable.delete_text, R.string.delete_forward_hint, new RefreshClickListener(this)));
        }
    }

    /**
     * Works like addForwardItems but uses different listeners and labels for the publish and
     * delete items.
     */
    private void addPendingItems(LinearLayout contentView) {
        contentView.addView(createMenuItem(R.drawable.forward_text, R.string.forward_hint, new ReadCountClickListener2(this)));
        if (getIntent().getBooleanExtra("editable", false)) {
            contentView.addView(createMenuItem(R.drawable.publish_text, R.string.publish_pass_hint, new PublishNoticeItemClickListener(this)));
            contentView.addView(createMenuItem(R.drawable.delete_text, R.string.delete_pass_hint, new RefreshItemClickListener(this)));
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.yd_activity_webview);
        // Registered before initWebViews, so share successes that occur at any point during this
        // screen's life reach receiver.
        registerReceiver(receiver, new IntentFilter("yd.integral.task.share.success"));
        // Created before any button can call checkDynamic; the listener routes replies to
        // onResponse.
        apiClient = new ApiClient();
        apiClient.setListener(this);
        initWebViews();
    }

    @Override
    public void onResponse(int requestCode, String resultCode, Object response) {
        // Result handling is posted to the UI thread, and the base class also receives the
        // response.
        runOnUiThread(new DynamicResultTask(DynamicDetailActivity.this, requestCode, resultCode, response));
        super.onResponse(requestCode, resultCode, response);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onPause() {
        // The WebView is detached from web_container while paused and reattached in onResume;
        // failures such as a missing container are only logged.
        try {
            ((LinearLayout) findViewById(R.id.web_container)).removeView(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // Reattaches the WebView at index 0 only if no view with its id is inside the
            // container, so a resume without a prior pause does not add it twice.
            if (findViewById(R.id.web_container).findViewById(R.id.webView) == null) {
                ((LinearLayout) findViewById(R.id.web_container)).addView(webView, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    protected void userTickoff() {
    }
}
