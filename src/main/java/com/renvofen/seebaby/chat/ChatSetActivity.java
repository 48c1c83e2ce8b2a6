/*
 * Shows chat group settings: a grid of family and teacher members, a do-not-disturb switch and a
 * clear-history flow through a bottom dialog and a confirmation dialog. initLayout reads the group
 * id and member lists from the launching intent, filters the teachers, fills the grid and asks the
 * server for members only when the passed lists are incomplete. onResponse hands member data to
 * ChatMemberLoadRunnable on the UI thread and stores a returned BabyId back into the intent. Both
 * dialogs share the dialog field, so a new one opens only when none is showing.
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
import com.elraro.entity.dto.TitleSubtitle;
import com.elraro.util.ChatManager;
import com.elraro.util.KBBApplication;
import com.ui.adapter.MixedListAdapter;
import com.ui.base.SwitchButton;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class ChatSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the live instance, set in initLayout and cleared in onDestroy.
     */
    public static ChatSetActivity current = null;
    Dialog dialog;
    private MixedListAdapter adapter;
    private ApiClient requestClient;
    SwitchButton switchButton;
    String targetId;
    LoadingDialog uiHelper = new LoadingDialog();
    /**
     * Last no-disturb state loaded for targetId and pushed into the switch.
     */
    boolean switchChecked = false;

    /**
     * Posts ChatSetUpdateRunnable so callers on any thread can trigger a refresh.
     */
    final void refreshList() {
        runOnUiThread(new ChatSetUpdateRunnable(this));
    }

    /**
     * Builds a new adapter on every call and hands the same banner and teacher lists to the click
     * listener.
     */
    final void setupGrid(ArrayList<Banner> banners, ArrayList<Article> teachers) {
        GridView gridView = (GridView) findViewById(R.id.chat_setting_member);
        this.adapter = new MixedListAdapter(this, banners, teachers);
        gridView.setAdapter(this.adapter);
        gridView.setOnItemClickListener(new ChatMemberItemClickListener(this, banners, teachers));
    }

    /**
     * Must run after targetId and switchButton are set, and before the change listener is
     * attached, so restoring the stored state does not fire it.
     */
    private void loadSwitchState() {
        this.switchChecked = ChatManager.getInstance().isGroupNoDisturb(this.targetId);
        this.switchButton.setChecked(this.switchChecked);
    }

    /**
     * Full-width dialog from the bottom whose exit and cancel buttons both go to
     * ChatSetDialogClickListener.
     */
    private void showBottomDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.dialog_chat_exit, null);
            View.OnClickListener listener = new ChatSetDialogClickListener(this);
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
     * Confirmation for clearing the chat at 90% of screen width, so 720 px gives 648 px; confirm
     * runs ClearChatClickListener and cancel runs DismissDialogListener.
     */
    final void showConfirmDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
            ((TextView) view.findViewById(R.id.btn_confirm_title)).setText(R.string.chat);
            ((TextView) view.findViewById(R.id.dialog_message)).setText(R.string.chat_clear_dialog_desc);
            view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogListener(this));
            view.findViewById(R.id.btn_confirm_title).setOnClickListener(new ClearChatClickListener(this));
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
        this.switchButton.setOnCheckedChangeListener(new ChatSetCheckedListener(this));
        this.requestClient = new ApiClient();
        this.requestClient.setListener(this);
        try {
            // The BabyId is fetched only when the intent lacks it; the 1147 branch of onResponse
            // writes the answer back as an extra.
            if (TextUtils.isEmpty(getIntent().getStringExtra("BabyId"))) {
                this.requestClient.requestBabyId("", this.targetId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ArrayList<Banner> banners = (ArrayList) getIntent().getExtras().get("list_family");
            ArrayList<Article> teachers = (ArrayList) getIntent().getExtras().get("list_teacher");
            int hideflag = getIntent().getIntExtra("hideflag", 0);
            ArrayList<Article> filteredTeachers = new ArrayList<>();
            // Keeps every teacher when hideflag is non-zero; with hideflag 0 those whose source is
            // leader are dropped, so three teachers with one leader leave two. A null list throws
            // here and falls to the catch.
            for (int i = 0; i < teachers.size(); i++) {
                if (hideflag != 0 || !teachers.get(i).getSource().equals("leader")) {
                    filteredTeachers.add(teachers.get(i));
                }
            }
            setupGrid(banners, filteredTeachers);
            // Both passed lists non-empty means the grid already has data; otherwise members are
            // requested, provided a group id exists.
            if (!(banners == null || teachers == null || banners.isEmpty() || teachers.isEmpty())) {
                return;
            }
            if (!TextUtils.isEmpty(this.targetId)) {
                this.requestClient.requestGroupMembers("", this.targetId);
            }
        } catch (Exception e) {
            // Missing extras or lists end here and fall back to the same member request.
            if (!TextUtils.isEmpty(this.targetId)) {
                this.requestClient.requestGroupMembers("", this.targetId);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back marks the app not visible before leaving.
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
        // Cleared unconditionally, unlike ChatMainActivity, which first checks that current still
        // points at itself.
        current = null;
        super.onDestroy();
    }

    @Override
    public void onResponse(int requestId, String resultCode, Object response) {
        // Request 1146 carries member data and is handled on the UI thread; 1147 with result
        // -30000 and code 10000 stores a non-empty BabyId in the intent.
        if (requestId == 1146) {
            runOnUiThread(new ChatMemberLoadRunnable(this, resultCode, response));
        } else if (requestId == 1147 && "-30000".equals(resultCode)) {
            TitleSubtitle data = (TitleSubtitle) response;
            if ("10000".equals(data.getCode()) && !TextUtils.isEmpty(data.getSubtitle2())) {
                getIntent().putExtra("BabyId", data.getSubtitle2());
            }
        }
        // The base class still sees every response after the branches here.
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
