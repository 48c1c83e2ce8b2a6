/*
 * Lists upload tasks from DynamicUploadManager and keeps each visible row in step with task
 * progress, completion, errors and deletion. The activity registers itself as the manager's
 * listener on resume and clears it on pause, so callbacks reach it only while in the foreground.
 * Each callback finds the row tagged with the task timestamp and posts a small runnable to the UI
 * thread. That runnable changes the row's status text, progress bar or remove button. Row actions
 * from the adapter open either a resend confirmation or a remove dialog, and both share one dialog
 * field.
 */
package com.renvofen.seebaby.liferecord;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elraro.entity.UploadTask;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.TaskListener;
import com.ui.adapter.VideoActionListener;
import com.ui.adapter.VideoListAdapter;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

public class OutboxActivity extends BaseActivity implements View.OnClickListener, TaskListener, VideoActionListener {

  private ListView listView;
  VideoListAdapter adapter;
  /**
   * Shared by the resend and remove dialogs; a new one is built only when none is showing.
   */
  Dialog dialog;

  @Override
  protected void initLayout() {
    // Paired with setPausedAndPrune(false) in onDestroy, so the manager stays in this mode for the
    // whole life of the screen.
    DynamicUploadManager.getInstance().setPausedAndPrune(true);
    setContentView(R.layout.ordinary_listview_layout);
    ((TextView) findViewById(R.id.title)).setText(R.string.kk_transfer_list);
    findViewById(R.id.btn_back).setOnClickListener(this);
    listView = (ListView) findViewById(R.id.ordinary_listview_listview);
    // The adapter reports row actions, onDownload and onRemove, back to this activity.
    adapter = new VideoListAdapter(this, R.layout.video_list_item_layout);
    adapter.setListener(this);
    listView.setAdapter(adapter);
  }

  @Override
  protected void initAfterLogin() {
  }

  @Override
  protected void userTickoff() {
  }

  @Override
  protected void customFinishActivity(Intent intent) {
    this.finish();
  }

  @Override
  public void onBackPressed() {
    KBBApplication.getInstance().setAppVisible(false);
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        KBBApplication.getInstance().setAppVisible(false);
        this.finish();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    DynamicUploadManager.getInstance().setPausedAndPrune(false);
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // Stops callbacks from reaching the views of a paused screen.
    DynamicUploadManager.getInstance().setListener(null);
    super.onPause();
  }

  @Override
  protected void onResume() {
    // The listener is set before refreshing so later updates reach visible rows;
    // notifyDataSetChanged rebinds rows to pick up changes missed while paused.
    DynamicUploadManager.getInstance().setListener(this);
    adapter.notifyDataSetChanged();
    super.onResume();
  }

  @Override
  public void onTaskUpdated(UploadTask task) {
    // Rows are found by a tag equal to the task timestamp; a row out of view returns null and the
    // update is dropped until the next rebind.
    View view = listView.findViewWithTag(task.getTimestamp());
    if (view != null) {
      TextView textView = (TextView) view.findViewById(R.id.video_item_status);
      ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.video_item_progressBar);
      // View changes are posted with runOnUiThread so they run on the main thread even when the
      // manager calls from another thread.
      runOnUiThread(new OutboxProgressTextUpdater(this, textView, task, progressBar));
    }
  }

  @Override
  public void onTaskDeleted(String timestamp) {

    final View view = listView.findViewWithTag(timestamp);
    if (view != null) {
      final View remove = view.findViewById(R.id.remove_btn);
      final TextView textView = (TextView) view.findViewById(R.id.video_item_status);
      runOnUiThread(new OutboxEmptyHintRunnable(this,textView,remove));
    }
  }

  @Override
  public void onTaskError(String timestamp, int errorCode) {

    final View view = listView.findViewWithTag(timestamp);
    if (view != null) {
      final View remove = view.findViewById(R.id.remove_btn);
      final TextView textView = (TextView) view.findViewById(R.id.video_item_status);
      // The error code is handed to the runnable together with the row's status text and remove
      // button.
      runOnUiThread(new OutboxCountTextUpdater(this,textView,errorCode,remove));
    }
  }

  @Override
  public void onDownload(UploadTask task) {
    // The adapter's download action asks for confirmation before resending the task.
    showResendDialog(task);
  }

  @Override
  public void onTaskUploaded(String timestamp) {
    View view = listView.findViewWithTag(timestamp);
    if (view != null) {
      TextView textView = (TextView) view.findViewById(R.id.video_item_status);
      runOnUiThread(new OutboxTextRunnable(this,textView));
    }
  }

  private void showResendDialog(UploadTask uploadTask) {
    try {
      if (dialog == null || !dialog.isShowing()) {
        View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        ((TextView) view.findViewById(R.id.alert_dialog_body)).setText(R.string.resend_video_body);
        // One listener handles both yes and cancel and keeps the task it applies to.
        OutboxDeleteClickListener listener = new OutboxDeleteClickListener(this, uploadTask);
        view.findViewById(R.id.alert_dialog_button_yes).setOnClickListener(listener);
        view.findViewById(R.id.alert_dialog_button_cancel).setOnClickListener(listener);
        dialog = new Dialog(this, R.style.dialogStyle);
        dialog.setContentView(view);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog_scale_in_and_out);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog is 90% of screen width, e.g. 720 px gives 648 px.
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), LayoutParams.WRAP_CONTENT);
        dialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onTaskFinished(String timestamp) {
    View view = listView.findViewWithTag(timestamp);
    if (view != null) {
      TextView textView = (TextView) view.findViewById(R.id.video_item_status);
      View progressBar = view.findViewById(R.id.video_item_progressBar);
      View remove = view.findViewById(R.id.remove_btn);
      // The status text, progress bar and remove button of a finished task are all handed to one
      // runnable.
      runOnUiThread(new OutboxHideViewsRunnable(this,textView,progressBar,remove));
    }
  }

  @Override
  public void onRemove(String timestamp) {//删除任务
    try {
      if (dialog == null || !dialog.isShowing()) {
        View view = getLayoutInflater().inflate(R.layout.outbox_remove_dialog, null);
        // The listener keeps the timestamp so the remove choice applies to the tapped row's task.
        OutboxItemActionClickListener listener = new OutboxItemActionClickListener(this, timestamp);
        view.findViewById(R.id.outbox_remove).setOnClickListener(listener);
        view.findViewById(R.id.dialog_menu_cancel).setOnClickListener(listener);
        dialog = new Dialog(this, R.style.dialogStyle);
        dialog.setContentView(view);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog_scale_in_and_out);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), LayoutParams.WRAP_CONTENT);
        dialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
