/*
 * Collects a child's height and weight with a record date and queues them as a height upload task
 * in DynamicUploadManager. The date defaults to today and can be changed in a bottom date picker
 * dialog. The child is chosen in PublishSelectActivity, and a broadcast receiver for the
 * select-target action is registered in initLayout and unregistered in onDestroy. refreshBabyLabel
 * turns the selected entry into the label text and the babyId read on submit. Submit validates
 * both numbers, rewrites the localized date in dash form, adds the task and closes the screen.
 */
package com.renvofen.seebaby.liferecord;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elraro.entity.Lesson;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtils;
import com.elraro.util.UploadKind;
import com.widget.mypicker.DatePicker2;
import com.widget.mypicker.PickerConfig;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.publish.PublishSelectActivity;

import java.util.Calendar;

public class PublishHeightRecordActivity extends BaseActivity implements View.OnClickListener {

  Dialog dialog;
  /**
   * While this is null, refreshBabyLabel never sets babyId, so submit shows the select-baby hint.
   */
  BabyInfoHolder babyList;
  private TextView babyLabel;
  DatePicker2 datePicker;

  String date;
  private String babyId;
  private String summary;
  private String height;
  private String weight;

  /**
   * Uses only the first entry and needs babyInfos to hold at least one; babyId becomes title-key,
   * e.g. title A and key 7 give A-7. Without a list, the label shows the bare prefix and babyId
   * keeps its previous value.
   */
  final void refreshBabyLabel(boolean checked) {
    babyLabel.setVisibility(View.VISIBLE);
    String text = getString(R.string.select_target_label);
    if (babyList != null && babyList.babyInfos != null) {
      babyId ="";
      Lesson target = babyList.babyInfos.get(0);
      text += target.getSummary();
      babyId = babyId + target.getTitle() + "-" + target.getKey() ;
    }
    babyLabel.setText(text);
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.publish_height_layout);
    IntentFilter filter = new IntentFilter("seebaby.yd.new.publish.select.target");
    registerReceiver(receiver, filter);
    ((TextView) findViewById(R.id.title)).setText(R.string.height_record_title);
    ((TextView) findViewById(R.id.public_submit)).setText(R.string.settings_save);
    findViewById(R.id.btn_back).setOnClickListener(this);
    findViewById(R.id.height_target_select).setOnClickListener(this);
    findViewById(R.id.public_submit).setOnClickListener(this);
    babyLabel = (TextView) findViewById(R.id.target_label);
    Calendar now = Calendar.getInstance();
    // Calendar months are zero-based, so one is added before formatting today's date.
    date = getString(R.string.k_dynamic_date, now.get(Calendar.YEAR), now.get(Calendar.MONTH)+1,
        now.get(Calendar.DAY_OF_MONTH));
    ((TextView) findViewById(R.id.height_date)).setText(date);
    findViewById(R.id.height_date).setOnClickListener(this);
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

  /**
   * Created when the activity is constructed, registered in initLayout and unregistered in
   * onDestroy.
   */
  private BroadcastReceiver receiver = new BabySelectReceiver(this);

  @Override
  public void onBackPressed() {
    KBBApplication.getInstance().setAppVisible(false);
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    try {
      switch (v.getId()) {
        case R.id.btn_back:
          KBBApplication.getInstance().setAppVisible(false);
          PublishHeightRecordActivity.this.finish();
          break;
        case R.id.public_submit:
          // validateInput fills height, weight and summary, which the task below reads.
          if (validateInput()) {
            if (!TextUtils.isEmpty(babyId)) {
              // Rewrites the localized date in dash form: the year and month markers become dashes
              // and the day marker is dropped.
              String dashedDate = date
                  .replace(getString(R.string.kk_dynamic_year), "-")
                  .replace(getString(R.string.kk_dynamic_month), "-")
                  .replace(getString(R.string.kk_dynamic_day), "");
              // Height and weight are parsed again here; validateInput has already shown that they
              // parse and are at most 10000.
              DynamicUploadManager.getInstance().addTask(UploadKind.czda_height, "", "", summary,
                  dashedDate, "", "", "", "", babyId, Float.parseFloat(height),
                  Float.parseFloat(weight), false);
              KBBApplication.getInstance().setAppVisible(false);
              PublishHeightRecordActivity.this.finish();
            } else {
              ToastUtils.showToast(PublishHeightRecordActivity.this,
                  R.string.please_select_baby_hint);
            }
          }
          break;
        case R.id.height_date:
          showDatePicker();
          break;
        case R.id.height_target_select:
          Intent intent = new Intent(PublishHeightRecordActivity.this, PublishSelectActivity.class);
          if (babyList != null) {
            // Passes the current selection on to the chooser; select_type and the incoming leader
            // flag are forwarded as given.
            intent.putExtra("babyInfos", babyList.babyInfos);
          }
          intent.putExtra("select_type", 2);
          intent.putExtra("leader", getIntent().getBooleanExtra("leader", false));
          KBBApplication.getInstance().setAppVisible(false);
          PublishHeightRecordActivity.this.startActivity(intent);
          break;
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private boolean validateInput() {
    height = ((EditText) findViewById(R.id.height)).getText().toString().trim();
    if (TextUtils.isEmpty(height)) {
      ToastUtils.showToast(this, R.string.publish_height_null);
      return false;
    }
    // Non-numeric text makes Float.valueOf throw, and onClick's catch swallows it so nothing is
    // queued; values above 10000, e.g. 12000, are rejected, while 10000 itself passes.
    if (Float.valueOf(height) > 10000) {
      ToastUtils.showToast(this, R.string.publish_height_error);
      return false;
    }
    // Weight is read only after height has passed both checks.
    weight = ((EditText) findViewById(R.id.weight)).getText().toString().trim();
    if (TextUtils.isEmpty(weight)) {
      ToastUtils.showToast(this, R.string.publish_weight_null);
      return false;
    }
    if (Float.valueOf(weight) > 10000) {
      ToastUtils.showToast(this, R.string.publish_weight_error);
      return false;
    }
    // The summary is built from the trimmed input strings, not from the parsed floats.
    summary =
        getString(R.string.dynamic_growth_summary, height, weight);
    return true;
  }

  private void showDatePicker() {
    try {
      if (dialog == null || !dialog.isShowing()) {
        View view = LayoutInflater.from(this).inflate(R.layout.datepicker, null);
        PickerConfig pickerConfig = new PickerConfig(this);
        datePicker = new DatePicker2(this, view, 1990, 1, 1, 2200, 12, 31);
        datePicker.state = pickerConfig.getState();
        Calendar now = Calendar.getInstance();
        // The wheels start at today, then setDateChinese applies the date text currently shown.
        datePicker.initWheels(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH));
        datePicker.setDateChinese(date);

        // One listener serves both the cancel and the done buttons.
        HeightPickerClickListener dismissClearListener = new HeightPickerClickListener(this);
        view.findViewById(R.id.dialog_menu_cancel).setOnClickListener(dismissClearListener);
        view.findViewById(R.id.dialog_menu_done).setOnClickListener(dismissClearListener);

        dialog = new Dialog(this, R.style.dialogStyle);
        dialog.setContentView(view);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = pickerConfig.getScreenWidth();
        mWindow.setAttributes(lp);
        mWindow.setWindowAnimations(R.style.MyDialogStyle);
        dialog.show();

        // The dismiss listener is attached after show and fires however the dialog closes.
        dialog.setOnDismissListener(new DismissClearListener(this));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    // Unregisters the receiver that initLayout registered.
    unregisterReceiver(receiver);
    super.onDestroy();
  }
}
