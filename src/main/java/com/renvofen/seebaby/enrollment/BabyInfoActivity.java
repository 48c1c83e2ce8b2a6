/*
 * Shows an enrolled baby's details in a mostly read-only screen. initLayout takes the Baby from
 * the "student" intent extra and finishes at once if it is absent. Otherwise it copies class and
 * grade names onto the matching baby held by BabyEnrollmentActivity's data manager, wires the
 * header and refresh view, and lets initViews fill the screen. The header-right image opens a
 * bottom sheet for choosing an avatar source. Both dialogs share the single dialog field, so a new
 * one is built only when none is showing. ApiClient replies arrive through onResponse and are
 * moved onto the UI thread.
 */
package com.renvofen.seebaby.enrollment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.elraro.entity.Baby;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.ServerConfig;
import com.ui.adapter.PhotoListAdapter;
import com.widget.makeramen.RoundedImageView;
import com.widget.nestrefreshableview.NestRefreshableView;
import com.widget.nestrefreshableview.RefreshableHelper;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BabyInfoActivity extends BaseActivity implements OnClickListener,
        RefreshableHelper {
    NestRefreshableView refreshView;
    private ListView listView;
    Dialog dialog;
    private Bitmap bitmap = null;
    /**
     * Replaced in initLayout by the intent's "student" extra; initViews reads it, so initViews
     * must run only after that assignment.
     */
    Baby student = new Baby(0);
    /**
     * The data manager's record for the same baby id; null when findBaby returns nothing, in which
     * case the name sync is skipped.
     */
    Baby enrolledBaby;
    private RoundedImageView headImage;
    /**
     * Set from the "qiniu_url" extra, and qiniuUptoken below from "qiniu_uptoken", both in
     * initLayout.
     */
    String qiniuUrl;
    String qiniuUptoken;


    void showToast(String text) {
        Toast.makeText(BabyInfoActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    final void showToastById(int resId) {
        Toast.makeText(BabyInfoActivity.this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills every view from student, so student must be non-null when this runs; initLayout only
     * calls it after its null check.
     */
    @SuppressLint("SimpleDateFormat")
    final void initViews() {

        ((TextView) findViewById(R.id.title_txt)).setText(R.string.enrollment_baby);
        ((ImageView) findViewById(R.id.header_right_img)).setImageResource(R.drawable.yd_cfm);

        headImage = (RoundedImageView) findViewById(R.id.baby_head);

        // The image URL is the baby picture URL plus a query that puts ServerConfig.thumbSize into
        // both the width and height slots; the default head drawable is passed for display until
        // the image loads.
        ImageHelper.getInstance().display(headImage,
                student.getBabyPic() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize,
                R.drawable.home_default_head);
        // The head image is display-only here; avatar changes start from the header-right image
        // instead.
        headImage.setClickable(false);

        TextView boyToggle = (TextView) findViewById(R.id.boy_toggle);
        TextView girlToggle = (TextView) findViewById(R.id.girl_toggle);
        // A sex value of 1 highlights the boy toggle with white text; any other value, including
        // 0, highlights the girl toggle.
        if (1 == student.getBabySex()) {
            boyToggle.setBackgroundResource(R.drawable.bg_left_selected);
            girlToggle.setBackgroundResource(R.drawable.bg_right_normal);
            boyToggle.setTextColor(Color.WHITE);
            girlToggle.setTextColor(Color.BLACK);
        } else {
            boyToggle.setBackgroundResource(R.drawable.bg_left_normal);
            girlToggle.setBackgroundResource(R.drawable.bg_right_selected);
            boyToggle.setTextColor(Color.BLACK);
            girlToggle.setTextColor(Color.WHITE);
        }

        EditText nameEditText = (EditText) findViewById(R.id.baby_name_txt);
        nameEditText.setText(student.getBabyName());
        // Not focusable, so the name is shown but the keyboard cannot open on it.
        nameEditText.setFocusable(false);


        TextView babyBirthday = (TextView) findViewById(R.id.baby_birthday);
        // 格式化日期
        if (!TextUtils.isEmpty(student.getBirthday())) {
            Date birthday = null;
            // Tries the full date-time pattern first; a value holding only the date fails it and
            // is retried with the date-only pattern. If both fail, birthday stays null.
            try {
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                birthday = format.parse(student.getBirthday());
            } catch (ParseException e) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    birthday = format.parse(student.getBirthday());
                } catch (ParseException e1) {
                    // birthday stays unset
                }
            } finally {
                // Runs after either parse path and renders the date as year, month and day
                // followed by Chinese unit characters; a null birthday leaves the text view as the
                // layout set it.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                if (null != birthday) {
                    String nowdate = sdf.format(birthday);
                    babyBirthday.setText(nowdate);
                }
            }
        }

        TextView babyClass = (TextView) findViewById(R.id.baby_class);
        babyClass.setText(student.getGradeName());

        TextView babyClassClass = (TextView) findViewById(R.id.baby_class_class);
        babyClassClass.setText(student.getClassName());

        listView = (ListView) findViewById(R.id.baby_parent_listview);
        PhotoListAdapter adapter = new PhotoListAdapter(this,
                student.getParents(), R.layout.item_parent, false);
        listView.setAdapter(adapter);
        // Taps on a parent row go to a ParentItemClickListener that is given this activity.
        listView.setOnItemClickListener(new ParentItemClickListener(this));
    }

    /**
     * Frees the held bitmap's pixels and clears the field, so a second call does nothing.
     */
    private void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * A new sheet is built only when the shared dialog field is empty or its dialog is hidden, so
     * repeated taps do not stack sheets; the new dialog replaces the field.
     */
    private void showAvatarDialog() {
        if (dialog == null || !dialog.isShowing()) {
            View contentView = getLayoutInflater().inflate(
                    R.layout.dialog_baby_select_avatar, null);
            // 选择结果回调监听器
            BabyInfoMenuClickListener dialogListener = new BabyInfoMenuClickListener(this);
            // The camera, album and cancel buttons all share one BabyInfoMenuClickListener bound
            // to this activity.
            View takePicBtn = contentView
                    .findViewById(R.id.take_photo_btn);
            takePicBtn.setOnClickListener(dialogListener);

            View choosePicBtn = contentView
                    .findViewById(R.id.select_from_album_btn);
            choosePicBtn.setOnClickListener(dialogListener);

            View cancleBtn = contentView
                    .findViewById(R.id.btn_dialog_baby_select_avatar_cancel);
            cancleBtn.setOnClickListener(dialogListener);

            dialog = new Dialog(this, R.style.dialog_style);
            dialog.setContentView(contentView);
            WindowManager.LayoutParams layoutParams = dialog.getWindow()
                    .getAttributes();
            // Docked to the bottom and stretched to the display width, e.g. 1080 px wide on a 1080
            // px screen.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = getWindowManager().getDefaultDisplay()
                    .getWidth();
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.down_dialog_anim);
            dialog.show();
        }

    }

    /**
     * Builds an exit confirmation on the dialog_baby_modify_photo layout, replacing its title and
     * the OK label; any exception while building or showing it is printed and swallowed.
     */
    protected void showConfirmDialog() {
        try {
            if (dialog == null || !dialog.isShowing()) {
                View contentView = getLayoutInflater().inflate(
                        R.layout.dialog_baby_modify_photo, null);

                TextView dialogTitle = (TextView) contentView
                        .findViewById(R.id.tv_dialog_baby_modify_photo_title);
                dialogTitle.setText(R.string.baby_abandon_edit_message);
                TextView okBtn = (TextView) contentView
                        .findViewById(R.id.btn_dialog_baby_modify_ok);
                okBtn.setText(R.string.common_exit);

                View cancelBtn = contentView
                        .findViewById(R.id.btn_dialog_baby_modify_cancel);
                BabyInfoSaveClickListener dialogListener = new BabyInfoSaveClickListener(
                        this);
                cancelBtn.setOnClickListener(dialogListener);
                okBtn.setOnClickListener(dialogListener);

                dialog = new Dialog(this, R.style.dialog_style);
                dialog.setContentView(contentView);
                dialog.getWindow().setWindowAnimations(R.style.center_dialog_anim);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Width is 90% of the screen width, truncated to int: a 1080 px display gives 972
                // px; height wraps the content.
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports RESULT_OK with no data, then closes through closeActivity.
     */
    @Override
    protected void customFinishActivity(Intent intent) {
        setResult(Activity.RESULT_OK, null);
        closeActivity();
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    /**
     * Reads all extras before any view is used; with no "student" extra it clears app visibility,
     * returns RESULT_OK and finishes before asyncHelper or any view is set up.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.babyinfo_activity);
        student = (Baby) getIntent().getSerializableExtra("student");
        qiniuUrl = getIntent().getStringExtra("qiniu_url");
        qiniuUptoken = getIntent().getStringExtra("qiniu_uptoken");
        if (student == null) {
            KBBApplication.getInstance().setAppVisible(false);
            setResult(Activity.RESULT_OK, null);
            finish();
            return;
        } else {
            // Copies the passed baby's class and grade names onto the data manager's record with
            // the same id.
            enrolledBaby = BabyEnrollmentActivity.getDataManager().findBaby(student.getBabyId());
            if (enrolledBaby != null && student != null ) {
                enrolledBaby.setClassName(student.getClassName());
                enrolledBaby.setGradeName(student.getGradeName());
            }

        }

        // asyncHelper reports back to this activity, which lands in onResponse.
        asyncHelper = new ApiClient();
        asyncHelper.setListener(this);

        refreshView = (NestRefreshableView) findViewById(R.id.baby_man);
        refreshView.setRefreshableHelper(this);
        // Called once at start so the header begins in its completed state.
        refreshView.onRefreshComplete();
        findViewById(R.id.header_back).setOnClickListener(this);
        findViewById(R.id.header_right_img).setOnClickListener(this);
        // Runs last, after student and the views above are ready.
        initViews();
    }


    @Override
    public View onInitRefreshHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.refresh_head, null);
    }


    @Override
    public boolean onInitRefreshHeight(int fingerMoveDistance) {

        // Multiplying by 0 makes the normal header height 0, while the refreshing and arrived
        // heights equal the original header height.
        refreshView.setRefreshNormalHeight(refreshView.getOriginRefreshHeight() * 0 / 3);
        refreshView.setRefreshingHeight(refreshView.getOriginRefreshHeight());
        refreshView.setRefreshArrivedStateHeight(refreshView.getOriginRefreshHeight());
        return false;
    }


    @Override
    public void onRefreshing(View headerView) {
        // Posts BabyInfoRefreshRunnable to run 1000 ms later.
        refreshView.postDelayed(new BabyInfoRefreshRunnable(this), 1000);
    }

    /**
     * Clears app visibility, frees the bitmap, then finishes; it sets no result itself, so callers
     * that need one set it first.
     */
    public void closeActivity() {
        KBBApplication.getInstance().setAppVisible(false);
        this.recycleBitmap();
        finish();
    }

    /**
     * Sets RESULT_OK with no data before closing, which is the result the back button and header
     * back both return.
     */
    public void back() {
        KBBApplication.getInstance().setAppVisible(false);
        setResult(Activity.RESULT_OK, null);
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        // back() has already called finish(); super.onBackPressed() still runs afterwards.
        back();
        super.onBackPressed();
    }

    ApiClient asyncHelper;

    @Override
    public void onClick(View v) {
        // Header back returns RESULT_OK and closes; the header-right image opens the avatar sheet;
        // other ids are ignored.
        switch (v.getId()) {
            case R.id.header_back:
                back();
                break;
            case R.id.header_right_img:
                showAvatarDialog();
                break;
        }
    }


    @Override
    public void onResponse(final int requestCode, final String status, final Object result) {
        // The reply is wrapped in SaveBabyResultRunnable and run on the UI thread, so views can be
        // touched whatever thread calls this.
        BabyInfoActivity.this.runOnUiThread(new SaveBabyResultRunnable(this, requestCode, status, result));
    }


}
