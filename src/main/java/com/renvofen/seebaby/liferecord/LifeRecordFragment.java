/*
 * Shows a paged, pull-to-refresh list of life records and hosts the dialogs for sharing, image
 * preview, commenting and deleting. Pages come from an ApiClient whose onResponse callback posts a
 * ResponseRunnable2 to the UI thread. That runnable updates records, recordIds, pageIndex and
 * noMoreData, and clears the pendingId and currentId markers that the request listeners set. The
 * refreshing flag, set before each list request, tells the runnable whether to replace the list or
 * append a page. A receiver registered in onActivityCreated and removed in onDestroy forwards
 * update broadcasts to the handler.
 */
package com.renvofen.seebaby.liferecord;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.WechatShareLifeRecord;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.KeyValuePair;
import com.elraro.entity.Survey;
import com.elraro.util.ActionCodes;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.ui.adapter.OnPoiActionListener;
import com.ui.adapter.PostListAdapter;
import com.ui.base.MyShareImageView;
import com.ui.base.util.LoadingDialog;
import com.widget.mypicker.PickerConfig;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.OnRefreshListener2;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LifeRecordFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, ResponseListener, OnRefreshListener2<ListView> {
    /**
     * Page size used by every loadLifeRecords call; a reply shorter than this sets noMoreData.
     */
    static int pageSize = 25;
    /**
     * Handler message codes chain from this base: messageNext is 667 and messageRefresh is 668,
     * the one RecordUpdateReceiver sends.
     */
    static int messageBase = 666;
    static int messageNext = messageBase + 1;
    static int messageRefresh = messageNext + 1;
    /**
     * Sentinel for pendingId, currentId and currentSeq meaning no request is in flight.
     * ShareOptionClickListener starts a request only while currentId equals it, and
     * ResponseRunnable2 resets the ids to it after each reply.
     */
    static int noValue = Integer.MIN_VALUE;
    static int keyboardTop = 0;
    static int listTop = 0;

    ApiClient dataLoader;
    LoadingDialog loadingHelper = new LoadingDialog();
    Dialog dialog;
    static PickerConfig picker;
    PostListAdapter adapter;
    ArrayList<Survey> records = new ArrayList<Survey>();
    /**
     * Keys are record creation times, used by appendRecords to drop duplicates across pages; the
     * shown code stores null as every value.
     */
    Map<Long, Object> recordIds = new HashMap<Long, Object>();

    PullToRefreshListView listView;
    /**
     * Set once the empty view has been attached, so it is looked up and attached only on the first
     * non-success list reply.
     */
    boolean emptyViewAttached = false;
    /**
     * True while the pending list request is a first-page reload; the reply then clears the list
     * and sets pageIndex to 1 instead of incrementing it.
     */
    boolean refreshing = false;
    boolean noMoreData = false;
    /**
     * Last page loaded; a pull-up requests pageIndex + 1.
     */
    int pageIndex = 0;
    /**
     * Sent with every list request; reloadRecords replaces it and the pull handlers reuse it.
     */
    private int requestType = 3;
    /**
     * Ids of the record targeted by the comment request in flight, read back by ResponseRunnable2
     * when the reply arrives.
     */
    long pendingId = noValue;
    int currentId = noValue;
    int currentSeq = noValue;
    boolean addMode = false;
    Handler handler = new KeyboardHeightHandler(this);
    KeyValuePair latestRecord;


    private OnPoiActionListener adapterListener = new LifeRecordActionCallback(this);
    private BroadcastReceiver refreshReceiver = new RecordUpdateReceiver(this);
    private Runnable stopRefreshTask = new RefreshTimeoutRunnable(this);

    /**
     * Shows the image inside a dialog sized to the activity's content frame. Every dialog method
     * shares the single dialog field, so nothing opens while another of them is showing. Touches
     * on the image go to DismissDialogCallback2.
     */
    final void showShareImageDialog(String imagePath) {
        try {
            if (dialog == null || !dialog.isShowing()) {
                View dialogContent = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_liferecord_imagepreviews, null);
                MyShareImageView dialogImageView = (MyShareImageView) dialogContent.findViewById(R.id.imageview);
                ImageHelper.getInstance().display(dialogImageView, imagePath, R.drawable.pic_transparent);
                dialogImageView.setCustomTouchListener(new DismissDialogCallback2(this));
                dialog = new Dialog(this.getActivity(), R.style.dialog);
                dialog.setContentView(dialogContent);
                dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                View frame = getActivity().getWindow().findViewById(android.R.id.content);
                int width = frame.getWidth();
                int height = frame.getHeight();
                dialog.getWindow().setLayout(width, height);
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bottom sheet of share targets at full screen width. Each target is wired to the shared
     * ChoiceMenuClickListener only when its feature code is enabled and is hidden otherwise; the
     * cancel item is always wired.
     */
    final void showShareDialog(String shareUrl, String imageUrl, String shareText, int recordId) {
        try {
            if (dialog == null || !dialog.isShowing()) {
                View dialogContent = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_life_share, null);
                ChoiceMenuClickListener listener = new ChoiceMenuClickListener(this, shareUrl,
                        imageUrl, shareText, recordId);
                dialogContent.findViewById(R.id.tv_share_cancel).setOnClickListener(listener);
                View wxshareButton = dialogContent.findViewById(R.id.tv_share_wechat);
                if (KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0021001)) {
                    wxshareButton.setOnClickListener(listener);
                } else {
                    wxshareButton.setVisibility(View.GONE);
                }
                View shareMomentButton = dialogContent.findViewById(R.id.tv_share_wechatmoment);
                if (KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0021003)) {
                    shareMomentButton.setOnClickListener(listener);
                } else {
                    shareMomentButton.setVisibility(View.GONE);
                }
                View shareQQButton = dialogContent.findViewById(R.id.share_qq_friend);
                if (KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0021002)) {
                    shareQQButton.setOnClickListener(listener);
                } else {
                    shareQQButton.setVisibility(View.GONE);
                }

                dialog = new Dialog(this.getActivity(), R.style.dialog);
                dialog.setContentView(dialogContent);
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.gravity = Gravity.BOTTOM;
                DisplayMetrics metrics = new DisplayMetrics();
                this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                attributes.width = metrics.widthPixels;
                dialog.getWindow().setAttributes(attributes);
                dialog.getWindow().setWindowAnimations(R.style.Popup_Animation_Bottom);
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dialog with copy and delete items handled by ShareOptionClickListener, which carries id and
     * seq. The width is 80% of the screen, for example 864 px on a 1080 px display.
     */
    final void showOptionDialog(int id, int seq) {
        try {
            if (dialog == null || !dialog.isShowing()) {
                View dialogContent = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_survey_add, null);
                ShareOptionClickListener listener = new ShareOptionClickListener(this, id, seq);
                dialogContent.findViewById(R.id.tv_dialog_copy).setOnClickListener(listener);
                dialogContent.findViewById(R.id.tv_dialog_delete).setOnClickListener(listener);

                dialog = new Dialog(this.getActivity(), R.style.dialog);
                dialog.setContentView(dialogContent);
                dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                dialog.getWindow().setLayout((int) (0.8 * metrics.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bottom input dialog for a comment or reply. SOFT_INPUT_ADJUST_RESIZE lets the window shrink
     * above the keyboard. The confirm and cancel buttons share one InputConfirmClickListener that
     * carries the record fields and id.
     */
    final void showCommentDialog(int index, int id, String name, int groupId, long createTime, int charge, String about) {
        try {
            if (dialog == null || !dialog.isShowing()) {
                View dialogContent = this.getActivity().getLayoutInflater().inflate(R.layout.common_liferecord_inputtext_layout, null);
                View textbox = dialogContent.findViewById(R.id.et_dialog_text);
                // When id is 1 the hint names the person being replied to; any other id gets the
                // generic add-comment hint.
                if (1 == id) {
                    ((EditText) textbox).setHint(getString(R.string.hint_replytext) + name);
                } else {
                    ((EditText) textbox).setHint(R.string.hint_addcomment);
                }
                ((EditText) textbox).addTextChangedListener(new InputTextWatcher(this, dialogContent));
                InputConfirmClickListener listener = new InputConfirmClickListener(this,
                        textbox, groupId, createTime, charge, about, id);
                dialogContent.findViewById(R.id.btnCancel).setOnClickListener(listener);
                dialogContent.findViewById(R.id.btnComfirm).setOnClickListener(listener);

                dialog = new Dialog(this.getActivity(), R.style.dialog_keyboard);
                dialog.setContentView(dialogContent);
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();

                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                attributes.gravity = Gravity.BOTTOM;
                DisplayMetrics metrics = new DisplayMetrics();
                this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                attributes.width = metrics.widthPixels;
                dialog.getWindow().setAttributes(attributes);
                dialog.show();
                // Posted to the text box so the keyboard is opened after show() has queued the
                // dialog's window.
                textbox.post(new ShowKeyboardRunnable(this, textbox, id, index));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bottom delete confirmation handled by RecordSelectClickListener. The width is 98% of the
     * screen, truncated to int: 0.98 × 1080 = 1058.4 becomes 1058 px.
     */
    void showDeleteDialog(long id) {
        try {
            if (dialog == null || !dialog.isShowing()) {
                View dialogContent = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_survey_delete, null);
                RecordSelectClickListener listener = new RecordSelectClickListener(this, id);
                dialogContent.findViewById(R.id.tv_cancel).setOnClickListener(listener);
                dialogContent.findViewById(R.id.btnDelete).setOnClickListener(listener);

                dialog = new Dialog(this.getActivity(), R.style.dialog);
                dialog.setContentView(dialogContent);
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.gravity = Gravity.BOTTOM;
                dialog.getWindow().setAttributes(attributes);
                dialog.getWindow().setWindowAnimations(R.style.Popup_Animation_Bottom);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                dialog.getWindow().setLayout((int) (0.98 * metrics.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Adds only records whose creation time has not been seen yet. Each added record is marked hot
     * when the adapter finds the user's own comment on it. The parameter shadows the field, so
     * this.records is the accumulated list. Duplicates are removed from the argument in place,
     * which leaves the caller's list holding only the new records. An exception stops the loop but
     * keeps the records already added.
     */
    void appendRecords(ArrayList<Survey> records) {
        try {
            for (int i = 0; i < records.size(); i++) {
                Survey record = records.get(i);
                if (!this.recordIds.containsKey(record.getCreateTime())) {
                    record.setHot(adapter.findMyComment(record) != null);
                    this.records.add(record);
                    this.recordIds.put(record.getCreateTime(), null);
                } else {
                    // Removing at i shifts the next element into slot i, and the decrement keeps
                    // it from being skipped. For [a, dup, b], dup is removed at index 1 and b is
                    // then checked at index 1.
                    records.remove(i--);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initialises the share SDK for this activity, tags the URL with sharetype=weixin and hands it
     * to WechatShareLifeRecord; recordId is not read. The tag is appended with &, so shareUrl is
     * expected to contain a query string already.
     */
    final void shareToWechat(String shareUrl, String imageUrl, String shareText, int recordId) {
        ShareSDK.initSDK(this.getActivity());
        String finalShareUrl = shareUrl + "&sharetype=weixin";
        WechatShareLifeRecord share = new WechatShareLifeRecord(this.getActivity(), 2);
        share.share2Wechat(finalShareUrl, imageUrl, shareText);
    }

    /**
     * Same flow with the sharetype=qq tag; the final URL is also logged before sharing.
     */
    final void shareToQq(String shareUrl, String imageUrl, String shareText, int recordId) {
        ShareSDK.initSDK(this.getActivity());
        String finalShareUrl = shareUrl + "&sharetype=qq";
        Log.v("mashare", finalShareUrl);
        WechatShareLifeRecord share = new WechatShareLifeRecord(this.getActivity(), 2);
        share.share2Qqchat(finalShareUrl, imageUrl, shareText);
    }

    /**
     * Uses the same weixin tag as the chat share; only the share call differs.
     */
    final void shareToMoments(String shareUrl, String imageUrl, String shareText, int recordId) {
        ShareSDK.initSDK(this.getActivity());
        String finalShareUrl = shareUrl + "&sharetype=weixin";
        WechatShareLifeRecord share = new WechatShareLifeRecord(this.getActivity(), 2);
        share.share2WechatMoments(finalShareUrl, imageUrl, shareText);

    }

    /**
     * Clears the adapter's pending view; does nothing before onActivityCreated has built the
     * adapter.
     */
    public void stopPlayback() {
        if (this.adapter != null) {
            this.adapter.clearPendingView();
        }
    }

    /**
     * Switches the request type for this and later pulls, then requests page 1; refreshing makes
     * the reply replace the current list.
     */
    public void reloadRecords(int requestType) {
        refreshing = true;
        this.requestType = requestType;
        dataLoader.loadLifeRecords("", pageSize, 1, this.requestType);
    }

    /**
     * Reloads page 1 with the current request type, replacing the list when the reply arrives.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> baseList) {
        refreshing = true;
        dataLoader.loadLifeRecords("", pageSize, 1, this.requestType);
    }

    /**
     * Clears refreshing so the reply appends and advances pageIndex. On the last page no request
     * is made: stopRefreshTask ends the indicator after one second and shows a no-more-data toast.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> baseList) {
        refreshing = false;
        if (noMoreData) {//no more data to load
            listView.postDelayed(stopRefreshTask, 1000);
        } else {
            dataLoader.loadLifeRecords("", pageSize, pageIndex + 1, this.requestType);
        }
    }

    /**
     * Wires the header, sets up the list with pulls at both ends, and creates dataLoader before
     * setRefreshing, since the refresh callbacks above dereference it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getView().findViewById(R.id.ll_liferecord_header).setOnClickListener(this);
        getView().findViewById(R.id.ll_liferecord_header).setOnTouchListener(this);

        this.listView = (PullToRefreshListView) getView().findViewById(R.id.prlv_baby_record);
        this.listView.setOnRefreshListener(this);
        this.listView.setMode(Mode.BOTH);
        adapter = new PostListAdapter(this.getActivity(), R.layout.listitem_record_layout, false);
        adapter.setListener(adapterListener);
        this.listView.setAdapter(adapter);

        dataLoader = new ApiClient();
        dataLoader.setListener(this);

        listView.setRefreshing();
        // The action string must match the one RecordUpdateReceiver checks; the receiver is
        // unregistered in onDestroy.
        this.getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.seebaby.yd.outbox.updte.liferecord"));
    }

    /**
     * A header tap hides the header, marks the app not visible and opens LatestActivity with the
     * latest record's value, or an empty string if no list reply has set one.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ll_liferecord_header:
                    getView().findViewById(R.id.ll_liferecord_header).setVisibility(View.GONE);
                    KBBApplication.getInstance().setAppVisible(false);
                    startActivity(new Intent(getActivity(), LatestActivity.class).putExtra("latest_time", latestRecord == null ? "" : latestRecord.getValue()));
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liferecord, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        this.getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * All handling moves to the UI thread through ResponseRunnable2; once the fragment has no
     * activity the response is dropped.
     */
    @Override
    public void onResponse(int requestCode, String errorType, Object responseObj) {
        try {
            BaseActivity activity = (BaseActivity) this.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ResponseRunnable2(this, activity, requestCode, errorType, responseObj));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops playback on touch down and returns false, so the header's click listener still gets
     * the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopPlayback();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }



}
