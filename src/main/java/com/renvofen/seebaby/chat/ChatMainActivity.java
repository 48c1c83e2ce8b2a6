/*
 * Hosts the chat screen, whose two-tab header swaps between a conversation list fragment and a
 * garden chat fragment inside R.id.fragment. The static current field points at the live instance
 * so that refreshStatus, refreshUnread and refreshInbox can post runnables onto its UI thread;
 * they do nothing when no instance exists. initLayout sets current and either builds the views at
 * once when chat login is ready, or leaves a cover view in place until setupViews runs. The call
 * dialog and the more menu share one dialog field, so neither is created while a dialog is
 * showing.
 */
package com.renvofen.seebaby.chat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.elraro.util.ChatManager;
import com.elraro.util.KBBApplication;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

public class ChatMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initLayout and cleared in onDestroy; static, so it is read without a reference to the
     * activity.
     */
    public static ChatMainActivity current = null;
    TextView connectionStatus;
    Dialog dialog;
    /**
     * Starts true to match the list fragment shown by setupViews, so a first tap on the list tab
     * is ignored by switchTab.
     */
    private boolean listMode = true;
    /**
     * Marks that setupViews has run, meaning the header listeners are attached and the cover is
     * hidden.
     */
    boolean viewsReady = false;
    ConversationListFragment listFragment = null;
    private Fragment mapFragment = null;
    LoadingDialog uiHelper = new LoadingDialog();

    /**
     * Callable from any thread because the work is posted with runOnUiThread; exceptions are
     * printed rather than passed to the caller.
     */
    public static void refreshStatus() {
        try {
            if (current != null) {
                current.runOnUiThread(new ToggleViewRunnable());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the requested tab is already active; otherwise restyles both tab buttons
     * and shows the matching fragment. With mode true the list tab gets blue text on its border
     * drawable and the map tab white text on its solid drawable; false swaps the pair.
     */
    private void switchTab(boolean mode) {
        try {
            if (listMode != mode) {
                listMode = mode;
                TextView btnList = (TextView) findViewById(R.id.btn_list);
                TextView btnMap = (TextView) findViewById(R.id.btn_map);
                btnList.setTextColor(listMode ? Color.parseColor("#42b8fc") : Color.parseColor("#ffffff"));
                btnList.setBackgroundResource(listMode ? R.drawable.tab_left_border : R.drawable.tab_left_solid);
                btnMap.setTextColor(listMode ? Color.parseColor("#ffffff") : Color.parseColor("#42b8fc"));
                btnMap.setBackgroundResource(listMode ? R.drawable.tab_right_solid : R.drawable.tab_right_border);
                if (listMode) {
                    showListFragment();
                } else {
                    showMapFragment();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void refreshUnread() {
        try {
            if (current != null) {
                current.runOnUiThread(new ShowViewRunnable());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void refreshInbox() {
        if (current != null) {
            current.runOnUiThread(new RefreshListRunnable());
        }
    }

    /**
     * Completes the screen once chat login is ready: attaches the header listeners, removes the
     * cover, shows the list fragment and reveals the status text if the chat connection is down.
     */
    final void setupViews() {
        viewsReady = true;
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_list).setOnClickListener(this);
        findViewById(R.id.btn_map).setOnClickListener(this);
        findViewById(R.id.view_cover).setVisibility(View.GONE);
        showListFragment();
        if (!EMChatManager.getInstance().isConnected()) {
            connectionStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates and adds the list fragment on first use only, then shows it and hides the map
     * fragment in one transaction, so both fragments stay attached and keep their state across tab
     * switches.
     */
    private void showListFragment() {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (listFragment == null) {
            listFragment = new ConversationListFragment();
            transaction.add(R.id.fragment, listFragment);
        }
        transaction.show(listFragment);
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        transaction.commit();
    }

    /**
     * Mirror of showListFragment for the GardenChatFragment, created on the first switch to the
     * map tab.
     */
    private void showMapFragment() {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mapFragment == null) {
            mapFragment = new GardenChatFragment();
            transaction.add(R.id.fragment, mapFragment);
        }
        transaction.show(mapFragment);
        if (listFragment != null) {
            transaction.hide(listFragment);
        }
        transaction.commit();
    }

    /**
     * Opens the bottom call dialog unless a dialog is already showing; its cancel and call buttons
     * share one PopupClickListener. The width is 90% of the screen, so 1080 px gives 972 px.
     */
    final void showCallDialog() {
        try {
            if (dialog == null || !dialog.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.dialog_call, null);
                ((TextView) view.findViewById(R.id.btn_call_txt)).setText(R.string.chat);
                ((TextView) view.findViewById(R.id.text_status)).setText(R.string.chat_bottom_dialog_desc);
                PopupClickListener listener = new PopupClickListener(this);
                view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(listener);
                view.findViewById(R.id.btn_call_txt).setOnClickListener(listener);
                dialog = new Dialog(this, R.style.ModelDialogNoStyle);
                dialog.setContentView(view);
                dialog.getWindow().setWindowAnimations(R.style.MyDialogStyleBottom);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.9), -2);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the more menu pushed down by the back button's height with no background dimming; the
     * root view and the four entries share one MainPopupClickListener.
     */
    private void showMoreMenu() {
        try {
            if (dialog == null || !dialog.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.dialog_menu, null);
                MainPopupClickListener listener = new MainPopupClickListener(this);
                view.setOnClickListener(listener);
                view.findViewById(R.id.notify_set).setOnClickListener(listener);
                view.findViewById(R.id.add_friend).setOnClickListener(listener);
                view.findViewById(R.id.D_call).setOnClickListener(listener);
                view.findViewById(R.id.all_read).setOnClickListener(listener);
                dialog = new Dialog(this, R.style.ModelDialogNoStyle);
                dialog.setContentView(view);
                dialog.getWindow().setWindowAnimations(R.style.MyDialogStyleBottom);
                WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                wl.gravity = 53;
                wl.y = findViewById(R.id.btn_back).getHeight();
                wl.dimAmount = 0.0f;
                dialog.getWindow().setAttributes(wl);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        setContentView(R.layout.chat_activity);
        // Published here so the static refresh methods can reach this instance as soon as its
        // layout exists.
        current = this;
        ((ImageView) findViewById(R.id.btn_more)).setImageResource(R.drawable.ic_write);
        ((TextView) findViewById(R.id.btn_list)).setText(R.string.chat_list);
        ((TextView) findViewById(R.id.btn_map)).setText(R.string.chat_map);
        findViewById(R.id.btn_back).setOnClickListener(this);
        connectionStatus = (TextView) findViewById(R.id.text_status);
        // When chat login is not ready the cover stays visible with a touch listener attached, and
        // setupViews is left for a later call.
        if (ChatManager.getInstance().isLoginReady()) {
            setupViews();
        } else {
            findViewById(R.id.view_cover).setOnTouchListener(new ConsumeTouchListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back marks the app not visible before leaving, as the back button in onClick does.
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_list /*R.id.menu_left*/:
                    switchTab(true);
                    return;
                case R.id.btn_map /*R.id.menu_right*/:
                    switchTab(false);
                    return;
                case R.id.btn_back /*R.id.iv_back*/:
                    KBBApplication.getInstance().setAppVisible(false);
                    finish();
                    return;
                case R.id.btn_more /*R.id.iv_right*/:
                    showMoreMenu();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance that has already set current
        // keeps it.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    protected void userTickoff() {
    }
}
