/*
 * Shows garden chat settings with a teacher-only member grid, a do-not-disturb switch and a
 * two-dialog clear-history flow like the group settings screen's. initLayout reads targetId and
 * the teacher list from the intent, fills the grid, and requests garden members when schoolName is
 * missing and again when the passed list calls for it. Replies with request id 1167 go to
 * GardenLoadRunnable on the UI thread. One dialog field serves both dialogs, so each opens only
 * while no dialog is showing.
 */
package com.renvofen.seebaby.chat;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.Article;
import com.elraro.entity.Banner;
import com.elraro.util.ChatManager;
import com.elraro.util.KBBApplication;
import com.ui.adapter.MixedListAdapter;
import com.ui.base.SwitchButton;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class ChatSetGardenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the live instance, set in initLayout and cleared in onDestroy.
     */
    public static ChatSetGardenActivity current = null;
    Dialog dialog;
    private MixedListAdapter adapter;
    private ApiClient requestClient;
    SwitchButton switchButton;
    String targetId;
    LoadingDialog uiHelper = new LoadingDialog();
    boolean switchChecked = false;

    /**
     * Posts GardenSettingUpdateRunnable onto the UI thread.
     */
    final void refreshList() {
        runOnUiThread(new GardenSettingUpdateRunnable(this));
    }

    /**
     * The banners argument is ignored: the adapter gets null in its place, so the grid and
     * GardenItemClickListener see teachers only.
     */
    final void setupGrid(ArrayList<Banner> banners, ArrayList<Article> teachers) {
        GridView gridView = (GridView) findViewById(R.id.chat_setting_member);
        this.adapter = new MixedListAdapter(this, null, teachers);
        gridView.setAdapter(this.adapter);
        gridView.setOnItemClickListener(new GardenItemClickListener(this, teachers));
    }

    /**
     * Called before the change listener is attached, so restoring the stored state for targetId
     * does not trigger it.
     */
    private void loadSwitchState() {
        this.switchChecked = ChatManager.getInstance().isGroupNoDisturb(this.targetId);
        this.switchButton.setChecked(this.switchChecked);
    }

    /**
     * Full-width bottom dialog whose exit and cancel buttons share GardenDialogClickListener.
     */
    private void showBottomDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.dialog_chat_exit, null);
            View.OnClickListener listener = new GardenDialogClickListener(this);
            view.findViewById(R.id.btn_exit_photo).setOnClickListener(listener);
            view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
            this.dialog = new Dialog(this, R.style.ModelDialogNoStyle);
            this.dialog.setContentView(view);
            WindowManager.LayoutParams wl = this.dialog.getWindow().getAttributes();
            wl.gravity = 80;
            wl.width = getWindowManager().getDefaultDisplay().getWidth();
            this.dialog.getWindow().setAttributes(wl);
            this.dialog.getWindow().setWindowAnimations(R.style.MyDialogStyleBottomTranslate);
            this.dialog.show();
        }
    }

    /**
     * Confirmation for clearing the chat at 90% of screen width, so 1080 px gives 972 px; confirm
     * uses GardenClearClickListener and cancel uses GardenDismissListener.
     */
    final void showConfirmDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
            ((TextView) view.findViewById(R.id.btn_confirm_title)).setText(R.string.chat);
            ((TextView) view.findViewById(R.id.dialog_message)).setText(R.string.chat_clear_dialog_desc);
            view.findViewById(R.id.btn_cancel).setOnClickListener(new GardenDismissListener(this));
            view.findViewById(R.id.btn_confirm_title).setOnClickListener(new GardenClearClickListener(this));
            this.dialog = new Dialog(this, R.style.ModelDialogNoStyle);
            this.dialog.setContentView(view);
            this.dialog.getWindow().setWindowAnimations(R.style.MyDialogStyleBottom);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.9), -2);
            this.dialog.show();
        }
    }

    @Override
    protected void customFinishActivity(Intent result) {
        finish();
    }

    @Override
    protected void initAfterLogin() {
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.chat_setting_activity);
        current = this;
        ((TextView) findViewById(R.id.btn_all)).setText(R.string.chat_set);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_person).setOnClickListener(this);
        this.targetId = getIntent().getStringExtra("targetId");
        this.switchButton = (SwitchButton) findViewById(R.id.switch_no_disturb);
        loadSwitchState();
        this.switchButton.setOnCheckedChangeListener(new GardenCheckedListener(this));
        this.requestClient = new ApiClient();
        this.requestClient.setListener(this);
        try {
            // A missing schoolName extra triggers a garden member request.
            if (TextUtils.isEmpty(getIntent().getStringExtra("schoolName"))) {
                this.requestClient.requestGardenMembers("", this.targetId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ArrayList<Article> teachers = (ArrayList) getIntent().getExtras().get("list_teacher");
            setupGrid(null, teachers);
            // Requests members when the list is absent, or when it is empty and a group id exists;
            // because && binds tighter than ||, a null list requests even without a group id.
            if (teachers == null || teachers.isEmpty() && !TextUtils.isEmpty(this.targetId)) {
                this.requestClient.requestGardenMembers("", this.targetId);
            }
        } catch (Exception e) {
            // Any failure reading extras or filling the grid falls back to a member request when a
            // group id exists.
            if (!TextUtils.isEmpty(this.targetId)) {
                this.requestClient.requestGardenMembers("", this.targetId);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back marks the app not visible before leaving, as the back button does.
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back /*R.id.iv_back*/:
                KBBApplication.getInstance().setAppVisible(false);
                finish();
                return;
            case R.id.btn_person /*R.id.clear_msg*/:
                showBottomDialog();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared unconditionally when this instance is destroyed.
        current = null;
        super.onDestroy();
    }

    @Override
    public void onResponse(int requestId, String resultCode, Object response) {
        // Only request 1167 is handled here; every response still reaches the base class.
        if (requestId == 1167) {
            runOnUiThread(new GardenLoadRunnable(this, resultCode, response));
        }
        super.onResponse(requestId, resultCode, response);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void userTickoff() {
    }
}
