/*
 * Activity that collects a new baby's details (name, gender, birthday, grade and class, head photo
 * and a list of parents) and sends them through ApiClient. initLayout wires the clicks to onClick,
 * loads the stored grade and class indices and asks ApiClient for the class list, whose responses
 * come back through onResponse and are posted to the UI thread. All pickers and confirmation
 * dialogs share the one dialog field, so a new one opens only when none is showing. Head photos
 * come back through onActivityResult: results for 1010 and 1011 are sent to a crop intent, and its
 * result (1012) is kept in headBitmap. On submit, headBitmap and any parent photos are passed to
 * ImageUploader, their URLs are written into babyInfo, and addBaby is sent.
 */
package com.renvofen.seebaby.enrollment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.elraro.database.LocalDataStore;
import com.elraro.entity.BookingInfo;
import com.elraro.entity.Baby;
import com.elraro.entity.GradeEntry;
import com.elraro.util.KBBApplication;
import com.elraro.util.UploadListener;
import com.elraro.util.PrefsHelper;
import com.elraro.util.FilePathUtil;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ImageUploader;
import com.ui.adapter.PhotoListAdapter;
import com.ui.base.util.LoadingDialog;
import com.widget.makeramen.RoundedImageView;
import com.widget.mypicker.DatePicker2;
import com.widget.mypicker.PickerConfig;
import com.widget.mypicker.RegionPicker;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 添加宝贝页面
 */
public class BabyEnrollmentActivity extends BaseActivity implements OnClickListener {

    /**
     * The trimmed text counts in the unsaved-changes check for back and ib_back; it is copied into
     * babyInfo only when submitting.
     */
    private EditText nameEdit;
    
    /** 性别：男 */
    private TextView maleButton;
    
    /** 性别：女 */
    private TextView femaleButton;
    
    /**
     * Cleared when the form is reset by result 103; the ll_nick row around it opens the grade
     * picker.
     */
    TextView nickView;
    
    /**
     * Shows babyInfo's parents through parentAdapter; item clicks go to
     * EnrollmentItemClickListener.
     */
    private ListView parentList;
    
    /**
     * Shows headBitmap when a crop succeeded, otherwise the default head drawable.
     */
    private RoundedImageView headImage;
    
    /**
     * Cropped head picture from result 1012. It is recycled before being replaced, on reset and on
     * exit. When it is non-null at submit time, it is uploaded.
     */
    Bitmap headBitmap = null;

    TextView birthdayView;

    /**
     * Built anew each time showBirthdayPicker opens a dialog.
     */
    DatePicker2 datePicker;
    
    /**
     * Built anew each time showClassPicker opens a dialog, for either grades or classes.
     */
    RegionPicker classPicker;

    TextView schoolView;

    /**
     * Single dialog shared by every picker and hint; each show method opens a new one only if this
     * is null or not showing, so a second request while one is visible is ignored.
     */
    Dialog dialog;

    /**
     * Grades, each holding its classes, indexed first by gradeIndex and then by classIndex; it
     * starts empty in initLayout before requestClassList is sent.
     */
    ArrayList<GradeEntry> classList;

    PrefsHelper prefs;

    /**
     * Read from the "Schoolid" preference and used as a prefix for the grade and class keys, so
     * each school keeps its own selection; for example, schoolId "12" reads "12Grade" and
     * "12Class".
     */
    String schoolId;

    /**
     * Both default to 0 when no preference is stored; ll_class treats a gradeIndex of -1 as no
     * grade chosen.
     */
    int gradeIndex, classIndex;

    /**
     * Has this activity as its callback; it sends requestClassList at startup and addBaby on
     * submit.
     */
    ApiClient submitter;

    /**
     * Shown just before addBaby is sent.
     */
    LoadingDialog loadingHelper = new LoadingDialog();

    /**
     * Static and shared by every instance; onDestroy closes it and sets it to null, and
     * getDataManager recreates it on the next use.
     */
    public static LocalDataStore dataManager;

    /**
     * Replaced by a new adapter on every change to the parent list rather than notified.
     */
    private PhotoListAdapter parentAdapter;

    /**
     * Form model; its parents list is handed straight to each PhotoListAdapter. Result 103 swaps
     * it for a fresh Baby.
     */
    Baby babyInfo = new Baby();

    /**
     * Given to each ImageUploader created on submit.
     */
    UploadListener uploadCallback = new EnrollmentCallback(this);
    
    String qiniuUrl;

