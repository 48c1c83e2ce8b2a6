/*
 * Lists sign records for a class under a month label and lets the user pick a month from a bottom
 * dialog. Tapping the label builds a year-month wheel picker with fixed bounds and a fixed initial
 * selection. Its OK and cancel buttons share one listener, and the dialog is shown at the bottom
 * of the screen at the configured width. The dialog field also serves as a guard, so a second
 * picker does not open while one is showing.
 */
package com.renvofen.seebaby.sign;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.ui.adapter.SignRecordAdapter;
import com.ui.base.util.LoadingDialog;
import com.widget.mypicker.DatePicker;
import com.widget.mypicker.PickerConfig;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

public class SignListTeacherActivity extends BaseActivity implements View.OnClickListener {

    int yearIndex = -1, monthIndex = -1;
    LoadingDialog sharedHelper = new LoadingDialog();

    PullToRefreshListView listView;
    Dialog pickerDialog;
    DatePicker datePicker;

    private int minYear;
    private int minMonth;
    private int maxYear;
    private int maxMonth;
    /**
     * Set to the picker's initial selection each time the picker is built.
     */
    int selectedYear;
    int selectedMonth;

    private TextView monthTextView;

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void initAfterLogin() {
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.sign_list_teacher_activitylayout);

        findViewById(R.id.single_cancel).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.txt_class_detail);

        monthTextView = (TextView) findViewById(R.id.tvDateTime);
        monthTextView.setOnClickListener(this);
        monthTextView.setText("2015年09月");

        listView = (PullToRefreshListView) findViewById(R.id.gv_list);

        SignRecordAdapter signRecordAdapter = new SignRecordAdapter(this, R.layout.sign_member_item);
        listView.setAdapter(signRecordAdapter);
    }


    @Override
    protected void userTickoff() {
    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.single_cancel:
                    KBBApplication.getInstance().setAppVisible(false);
                    finish();
                    break;
                case R.id.tvDateTime:
                    showMonthPicker();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMonthPicker() {
        try {
            // A new picker is built only when none exists or the previous one is not showing, so
            // repeated taps while it is open do nothing.
            if (null == pickerDialog || !pickerDialog.isShowing()) {
                View outerView = LayoutInflater.from(this).inflate(
                        R.layout.wheel_picker_year_month, null);
                PickerConfig config = new PickerConfig(this);

                // Bounds and selection are reset on every build, so each reopened picker starts
                // from the same month, not from the last choice.
                minYear = 2014;
                minMonth = 1;
                maxYear = 2015;
                selectedYear = 2015;
                maxMonth = 9;
                selectedMonth = 9;

                datePicker = new DatePicker(this, outerView, minYear, minMonth,
                        maxYear, maxMonth);
                // The picker takes its screen height from PickerConfig, whose width is also used
                // for the dialog below.
                datePicker.screenHeight = config.getHeight();
                datePicker.setDate(selectedYear, selectedMonth);

                // One listener instance, bound to this activity, receives clicks from both
                // buttons.
                SignTeacherClickListener listener = new SignTeacherClickListener(this);
                outerView.findViewById(R.id.btnOk).setOnClickListener(listener);
                outerView.findViewById(R.id.btnCancel).setOnClickListener(listener);

                pickerDialog = new Dialog(this, R.style.MyDialog);
                pickerDialog.setContentView(outerView);
                // Window attributes are changed after setContentView and before show, which pins
                // the dialog to the bottom edge at the configured width.
                WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = config.getWidth();
                pickerDialog.getWindow().setAttributes(params);
                pickerDialog.getWindow().setWindowAnimations(R.style.dialogstyle);
                pickerDialog.show();
                // The dismiss listener is attached after show and covers every later dismissal of
                // this dialog.
                pickerDialog.setOnDismissListener(new TeacherDialogDismissListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
