package com.renvofen.seebaby.enrollment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.elraro.entity.BookingInfo;
import com.elraro.entity.Baby;
import com.elraro.entity.GradeEntry;
import com.elraro.util.FilePathUtil;
import com.elraro.util.ImageHelper;
import com.elraro.util.ImageUploader;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ServerConfig;
import com.elraro.util.UploadListener;
import com.ui.adapter.PhotoListAdapter;
import com.ui.base.util.LoadingDialog;
import com.widget.makeramen.RoundedImageView;
import com.widget.mypicker.DatePicker2;
import com.widget.mypicker.PickerConfig;
import com.widget.mypicker.RegionPicker;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class BabyChangeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Created once when the class loads, so "now" for the birthday picker bounds is the moment of
     * class loading, not of each picker opening.
     */
    static Calendar calendar = Calendar.getInstance();
    private RoundedImageView headImage;
    private EditText nameEdit;
    private TextView maleButton, femaleButton;
    TextView birthdayText, addressText, schoolText;
    private ListView parentList;
    private PhotoListAdapter parentAdapter;

    /**
     * Static, so it is shared by every instance; initLayout resets it to an empty list and it is
     * handed to RegionPicker as the selectable entries.
     */
    static ArrayList<GradeEntry> parentOptions;
    /**
     * -1 means no grade has been chosen yet; the class picker refuses to open while it stays -1.
     */
    int selectedIndex;

    ApiClient presenter;
    /**
     * originalStudent keeps the record as received, including its parents; editedStudent is the
     * clone that collects edits and is the one sent on save.
     */
    Baby originalStudent, editedStudent;
    /**
     * Cropped avatar that has not been uploaded; non-null at save time triggers an upload, and it
     * is recycled whenever it is replaced or the screen exits.
     */
    Bitmap headBitmap = null;
    LoadingDialog loader = new LoadingDialog();

    DatePicker2 birthdayPicker;
    RegionPicker parentPicker;
    /**
     * Shared by all three show methods; each opens a new dialog only when this one is null or not
     * showing, so taps while a dialog is up are ignored.
     */
    Dialog dialog;

    /**
     * qiniuUrl and qiniuUptoken come from the launching intent, are used for uploads on save and
     * are passed back to BabyInfoActivity in back().
     */
    String qiniuUrl, qiniuUptoken, tempUrl, tempToken;
    /**
     * Set to true only when a save uploads a new head bitmap.
     */
    boolean modified;
    /**
     * One callback instance receives the results of every upload started by a save.
     */
    UploadListener uploadCallback = new ChangeCallback(this);

    void showToast(int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * setting true opens the grade level (address indicator) with the set-parent title; false
     * opens the class level (school indicator). Any exception while building the dialog is printed
     * and no dialog is shown.
     */
    private void showParentPicker(boolean setting) {
        try {
            if ((dialog == null) || !dialog.isShowing()) {
                View pickerView = LayoutInflater.from(this).inflate(R.layout.view_region_picker, null);
                TextView gradeText = (TextView) pickerView.findViewById(R.id.tv_title);
                if (setting) {
                    gradeText.setText(R.string.title_set_parent);
                } else {
                    gradeText.setText(R.string.title_grade_parent);
                }

                PickerConfig config = new PickerConfig(this);
                parentPicker = new RegionPicker(this, pickerView, setting, selectedIndex, parentOptions);
                parentPicker.state = config.getScreenHeight();
                parentPicker.show();

                // Both buttons share one listener that carries the setting flag, so it knows which
                // level the choice belongs to.
                ChangeDialogClickListener dialogListener = new ChangeDialogClickListener(this, setting);
                pickerView.findViewById(R.id.btn_left).setOnClickListener(dialogListener);
                pickerView.findViewById(R.id.btn_right).setOnClickListener(dialogListener);

                // Bottom-anchored dialog stretched to the screen width from PickerConfig, with the
                // bottom slide animation.
                dialog = new Dialog(this, R.style.BottomDialog);
                dialog.setContentView(pickerView);
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.gravity = android.view.Gravity.BOTTOM;
                layoutParams.width = config.getScreenWidth();
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setWindowAnimations(R.style.DialogBottomAnimation);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.baby_info);
        ((TextView) findViewById(R.id.title_right)).setText(R.string.save_text);

        headImage = (RoundedImageView) findViewById(R.id.head_img);
        // Requests a thumbnail by appending query parameters that set both width and height to
        // ServerConfig.thumbSize onto the stored picture URL.
        ImageHelper.getInstance().display(headImage, editedStudent.getBabyPic() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize, R.drawable.loading);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        nameEdit.setText(editedStudent.getBabyName());
        maleButton = (TextView) findViewById(R.id.male_button);
        femaleButton = (TextView) findViewById(R.id.female_button);
        birthdayText = (TextView) findViewById(R.id.birthday_text);
        if (null != editedStudent.getBirthday()) {
            // The birthday may come with or without a time part
            Date parseDate = null;
            try {
                parseDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(editedStudent.getBirthday());
            } catch (ParseException e) {
                try {
                    parseDate = new SimpleDateFormat("yyyy-MM-dd").parse(editedStudent.getBirthday());
                } catch (ParseException e2) {
                }
            } finally {
                // Runs after either parse attempt; when neither pattern matched, parseDate stays
                // null and the text view keeps its layout default.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                if(null!= parseDate) {
                    String dateString = formatter.format(parseDate);
                    birthdayText.setText(dateString);
                }
            }
        }
        addressText = (TextView) findViewById(R.id.address_text);
        // The address row shows the grade name and the school row the class name.
        addressText.setText(editedStudent.getGradeName());
        schoolText = (TextView) findViewById(R.id.school_text);
        schoolText.setText(editedStudent.getClassName());
        parentList = (ListView) findViewById(R.id.parent_list);
        // At this point the clone's parent list is empty, so the list shows only the original
        // parents until a result adds edited ones.
        parentAdapter = new PhotoListAdapter(this, originalStudent.getParents(), R.layout.item_photo, true);
        parentList.setAdapter(parentAdapter);
        parentList.setOnItemClickListener(new BabyChangeItemClickListener(this));
    }

    private void updateGenderButtons() {
        // Only 1 highlights the male button; any other value, including 0, highlights the female
        // button.
        if (1 == editedStudent.getBabySex()) {
            maleButton.setBackgroundResource(R.drawable.btn_left_selected);
            femaleButton.setBackgroundResource(R.drawable.btn_right);
            maleButton.setTextColor(Color.WHITE);
            femaleButton.setTextColor(Color.BLACK);
        } else {
            maleButton.setBackgroundResource(R.drawable.btn_left);
            femaleButton.setBackgroundResource(R.drawable.btn_right_selected);
            maleButton.setTextColor(Color.BLACK);
            femaleButton.setTextColor(Color.WHITE);
        }
    }

    private void showBirthdayPicker() {
        try {
            if ((dialog == null) || !dialog.isShowing()) {
                View pickerView = LayoutInflater.from(this).inflate(R.layout.view_date_picker, null);
                PickerConfig config = new PickerConfig(this);
                // With current year Y, the selectable range runs from January 1 of Y-11 to
                // December 31 of Y-1.
                birthdayPicker = new DatePicker2(this, pickerView, calendar.get(Calendar.YEAR) - 11, 1, 1, calendar.get(Calendar.YEAR) - 1, 12, 31);
                birthdayPicker.state = config.getScreenHeight();
                // Calendar.MONTH is zero-based, hence the +1; the wheels start on today's month
                // and day one year back.
                birthdayPicker.initWheels(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

                ChangeDatePickerClickListener dateListener = new ChangeDatePickerClickListener(this);
                pickerView.findViewById(R.id.btn_left).setOnClickListener(dateListener);
                pickerView.findViewById(R.id.btn_right).setOnClickListener(dateListener);

                dialog = new Dialog(this, R.style.BottomDialog);
                dialog.setContentView(pickerView);
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.gravity = android.view.Gravity.BOTTOM;
                layoutParams.width = config.getScreenWidth();
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setWindowAnimations(R.style.DialogBottomAnimation);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera, gallery and cancel buttons share one AvatarChooserClickListener; width comes from
     * the default display instead of PickerConfig.
     */
    private void showAvatarChooser() {
        if ((dialog == null) || !dialog.isShowing()) {
            View pickerView = getLayoutInflater().inflate(R.layout.dialog_pick, null);
            AvatarChooserClickListener avatarListener = new AvatarChooserClickListener(this);
            pickerView.findViewById(R.id.bt_camera).setOnClickListener(avatarListener);
            pickerView.findViewById(R.id.bt_photo).setOnClickListener(avatarListener);
            pickerView.findViewById(R.id.right_bt).setOnClickListener(avatarListener);

            dialog = new Dialog(this, R.style.BottomDialog);
            dialog.setContentView(pickerView);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.gravity = android.view.Gravity.BOTTOM;
            layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.DialogBottomAnimation);
            dialog.show();
        }
    }

    /**
     * recycle frees the pixel memory; nulling the field keeps later code from drawing or uploading
     * a recycled bitmap.
     */
    private void releaseHeadBitmap() {
        if (headBitmap != null) {
            headBitmap.recycle();
            headBitmap = null;
        }
    }

    /**
     * Clears the app visibility flag and frees the avatar bitmap before finishing.
     */
    public void exit() {
        KBBApplication.getInstance().setAppVisible(false);
        releaseHeadBitmap();
        finish();
    }

    /**
     * Asks the system crop activity for a square 1:1 crop scaled to 150x150; return-data true
     * makes the bitmap come back in the result's "data" extra, which request 1012 reads.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 1012);
    }

    /**
     * Hands back originalStudent, not the clone, so unsaved edits are dropped; the upload settings
     * travel with it so the info screen can reopen this one.
     */
    public void back(){
        Intent intent = new Intent(this, BabyInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("student", originalStudent);
        bundle.putString("qiniu_url", qiniuUrl);
        bundle.putString("qiniu_uptoken", qiniuUptoken);
        intent.putExtras(bundle);
        KBBApplication.getInstance().setAppVisible(false);
        startActivity(intent);
        exit();
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_baby_change);
        originalStudent = (Baby) getIntent().getSerializableExtra("student");
        editedStudent = (Baby) originalStudent.clone();
        qiniuUrl = getIntent().getStringExtra("qiniu_url");
        qiniuUptoken = getIntent().getStringExtra("qiniu_uptoken");
        // Stores the pre-edit class id on the clone as its own String; getClassId must be non-null
        // here, since new String(null) throws.
        editedStudent.setOldClassId(new String(editedStudent.getClassId()));
        // Restarts the clone's parents as empty so it carries only parents added or changed on
        // this screen; views show original plus these.
        editedStudent.setParents(new ArrayList<BookingInfo>());
        selectedIndex = -1;
        parentOptions = new ArrayList<GradeEntry>();

        presenter = new ApiClient();
        // Responses to loadInitialData and updateStudent arrive in onResponse.
        presenter.setListener(this);
        presenter.loadInitialData();
        initViews();
        updateGenderButtons();

        headImage.setOnClickListener(this);
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        findViewById(R.id.birthday_indicator).setOnClickListener(this);
        findViewById(R.id.address_indicator).setOnClickListener(this);
        findViewById(R.id.school_indicator).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.add_parent_text).setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared on every result, matching what each launch does before starting another
        // activity.
        KBBApplication.getInstance().setAppVisible(false);
        switch (requestCode) {
            // Gallery pick: on API 19 and later the returned URI is resolved to a file path and
            // cropped as a file URI; an empty path does nothing. Earlier versions crop the
            // returned URI directly.
            case 1011:
                if (data != null) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        String filePath = FilePathUtil.getPath(this, data.getData());
                        if (!TextUtils.isEmpty(filePath)) {
                            Uri uri = Uri.fromFile(new File(filePath));
                            if (uri != null) {
                                cropImage(uri);
                            }
                        }
                    } else {
                        cropImage(data.getData());
                    }
                }
                break;
            // Camera shot: the photo is expected at baby_head.jpg in PhotoUtils.getPhotoPath();
            // any exception shows the camera permission toast.
            case 1010:
                if (resultCode != RESULT_CANCELED) {
                    try {
                        cropImage(Uri.fromFile(new File(PhotoUtils.getPhotoPath(), "baby_head.jpg")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(R.string.no_camera_parmission);
                    }
                }
                break;
            // Crop result replaces and recycles the previous bitmap; it is only shown locally
            // until a save uploads it.
            case 1012:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap cropped = extras.getParcelable("data");
                        Log.d("1238", "头像裁剪完毕");
                        if (cropped != null) {
                            releaseHeadBitmap();
                            headBitmap = cropped;
                            headImage.setImageBitmap(headBitmap);
                        }
                    }
                }
                break;
            // position indexes the combined list, original parents first, so subtracting their
            // count maps into the clone's list; with 3 original parents, position 4 replaces clone
            // index 1. The adapter is rebuilt from the combined list.
            case 101:
                if (data != null) {
                    BookingInfo parent = (BookingInfo) data.getSerializableExtra("parent");
                    int position = data.getIntExtra("position", -1);
                    if (-1 != position) {
                        ArrayList<BookingInfo> parents = new ArrayList<BookingInfo>();
                        editedStudent.getParents().set(position - originalStudent.getParents().size(), parent);
                        parents.addAll(originalStudent.getParents());
                        parents.addAll(editedStudent.getParents());
                        parentAdapter = new PhotoListAdapter(this, parents, R.layout.item_photo, true);
                        parentList.setAdapter(parentAdapter);
                    }
                }
                break;
            // A parent created from the empty BookingInfo sent by add_parent_text is appended to
            // the clone's list, then the combined list is rebuilt.
            case 102:
                if (data != null) {
                    BookingInfo parent = (BookingInfo) data.getSerializableExtra("parent");
                    ArrayList<BookingInfo> parents = new ArrayList<BookingInfo>();
                    editedStudent.getParents().add(parent);
                    parents.addAll(originalStudent.getParents());
                    parents.addAll(editedStudent.getParents());
                    parentAdapter = new PhotoListAdapter(this, parents, R.layout.item_photo, true);
                    parentList.setAdapter(parentAdapter);
                }
                break;
        }
        // Every request code, handled or not, is also passed to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        exit();
    }

    @Override
    protected void userTickoff() {
    }

    @Override
    public void onBackPressed() {
        // Starts BabyInfoActivity with the original record before the default back handling runs.
        back();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img:
                showAvatarChooser();
                break;
            case R.id.male_button:
                // Each gender button writes and redraws only when the value actually changes;
                // female sets 0.
                if (1 != editedStudent.getBabySex()) {
                    editedStudent.setBabySex(1);
                    updateGenderButtons();
                }
                break;
            case R.id.female_button:
                if (1 == editedStudent.getBabySex()) {
                    editedStudent.setBabySex(0);
                    updateGenderButtons();
                }
                break;
            case R.id.birthday_indicator:
                showBirthdayPicker();
                break;
            case R.id.address_indicator:
                // Opens the grade level; the error toast appears only if the shared option list is
                // null.
                if (parentOptions == null) {
                    showToast(R.string.grade_name_error_hint);
                } else {
                    showParentPicker(true);
                }
                break;
            case R.id.btn_back:
                back();
                break;
            case R.id.add_parent_text:
                // Opens the parent editor with an empty BookingInfo; the result comes back as
                // request 102.
                Intent intent = new Intent(this, BabyParentChangeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("parent", new BookingInfo());
                intent.putExtras(bundle);
                KBBApplication.getInstance().setAppVisible(false);
                startActivityForResult(intent, 102);
                break;
            case R.id.school_indicator:
                // The class level needs a grade choice first.
                if (-1 == selectedIndex) {
                    showToast(R.string.select_parent_prompt);
                } else {
                    showParentPicker(false);
                }
                break;
            case R.id.title_right:
                // The name is copied from the edit box before validation; getFillStatus returns
                // "FULL" when the record is complete, otherwise a message that is shown as a
                // toast.
                editedStudent.setBabyName(nameEdit.getText().toString());
                String text = editedStudent.getFillStatus(false);
                if (text.equals("FULL")) {
                    // One uploader per save with the shared callback; each stored URL is built
                    // locally from qiniuUrl and the string com.h.a.c.d.a returns for the same
                    // bytes, right after the upload starts.
                    ImageUploader uploader = new ImageUploader(this, qiniuUrl);
                    uploader.setListener(uploadCallback);
                    if (headBitmap != null) {
                        modified = true;
                        byte[] photoBytes = PhotoUtils.bitmapToBytes(headBitmap);
                        uploader.uploadBytes(photoBytes, qiniuUptoken);
                        String photoUrl = "http://" + qiniuUrl + "/" + com.h.a.c.d.a(photoBytes);
                        editedStudent.setBabyPic(photoUrl);
                    }
                    for (int i = 0; i < editedStudent.getParents().size(); i++) {
                        if (editedStudent.getParents().get(i).getAddress() != null
                                && !editedStudent.getParents().get(i).getAddress().startsWith("http://")) {
                            byte[] uploadBytes = PhotoUtils.decodeBase64Bytes(editedStudent.getParents().get(i).getAddress());
                            uploader.uploadBytes(uploadBytes, qiniuUptoken);
                            String photoUrl = "http://" + qiniuUrl + "/" + com.h.a.c.d.a(uploadBytes);
                            editedStudent.getParents().get(i).setAddress(photoUrl);
                        }
                    }
                    // The loading dialog appears and the clone is sent with an empty first
                    // argument while the uploads started above may still run.
                    loader.show(this);
                    presenter.updateStudent("", editedStudent);
                } else {
                    showToast(text);
                }
                break;
        }
    }

    @Override
    public void onResponse(int type, String code,Object body) {
        // Forwards type, code and body unchanged; runOnUiThread runs the runnable at once on the
        // UI thread or posts it there from any other thread.
        runOnUiThread(new ChangeResponseRunnable(this, type, code, body));
    }

}