    /**
     * Passed with every uploadBytes call and forwarded to the parent and search screens.
     */
    String qiniuUptoken;

    /**
     * Set to true on submit only when a head bitmap was sent for upload.
     */
    boolean headUploaded;

    /**
     * Fixed at the time of creation; the birthday picker takes its year range and start values
     * from it.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * 数据管理器的单例
     */
    public static LocalDataStore getDataManager() {
        // Lazy accessor; the null check here skips the synchronized call once the store exists.
        if (dataManager == null) {
            initDataManager();
        }
        return dataManager;
    }

    /**
     * 显示简单提示框
     * 
     * @param strid
     */
    void showToast(int strid) {
        Toast.makeText(this, strid, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 显示简单提示框
     * 
     * @param status
     */
    void showToast(String status) {
        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
    }

    /**
     * is_grade chooses the title and the starting wheel position, but gradeIndex is passed either
     * way, so the class wheel lists the classes of the current grade. Any exception is printed and
     * swallowed, which leaves no dialog shown.
     */
    private void showClassPicker(boolean is_grade) {
        try {
            if (dialog == null || !dialog.isShowing()) {
                View view = LayoutInflater.from(this).inflate(R.layout.picker_region, null);
                TextView classTitle = (TextView) view.findViewById(R.id.tv_picker_title);
                int position = -1;
                if (is_grade) {
                    classTitle.setText(R.string.bem_grade_choose_title);
                    position = gradeIndex;
                } else {
                    classTitle.setText(R.string.bem_class_choose_title);
                    position = classIndex;
                }
                PickerConfig config = new PickerConfig(this);
                classPicker = new RegionPicker(this, view, is_grade, gradeIndex, classList);
                classPicker.state = config.getHeight();
                classPicker.show();
                classPicker.setSelection(position);
                // One listener handles both OK and cancel, and carries is_grade so it knows which
                // index to update.
                SelectionConfirmClickListener listener = new SelectionConfirmClickListener(this, is_grade);
                view.findViewById(R.id.iv_ok).setOnClickListener(listener);
                view.findViewById(R.id.iv_cancel).setOnClickListener(listener);
                dialog = new Dialog(this, R.style.WheelDialog);
                dialog.setContentView(view);
                LayoutParams lp = dialog.getWindow().getAttributes();
                // Anchored to the bottom with the width from PickerConfig, so it opens as a sheet
                // along the bottom edge.
                lp.gravity = Gravity.BOTTOM;
                lp.width = config.getWidth();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setWindowAnimations(R.style.style_popwindow);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, and checks null again, so two callers racing from getDataManager create only
     * one LocalDataStore.
     */
    private static synchronized void initDataManager() {
        if (dataManager == null) {
            dataManager = new LocalDataStore();
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_right)).setText(R.string.bem_top_right_title);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));

        headImage = (RoundedImageView) findViewById(R.id.riv_head);
        headImage.setImageResource(R.drawable.baby_head_default);
        nameEdit = (EditText) findViewById(R.id.et_name);
        maleButton = (TextView) findViewById(R.id.tv_male);
        femaleButton = (TextView) findViewById(R.id.tv_female);
        nickView = (TextView) findViewById(R.id.tv_nick);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        schoolView = (TextView) findViewById(R.id.tv_school);
        parentList = (ListView) findViewById(R.id.lv_parent);
        // The adapter gets babyInfo's own parents list, so changes made to that list appear once
        // the adapter is rebuilt.
        parentAdapter = new PhotoListAdapter(this, babyInfo.getParents(), R.layout.list_parent_item, false);
        parentList.setAdapter(parentAdapter);
        parentList.setOnItemClickListener(new EnrollmentItemClickListener(this));
    }

    private void updateGenderButtons() {
        // Gender 1 highlights the male button; any other value highlights the female one, so a
        // Baby whose gender was never set shows female selected unless its value is 1.
        if (1 == babyInfo.getGender()) {
            maleButton.setBackgroundResource(R.drawable.gender_btn_male_yellow);
            femaleButton.setBackgroundResource(R.drawable.gender_btn_female_black);
            maleButton.setTextColor(Color.WHITE);
            femaleButton.setTextColor(Color.BLACK);
        } else {
            maleButton.setBackgroundResource(R.drawable.gender_btn_male_black);
            femaleButton.setBackgroundResource(R.drawable.gender_btn_female_yellow);
            maleButton.setTextColor(Color.BLACK);
            femaleButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * 显示未保存退出提示框
     */
    final void showLeaveHintDialog() {
        // Both buttons share OpenBabyInfoClickListener, which tells them apart by view id.
        try {
            if (dialog == null || !dialog.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.dialog_public_ok_cancel, null);
                ((TextView) view.findViewById(R.id.tv_id_title_info)).setText(R.string.bem_leave_hint);
                ((TextView) view.findViewById(R.id.tv_button1)).setText(R.string.bem_leave_ok);
                ((TextView) view.findViewById(R.id.tv_button2)).setText(R.string.bem_leave_cancel);
                OpenBabyInfoClickListener listener = new OpenBabyInfoClickListener(this);
                view.findViewById(R.id.tv_button1).setOnClickListener(listener);
                view.findViewById(R.id.tv_button2).setOnClickListener(listener);
                dialog = new Dialog(this, R.style.WheelDialog);
                dialog.setContentView(view);
                dialog.getWindow().setWindowAnimations(R.style.dlgFade);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Width is 90 percent of the screen, so a 1080-pixel-wide display gives a
                // 972-pixel dialog; the height wraps its content.
                dialog.getWindow().setLayout((int) (0.9 * dm.widthPixels), LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示班级内已存在同名宝宝提示框
     */
    final void showSubmitHintDialog() {
        // Opened from submit when the local store already has a baby with the same name in the
        // same class; OpenBabySearchClickListener handles both buttons.
        try {
            if (dialog == null || !dialog.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.dialog_public_ok_cancel, null);
                ((TextView) view.findViewById(R.id.tv_id_title_info)).setText(R.string.bem_submit_hint);
                ((TextView) view.findViewById(R.id.tv_button1)).setText(R.string.bem_leave_ok);
                ((TextView) view.findViewById(R.id.tv_button2)).setText(R.string.bem_leave_cancel);
                OpenBabySearchClickListener listener = new OpenBabySearchClickListener(this);
                view.findViewById(R.id.tv_button1).setOnClickListener(listener);
                view.findViewById(R.id.tv_button2).setOnClickListener(listener);
                dialog = new Dialog(this, R.style.WheelDialog);
                dialog.setContentView(view);
                dialog.getWindow().setWindowAnimations(R.style.dlgFade);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                dialog.getWindow().setLayout((int) (0.9 * dm.widthPixels), LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示放弃添加宝贝提示框
     */
    private void showDiscardDialog() {
        // Opened by back or ib_back once the form holds a head URL, a grade id or a non-blank
        // name; EnrollmentConfirmClickListener handles both buttons.
        try {
            if (dialog == null || !dialog.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.dialog_public_ok_cancel, null);
                ((TextView) view.findViewById(R.id.tv_id_title_info)).setText(R.string.bem_discard_hint);
                ((TextView) view.findViewById(R.id.tv_button1)).setText(R.string.alter_dialog_confirm);
                ((TextView) view.findViewById(R.id.tv_button2)).setText(R.string.alter_dialog_cancel);
                EnrollmentConfirmClickListener listener = new EnrollmentConfirmClickListener(this);
                view.findViewById(R.id.tv_button1).setOnClickListener(listener);
                view.findViewById(R.id.tv_button2).setOnClickListener(listener);
                dialog = new Dialog(this, R.style.WheelDialog);
                dialog.setContentView(view);
                dialog.getWindow().setWindowAnimations(R.style.dlgFade);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                dialog.getWindow().setLayout((int) (0.9 * dm.widthPixels), LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出宝宝添加页面
     */
    final void exitActivity() {
        // Marks the app as not visible before finishing and frees the head bitmap.
        KBBApplication.getInstance().setAppVisible(false);
        recycleHeadBitmap();
        finish();
    }

    private void showBirthdayPicker() {
        try {
            if (dialog == null || !dialog.isShowing()) {
                View view = LayoutInflater.from(this).inflate(R.layout.picker_datetime, null);
                PickerConfig config = new PickerConfig(this);
                // The allowed range runs from 1 January of year Y-11 to 31 December of year Y-1,
                // where Y is the year in calendar.
                datePicker = new DatePicker2(this, view, calendar.get(Calendar.YEAR) - 11, 1, 1, calendar.get(Calendar.YEAR) - 1, 12, 31);
                datePicker.state = config.getHeight();
                // Starts at last year with today's month and day; Calendar.MONTH counts from 0, so
                // January (0) becomes 1.
                datePicker.initWheels(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                BirthdayPickClickListener listener = new BirthdayPickClickListener(this);
                view.findViewById(R.id.iv_ok).setOnClickListener(listener);
                view.findViewById(R.id.iv_cancel).setOnClickListener(listener);
                dialog = new Dialog(this, R.style.WheelDialog);
                dialog.setContentView(view);
                LayoutParams lp = dialog.getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = config.getWidth();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setWindowAnimations(R.style.style_popwindow);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showHeadImageDialog() {
        // Unlike the other show methods, this one has no try/catch; the sheet takes the full
        // display width, and all three buttons share HeadImageClickListener.
        if (dialog == null || !dialog.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.dialog_select_img, null);
            HeadImageClickListener listener = new HeadImageClickListener(this);
            view.findViewById(R.id.iv_photo).setOnClickListener(listener);
            view.findViewById(R.id.iv_carema).setOnClickListener(listener);
            view.findViewById(R.id.iv_cancle).setOnClickListener(listener);
            dialog = new Dialog(this, R.style.WheelDialog);
            dialog.setContentView(view);
            LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = getWindowManager().getDefaultDisplay().getWidth();
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setWindowAnimations(R.style.style_popwindow);
            dialog.show();
        }
    }
    
    /**
     * Setting the field to null after recycling makes repeated calls harmless and keeps submit
     * from uploading a recycled bitmap.
     */
    private void recycleHeadBitmap() {
        if (null != headBitmap) {
            headBitmap.recycle();
            headBitmap = null;
        }
    }

    /**
     * Asks for a square crop of 150 by 150 pixels with return-data set, so the result comes back
     * under request 1012 with the bitmap in the "data" extra.
     */
    public void cropImage(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 1012);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.renvofen.seebaby.BaseActivity#initLayout()
     */
    @Override
    protected void initLayout() {
        // The layout must be set before initViews looks up views, and updateGenderButtons needs
        // the gender buttons that initViews finds.
        setContentView(R.layout.act_baby_enrollment);
        initViews();

        updateGenderButtons();

        // 响应返回键
        findViewById(R.id.ib_back).setOnClickListener(this);
        // 进入宝宝搜索页
        findViewById(R.id.tv_right).setOnClickListener(this);
        // 添加头像
        findViewById(R.id.riv_head).setOnClickListener(this);

        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        // 选择出生日期
        findViewById(R.id.ll_birthday).setOnClickListener(this);
        // 选择班级等级
        findViewById(R.id.ll_nick).setOnClickListener(this);
        // 选择班级
        findViewById(R.id.ll_class).setOnClickListener(this);
        // 增加家长
        findViewById(R.id.ll_add_parent).setOnClickListener(this);
        // 提交注册信息
        findViewById(R.id.rl_submit).setOnClickListener(this);

        // Both extras are kept so they can be forwarded to the parent and search screens and used
        // for uploads.
        qiniuUrl = getIntent().getStringExtra("qiniu_url");
        qiniuUptoken = getIntent().getStringExtra("qiniu_uptoken");
        prefs = new PrefsHelper(this);
        schoolId = prefs.getString("Schoolid");
        // Keys are schoolId plus "Grade" or "Class", so a missing schoolId still yields a key with
        // just the suffix.
        gradeIndex = prefs.getInt(schoolId + "Grade", 0);
        classIndex = prefs.getInt(schoolId + "Class", 0);
        classList = new ArrayList<GradeEntry>();
        submitter = new ApiClient();
        // The callback is set before the request, so the class-list response reaches onResponse.
        submitter.setCallback(this);
        submitter.requestClassList();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result code, before the switch.
        KBBApplication.getInstance().setAppVisible(false);
        switch (requestCode) {
            // The edited parent replaces the entry at "position" in the list, and the adapter is
            // rebuilt to show it.
            case 101:
                if (data != null) {
                    BookingInfo changeParent = (BookingInfo) data.getSerializableExtra("parent");
                    int index = data.getIntExtra("position", -1);
                    babyInfo.getParents().set(index, changeParent);
                    parentAdapter = new PhotoListAdapter(this, babyInfo.getParents(), R.layout.list_parent_item, false);
                    parentList.setAdapter(parentAdapter);
                }

                break;
            // The new parent is appended, and the adapter is rebuilt.
            case 102:
                if (data != null) {
                    BookingInfo addParent = (BookingInfo) data.getSerializableExtra("parent");
                    babyInfo.getParents().add(addParent);
                    parentAdapter = new PhotoListAdapter(this, babyInfo.getParents(), R.layout.list_parent_item, false);
                    parentList.setAdapter(parentAdapter);
                }

                break;
            // Resets the form to a fresh Baby but keeps the grade and class picked by gradeIndex
            // and classIndex, so classList must contain those entries at this point.
            case 103:
                babyInfo = new Baby();
                babyInfo.setGradeId(classList.get(gradeIndex).getGradeId());
                babyInfo.setGradeName(classList.get(gradeIndex).getGradeName());
                babyInfo.setClassId(classList.get(gradeIndex).getClasses().get(classIndex).getClassId());
                babyInfo.setClassName(classList.get(gradeIndex).getClasses().get(classIndex).getClassName());
                headImage.setImageResource(R.drawable.baby_head_default);
                recycleHeadBitmap();
                nameEdit.setText("");
                updateGenderButtons();
                nickView.setText("");
                parentAdapter = new PhotoListAdapter(this, babyInfo.getParents(), R.layout.list_parent_item, false);
                parentList.setAdapter(parentAdapter);
                break;
            case 1010:
                // Any result other than RESULT_CANCELED moves on to crop the file
                // baby_head.jpg under PhotoUtils.getPhotoPath().
                if (resultCode != RESULT_CANCELED) {
                    // 进去照片裁剪页面
                    try {
                        // 根据文件地址创建文件
                        File photo = new File(PhotoUtils.getPhotoPath(), "baby_head.jpg");
                        cropImage(Uri.fromFile(photo));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(R.string.hand_crop_fail);
                    }
                }
                break;
            case 1011:
                if (data != null) {
                    // On API 19 and above the returned URI is turned into a file path first; an
                    // empty path skips the crop with no message. Older versions crop the URI
                    // directly.
                    if (Build.VERSION.SDK_INT >= 19) {
                        String path = FilePathUtil.getPath(this, data.getData());
                        if (!TextUtils.isEmpty(path)) {
                            File photo = new File(path);
                            Uri uri = Uri.fromFile(photo);
                            if (uri != null) {
                                cropImage(uri);
                            }
                        }
                    } else {
                        cropImage(data.getData());
                    }
                }
                break;
            // The crop result carries the bitmap itself; the old bitmap is recycled before the new
            // one is stored.
            case 1012:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // 获取到裁剪后的头像
                        recycleHeadBitmap();
                        headBitmap = (Bitmap) extras.getParcelable("data");
                        Log.d("1238", "头像裁剪完毕");
                        // 设置为头像显示
                        if (null != headBitmap) {
                            headImage.setImageBitmap(headBitmap);
                        } else {
                            headImage.setImageResource(R.drawable.baby_head_default);
                        }
                    }
                }
                break;
        }
        // Called after the switch for every request code, including codes this switch does not
        // handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Exits straight away only when the head URL, grade id and trimmed name are all empty, so
        // a name of only spaces still exits; otherwise it asks before discarding.
        if (TextUtils.isEmpty(babyInfo.getHeadUrl()) && TextUtils.isEmpty(babyInfo.getGradeId()) && TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            exitActivity();
        } else {
            showDiscardDialog();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // ib_back repeats the onBackPressed check, so the arrow and the system back key act the
        // same way.
        switch (v.getId()) {
        // 返回
            case R.id.ib_back:
                if (TextUtils.isEmpty(babyInfo.getHeadUrl()) && TextUtils.isEmpty(babyInfo.getGradeId()) && TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    exitActivity();
                } else {
                    showDiscardDialog();
                }
                break;
            
            case R.id.riv_head:
                showHeadImageDialog();
                break;
            
            case R.id.tv_male:
            	// Sets 1 only when the gender is not already 1, so pressing male twice causes no
            	// redraw.
            	if(1 != babyInfo.getGender()) {
            		babyInfo.setGender(1);
            		updateGenderButtons();
            	}
            	break;
            
            case R.id.tv_female:
            	// Switches to 0 only from 1; any other value already shows female.
            	if(1 == babyInfo.getGender()) {
            		babyInfo.setGender(0);
            		updateGenderButtons();
            	}
            	break;
            
            // 班级选择
            case R.id.ll_class:
                // gradeIndex is -1 only when something sets it so; the stored preference defaults
                // to 0.
                if (gradeIndex == -1) {
                    showToast(R.string.bem_choose_school_hint);
                } else {
                    showClassPicker(false);
                }
                break;
            // 选择出生年月
            case R.id.ll_birthday:
                showBirthdayPicker();
                break;
            // 选择幼儿班级等级
            case R.id.ll_nick:
                // classList is set in initLayout, so this branch applies only if it was cleared
                // elsewhere.
                if (classList == null) {
                    showToast(R.string.bem_retry);
                } else {
                    showClassPicker(true);
                }
                break;
            // 增加家长
            case R.id.ll_add_parent:
                // Opens the parent editor with an empty BookingInfo; the filled-in parent comes
                // back under request 102.
                Intent addIntent = new Intent(this, BabyParentChangeActivity.class);
                Bundle addBundle = new Bundle();
                BookingInfo addPinfo = new BookingInfo();
                addBundle.putSerializable("parent", addPinfo);
                addBundle.putString("qiniu_url", qiniuUrl);
                addBundle.putString("qiniu_uptoken", qiniuUptoken);
                addIntent.putExtras(addBundle);
                KBBApplication.getInstance().setAppVisible(false);
                startActivityForResult(addIntent, 102);
                break;
            case R.id.rl_submit:
                // The name is copied untrimmed. validate(true) returns "FULL" when the form is
                // complete; any other string is shown as a toast.
                babyInfo.setName(nameEdit.getText().toString());
                String check = babyInfo.validate(true);
                if (check.equals("FULL")) {
                    // Duplicate check against the local store by name and class name, before
                    // anything is uploaded.
                    if (getDataManager().hasBaby(babyInfo.getName(), babyInfo.getClassName())) {
                        showSubmitHintDialog();
                    } else {
                        ImageUploader uploader = new ImageUploader(this, qiniuUrl);
                        uploader.setListener(uploadCallback);
                        String key;
                        // The head bytes are sent for upload, and the head URL is built from
                        // qiniuUrl plus the string that com.h.a.c.d.a returns for the same bytes.
                        if(headBitmap != null) {
                            headUploaded = true;
                            byte[] headData = PhotoUtils.bitmapToBytes(headBitmap);
                            uploader.uploadBytes(headData, qiniuUptoken);
                            key = "http://" + qiniuUrl + "/" + com.h.a.c.d.a(headData);
                            babyInfo.setHeadUrl(key);
                        }
                        
                        // Deleted parents are removed in place, and i is stepped back so the
                        // element that shifts into slot i is not skipped; for [A deleted, B],
                        // removing A at index 0 sets i to -1, and the loop then checks B at index
                        // 0.
                        for (int i = 0; i < babyInfo.getParents().size(); i ++) {
                            if (babyInfo.getParents().get(i).isDeleted()) {
                                babyInfo.getParents().remove(i);
                                i --;
                            } else if(babyInfo.getParents().get(i).getPhoto() != null) {
                                // The stored photo is Base64-decoded, sent for upload, and
                                // replaced in the parent by its URL.
                                byte[] parentData = PhotoUtils.decodeBase64Bytes(babyInfo.getParents().get(i).getPhoto());
                                uploader.uploadBytes(parentData, qiniuUptoken);
                                key = "http://" + qiniuUrl + "/" + com.h.a.c.d.a(parentData);
                                babyInfo.getParents().get(i).setPhoto(key);
                            }
                        }
                        // The loading dialog is shown, then addBaby is sent with an empty first
                        // argument.
                        loadingHelper.show(this);
                        submitter.addBaby("", babyInfo);
                    }
                } else {

                    showToast(check);
                }
                break;
            
            case R.id.tv_right:
                // Forwards the upload host and token so the search screen can use them.
                Intent searchIntent = new Intent(this, BabySearchActivity.class);
                searchIntent.putExtra("qiniu_url", qiniuUrl);
                searchIntent.putExtra("qiniu_uptoken", qiniuUptoken);
                KBBApplication.getInstance().setAppVisible(false);
                startActivity(searchIntent);
                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Closes the shared store and clears the static field, so the next getDataManager call
        // builds a new one.
        getDataManager().close();
        dataManager = null;
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.renvofen.seebaby.BaseActivity#userTickoff()
     */
    @Override
    protected void userTickoff() {

    }

    @Override
    public void onResponse(int id, String result, final Object extra) {
        // The callback may arrive off the UI thread, so the handling is posted to it with the
        // request id, the result and the extra.
        this.runOnUiThread(new EnrollmentResponseRunnable(this, id, result, extra));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.renvofen.seebaby.BaseActivity#customFinishActivity(android.content.Intent)
     */
    @Override
    protected void customFinishActivity(Intent data) {
        // Finishes without the app-visibility or bitmap cleanup that exitActivity does.
        finish();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.renvofen.seebaby.BaseActivity#initAfterLogin()
     */
    @Override
    protected void initAfterLogin() {

    }
}
