/*
 * Edits one class's weekly course plan in one of two modes: an image with a start and end time, or
 * seven day rows that each hold a morning and an afternoon text. initLayout reads the starting
 * state from the intent and preferences, and setImageAndText renders whichever mode isImageMode
 * selects. Saving goes through submitCourse, which in image mode may upload a local picture first
 * and then calls ApiClient. Server replies reach onResponse and are posted to the UI thread, and
 * the handle methods read the ExtraData replies to update version, mode and course data and
 * re-render. hasChanged, isImageMode, version and the two pending flags are shared across these
 * steps and decide whether a save, a mode switch or a week copy runs next.
 */
package com.renvofen.seebaby.course;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.Course;
import com.elraro.entity.dto.ExtraData;
import com.elraro.entity.dto.KeyValue;
import com.elraro.util.DateUtil;
import com.elraro.util.FilePathUtil;
import com.elraro.util.ImageAnimator;
import com.elraro.util.ImageHelper;
import com.elraro.util.ImageUploader;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ToastUtils;
import com.elraro.util.UploadListener;
import com.ui.base.util.LoadingDialog;
import com.ui.dialog.ConfirmDialog;
import com.ui.dialog.PopupDialog;
import com.ui.dialog.PopupListener;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.recipe.RecipeManageActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 课程表管理
 */
public class CourseEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText, actionText, timeText;
    /**
     * One holder per day row, in layout order; index i matches textInfoList index i, which
     * fillLineItems and hasUnsavedInput rely on.
     */
    private ArrayList<CourseEditViewHolder> lineItems;
    private ImageView courseImage;
    LinearLayout contentLayout;

    private String startTime;
    private String endTime;
    String classId;
    private String startDate;
    private String currentDate;
    private String localImagePath;
    /**
     * Set by a picked image, a new time range or edited row text; cleared before a mode switch and
     * after a successful save.
     */
    private boolean hasChanged;
    /**
     * Whether copying the previous week is allowed; starts from the "iscopy" extra and is replaced
     * by the server's "cancopy" flag after a text load.
     */
    private boolean canCopy;
    /**
     * isImageMode is the mode on screen; originalImageMode keeps the mode the screen opened with,
     * so a save is sent even without edits when the two differ.
     */
    private boolean isImageMode, originalImageMode;
    /**
     * Checked in handleSaveResult to decide whether a save continues into a mode switch or a week
     * copy; cleared by resetFlags.
     */
    boolean uploadPending, savePending;
    boolean editing;
    Dialog moreDialog;

    String imageUrl;
    /**
     * Sent with every save and refreshed from load replies and intermediate save replies; starts
     * from the "version" extra, defaulting to 0.
     */
    int version;
    ArrayList<Course> textInfoList;

    private PopupDialog popupDialog;
    ApiClient requestHelper;
    View rootView, timeContainer;
    LoadingDialog loadingHelper = new LoadingDialog();

    /**
     * ConfirmDialog is given the clicked view id along with this listener, so each confirmation
     * carries the action it belongs to.
     */
    private PopupListener popupListener = new CourseEditActionListener(this);
    private UploadListener uploadListener = new CourseEditResultCallback(this);

    /**
     * Wraps one day row in a holder and appends it, so the order of calls fixes which row maps to
     * which day index; tapping the row's header toggles its edit panel.
     */
    private void bindLineItem(RelativeLayout panel) {
        CourseEditViewHolder holder = new CourseEditViewHolder(this);
        holder.rootLayout = (RelativeLayout) panel.findViewById(R.id.course_edit_line_course);
        holder.backButton = (ImageView) panel.findViewById(R.id.course_edit_line_day_back);
        holder.editButton = (ImageView) panel.findViewById(R.id.course_edit_line_day_edit);
        holder.titleText = (TextView) panel.findViewById(R.id.course_edit_line_course_day);
        holder.subtitleText = (TextView) panel.findViewById(R.id.course_edit_line_date);
        holder.panel = (LinearLayout) panel.findViewById(R.id.course_edit_panel);
        holder.startEdit = (EditText) panel.findViewById(R.id.course_edit_line_course_morning);
        holder.endEdit = (EditText) panel.findViewById(R.id.course_edit_line_course_afternoon);
        holder.rootLayout.setOnClickListener(new CourseEditPanelToggleListener(this, holder));
        lineItems.add(holder);
    }

    /**
     * Registers a listener that runs on every global layout pass of the root view.
     */
    private void observeLayout() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    /**
     * Looks up the views, sets the save icon and the class name from the intent, then renders the
     * initial mode from intent data.
     */
    private void initViews() {
        rootView = findViewById(R.id.course_edit_root);
        observeLayout();
        contentLayout = (LinearLayout) findViewById(R.id.course_edit_content);
        timeContainer = findViewById(R.id.course_edit_image_time_layout);
        titleText = (TextView) findViewById(R.id.course_edit_title);
        actionText = (TextView) findViewById(R.id.course_edit_time_text);
        timeText = (TextView) findViewById(R.id.course_edit_image_time);
        courseImage = (ImageView) findViewById(R.id.course_edit_image);
        ((ImageView) findViewById(R.id.icon_title_right)).setImageResource(R.drawable.title_icon_save);
        ((TextView) findViewById(R.id.module_title_name)).setText(getIntent().getStringExtra("classname"));
        setImageAndText(false);
    }

    /**
     * Renders the current mode. With stateRestored false the data comes from the intent; with true
     * it keeps the fields a load handler has just set, so a reload is not overwritten by stale
     * extras.
     */
    void setImageAndText(boolean stateRestored) {
        titleText.setText(isImageMode ? R.string.course_edit_title_image : R.string.course_edit_title_text);
        actionText.setText(isImageMode ? R.string.course_edit_time : R.string.course_edit_copy_pre_week);

        Drawable icon = getResources().getDrawable(isImageMode ? R.drawable.icon_course_time : R.drawable.icon_course_copy);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its natural size.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        actionText.setCompoundDrawables(null, icon, null, null);

        findViewById(R.id.adding_modify_photo_layout).setVisibility(isImageMode ? View.VISIBLE : View.GONE);

        if (isImageMode) {
            if (!stateRestored) {
                startTime = getIntent().getStringExtra("starttime");
                endTime = getIntent().getStringExtra("endtime");
                imageUrl = getIntent().getStringExtra("imageurl");
            }
            showImageMode();
        } else {
            if (!stateRestored) {
                textInfoList = getIntent().getParcelableArrayListExtra("textinfolist");
                currentDate = getIntent().getStringExtra("today");
            }
            bindCourseList();
        }
    }

    /**
     * Order matters: courses are marked first, and the holders must exist before fillLineItems
     * indexes them.
     */
    private void bindCourseList() {
        initCourses();
        initLineItems();
        fillLineItems();
    }

    /**
     * Marking every course free makes fillLineItems show each row's edit panel expanded, with the
     * up arrow.
     */
    private void initCourses() {
        getIntent().getBooleanExtra("curweek", true);
        for (Course current : textInfoList) {
            current.setFree(true);
        }
    }

    /**
     * Asks for confirmation only when hasUnsavedInput reports edits; that call also copies the
     * field text into textInfoList.
     */
    private void confirmExit() {
        if (hasUnsavedInput()) {
            popupDialog = new ConfirmDialog(this, popupListener, R.id.top_bar_back);
            popupDialog.show(R.string.course_edit_confirm_exit, R.string.course_edit_cancel_exit, R.string.persondata_cancel);
        } else {
            finishWithResult(null);
        }
    }

    /**
     * Always reports RESULT_OK, with data null on a plain exit or the intent built by
     * openRecipeManage.
     */
    void finishWithResult(Intent data) {
        KBBApplication.getInstance().setAppVisible(false);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Does nothing when the container already has the target visibility; otherwise it plays a 400
     * ms animation, switches the visibility and swaps the indicator between the down and up
     * images.
     */
    final void toggleView(View container, ImageView indicator, boolean visible) {
        try {
            if (container.getVisibility() != (visible ? View.VISIBLE : View.GONE)) {
                Animation animation = AnimationUtils.loadAnimation(this, visible ? R.anim.fade_out : R.anim.fade_in);
                animation.setDuration(400);
                container.setAnimation(animation);
                container.setVisibility(visible ? View.VISIBLE : View.GONE);
                ImageAnimator.fadeInWithImages(this, indicator, visible,
                        R.drawable.list_icon_down, R.drawable.list_icon_up);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
            case R.id.top_bar_back:
                confirmExit();
                break;
            case R.id.icon_title_right:
                // A mode different from the opening one counts as a change, so switching modes and
                // saving without edits still submits.
                if (hasUnsavedInput() || (isImageMode != originalImageMode)) {
                    submitCourse();
                } else {
                    finishWithResult(null);
                }
                break;
            case R.id.course_edit_time:
                if (isImageMode) {
                    pickImageTime();
                } else if (canCopy) {
                    // With edits pending, the copy waits for confirmation; the dialog carries this
                    // view id for popupListener.
                    if (hasUnsavedInput()) {
						popupDialog = new ConfirmDialog(this, popupListener, R.id.course_edit_time);
						popupDialog.show(R.string.course_edit_copy);
                    } else {
                        // There are no edits to lose, so the copy request for the week of
                        // startDate goes out directly.
                        requestHelper.loadTextCoursesByDate("", classId, startDate);
                    }
                } else {
                    ToastUtils.showToast(this, R.string.course_edit_copy_today);
                }
                break;
            case R.id.course_edit_save:
                // Same pattern for the mode switch: confirm if there are edits, otherwise switch
                // at once.
                if (hasUnsavedInput()) {
                    popupDialog = new ConfirmDialog(this, popupListener, R.id.course_edit_save);
                    popupDialog.show(R.string.course_edit_confirm_exit);
                } else {
                    saveCourse();
                }
                break;
            case R.id.adding_modify_photo_layout:
                showImageChooser();
                break;
            case R.id.course_edit_image_guide_tip:
            case R.id.course_edit_image_guide_title:
                // The tip's current visibility picks the direction, so each tap flips it.
                toggleView(findViewById(R.id.course_edit_image_guide_tip),
                        (ImageView) findViewById(R.id.course_edit_image_guide_icon),
                        findViewById(R.id.course_edit_image_guide_tip)
                                .getVisibility() != View.VISIBLE);
                break;
            }
        } catch (Exception ex) {
            // Any failure in a click handler is printed, and the screen stays as it is.
            ex.printStackTrace();
        }
    }

    /**
     * Opens the time picker with the current range; its answer comes back under request code 1012.
     */
    private void pickImageTime() {
        Intent intent = new Intent(this, ImageTimeSelectActivity.class);
        intent.putExtra("classname", getIntent().getStringExtra("classname"));
        intent.putExtra("starttime", startTime);
        intent.putExtra("endtime", endTime);
        KBBApplication.getInstance().setAppVisible(false);
        startActivityForResult(intent, 1012);
    }

    private void showImageChooser() {
        // A new dialog is built only when none is showing, which prevents stacked choosers on
        // repeated taps.
        if (moreDialog == null || !moreDialog.isShowing()) {
            View chooser = getLayoutInflater().inflate(R.layout.dialog_modify, null);
            ImageChooserClickListener listener = new ImageChooserClickListener(this);
            chooser.findViewById(R.id.modify_photo_list_item_camera).setOnClickListener(listener);
            chooser.findViewById(R.id.modify_photo_list_item_select).setOnClickListener(listener);
            chooser.findViewById(R.id.modify_photo_cancel).setOnClickListener(listener);
            moreDialog = new Dialog(this, R.style.Dialog);
            moreDialog.setContentView(chooser);
            // The chooser is anchored to the bottom edge and stretched to the full display width.
            WindowManager.LayoutParams layout = moreDialog.getWindow().getAttributes();
            layout.gravity = Gravity.BOTTOM;
            layout.width = getWindowManager().getDefaultDisplay().getWidth();
            moreDialog.getWindow().setAttributes(layout);
            moreDialog.getWindow().setWindowAnimations(R.style.BottomDialogAnim);
            moreDialog.show();
        }
    }

    /**
     * The mode switch: loads the other mode's plan, whose handler then shows it. Clears hasChanged
     * first, so the loaded plan is not treated as unsaved input. The loading dialog stays up until
     * a result handler dismisses it.
     */
    final void saveCourse() {
        hasChanged = false;
        loadingHelper.show(this);
        if (isImageMode) {
            // To text: the week of startDate (1184), or without one the current week (1186).
            if (TextUtils.isEmpty(startDate)) {
                requestHelper.loadTextCourses("", classId);
            } else {
                requestHelper.loadCourseListByDate("", classId, startDate);
            }
        } else {
            requestHelper.loadImageCourses("", classId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        KBBApplication.getInstance().setAppVisible(false);
        switch (requestCode) {
        case 1010:
            if (resultCode != RESULT_CANCELED) {
                // A non-cancelled result under 1010 takes the picture from a fixed course.jpg path
                // under external storage, not from data.
                setImagePath(Environment.getExternalStorageDirectory() + "/" + KBBApplication.getInstance().getString(R.string.app_pic_uri)
                        + "/manage/course.jpg");
            }
            break;
        case 1011:
            // Under 1011 the picked content URI is resolved to a file path; an empty path ends in
            // the failure toast inside setImagePath.
            if (resultCode != RESULT_CANCELED && null != data) {
                setImagePath(FilePathUtil.getPath(this, data.getData()));
            }
            break;
        case 1012:
            // Only the presence of data is checked, not resultCode; the new range marks the plan
            // changed and is shown at once.
            if (null != data) {
                hasChanged = true;
                startTime = data.getStringExtra("starttime");
                endTime = data.getStringExtra("endtime");
                showTimeRange(startTime, endTime);
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponse(final int requestCode, final String url, final Object result) {
        // Views may only be touched on the UI thread, so the reply is wrapped and posted there
        // before the base class sees it.
        runOnUiThread(new CourseEditResponseRunnable(this, url, result, requestCode));
        super.onResponse(requestCode, url, result);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Binds the seven rows only once; later re-renders after a load reuse the same holders instead
     * of adding duplicates.
     */
    private void initLineItems() {
        if (lineItems == null) {
            lineItems = new ArrayList<CourseEditViewHolder>();
            bindLineItem((RelativeLayout) findViewById(R.id.course_edit_line1));
            bindLineItem((RelativeLayout) findViewById(R.id.course_edit_line2));
            bindLineItem((RelativeLayout) findViewById(R.id.course_edit_line3));
            bindLineItem((RelativeLayout) findViewById(R.id.course_edit_line4));
            bindLineItem((RelativeLayout) findViewById(R.id.course_edit_line5));
            bindLineItem((RelativeLayout) findViewById(R.id.course_edit_line6));
            bindLineItem((RelativeLayout) findViewById(R.id.course_edit_line7));
        }
    }

    private void fillLineItems() {
        // A row whose title equals today's formatted date gets the blue background and the back
        // icon, and its title and date labels are hidden.
        String today = DateUtil.formatCalendar(Calendar.getInstance(), 12);
        // Iterates over textInfoList, so that list must not hold more entries than the seven bound
        // holders.
        for (int i = 0; i < textInfoList.size(); i++) {
            Course course = textInfoList.get(i);
            CourseEditViewHolder holder = lineItems.get(i);
            boolean isToday = course.getTitle().equals(today);
            holder.rootLayout.setBackgroundResource(isToday ? R.drawable.course_item_bg_blue : R.drawable.course_item_bg_all);
            holder.backButton.setVisibility(isToday ? View.VISIBLE : View.GONE);
            holder.titleText.setVisibility(isToday ? View.GONE : View.VISIBLE);
            holder.subtitleText.setVisibility(isToday ? View.GONE : View.VISIBLE);
            holder.panel.setVisibility(course.isFree() ? View.VISIBLE : View.GONE);
            holder.editButton.setImageResource(course.isFree() ? R.drawable.list_icon_up : R.drawable.list_icon_down);
            holder.titleText.setText(course.getTitle());
            // The row fields are reused: the date label shows getImageUrl, the morning field
            // getAuthor and the afternoon field getSummary.
            holder.subtitleText.setText(course.getImageUrl());
            holder.startEdit.setText(course.getAuthor());
            holder.endEdit.setText(course.getSummary());
        }
    }

    /**
     * Shows a loading dialog the user cannot cancel; each branch either dismisses it on a
     * validation failure or leaves it open for the reply or the upload callback.
     */
    final void submitCourse() {
        loadingHelper.showCancelable(this, false);
        if (isImageMode) {
            // Both times are required before anything is sent in image mode.
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                ToastUtils.showToast(this, R.string.course_edit_select_time);
                loadingHelper.dismiss();
            } else if (!TextUtils.isEmpty(localImagePath)) {
                PrefsHelper helper = new PrefsHelper(null);
                ImageUploader uploader = new ImageUploader(this, helper.getString("qiniu_downurl"));
                uploader.setListener(uploadListener);
                uploader.uploadFilePath(localImagePath, helper.getString("qiniu_token"));
            } else {
                submitImage();
            }
        } else {
            // The click path runs hasUnsavedInput before reaching this line, and that call has
            // already copied the field text into textInfoList.
            requestHelper.saveTextCourses("", classId, version, textInfoList);
        }
    }

    /**
     * Sends the image plan with the server URL; without a URL there is nothing to save, so the
     * loading dialog is closed.
     */
    final void submitImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showToast(this, R.string.course_edit_toast);
            loadingHelper.dismiss();
        } else {
            requestHelper.saveImageCourses("", classId, version, imageUrl, startTime, endTime);
        }
    }

    /**
     * Handles a loaded image plan: it switches to image mode and, unless editing is denied, takes
     * version, times and URL from the reply and renders with stateRestored true.
     */
    void handleImageCourseLoaded(Object result) {
        isImageMode = true;
        loadingHelper.dismiss();
        com.elraro.entity.dto.ExtraData result_form = (com.elraro.entity.dto.ExtraData) result;
        // A "canedit" value other than 1 closes the screen through showNoEditPermission.
        if ((Integer) result_form.getData().get("canedit") != 1) {
            showNoEditPermission();
        } else {
            version = (Integer) result_form.getData().get("version");
            startTime = (String) result_form.getData().get("starttime");
            endTime = (String) result_form.getData().get("endtime");
            imageUrl = (String) result_form.getData().get("imageurl");
            setImageAndText(true);
        }
    }

    /**
     * Handles a loaded text plan for the current week; besides the rows it takes the copy flag,
     * the version and the server's current date.
     */
    final void handleTextCourseLoaded(Object result) {
        isImageMode = false;
        loadingHelper.dismiss();
        com.elraro.entity.dto.ExtraData result_form = (com.elraro.entity.dto.ExtraData) result;
        if ((Integer) result_form.getData().get("canedit") != 1) {
            showNoEditPermission();
        } else {
            canCopy = ((Integer) result_form.getData().get("cancopy")) == 1;
            version = (Integer) result_form.getData().get("version");
            currentDate = (String) result_form.getData().get("currentdate");
            // Later copy and by-date requests use the server's current date, not the one
            // from the intent.
            startDate = currentDate;
            textInfoList = (ArrayList<Course>) result_form.getData().get("textinfolist");
            setImageAndText(true);
        }
    }

    /**
     * Handles a text plan loaded for a given date; unlike handleTextCourseLoaded, it leaves
     * currentDate and startDate unchanged.
     */
    final void handleCourseDataLoaded(Object result) {
        isImageMode = false;
        loadingHelper.dismiss();
        com.elraro.entity.dto.ExtraData result_form = (com.elraro.entity.dto.ExtraData) result;
        if ((Integer) result_form.getData().get("canedit") != 1) {
            showNoEditPermission();
        } else {
            canCopy = ((Integer) result_form.getData().get("cancopy")) == 1;
            version = (Integer) result_form.getData().get("version");
            textInfoList = (ArrayList<Course>) result_form.getData().get("textinfolist");
            setImageAndText(true);
        }
    }

    /**
     * Caches the upload token (key) and download URL (value) in preferences, then retries
     * submitCourse, which reads them back.
     */
    final void handleQiniuToken(Object result) {
        KeyValue data = (KeyValue) result;
        PrefsHelper helper = new PrefsHelper(null);
        helper.putString("qiniu_token", data.getKey());
        helper.putString("qiniu_downurl", data.getValue());
        submitCourse();
    }

    /**
     * Handles a save reply. With nothing pending it finishes with the modified flag set; otherwise
     * it keeps the screen open and continues the queued step with the version the server just
     * returned.
     */
    void handleSaveResult(Object result) {
        ToastUtils.showToast(this, R.string.course_edit_toast1);
        hasChanged = false;
        if (!uploadPending && !savePending) {
            loadingHelper.dismiss();
            openRecipeManage(true);
        } else {
            com.elraro.entity.dto.ExtraData data = (com.elraro.entity.dto.ExtraData) result;
            hasChanged = false;
            version = (Integer) data.getData().get("version");
            // A pending save goes on to switch the mode; any other pending case copies the
            // previous week into the week of startDate.
            if (savePending) {
                savePending = false;
                saveCourse();
            } else {
                requestHelper.loadTextCoursesByDate("", classId, startDate);
            }
        }
    }

    /**
     * The intent is not started here; it becomes the result data and tells the caller the current
     * mode and whether anything was saved.
     */
    private void openRecipeManage(boolean modified) {
        Intent intent = new Intent(this, RecipeManageActivity.class);
        intent.putExtra("isimage", isImageMode);
        intent.putExtra("ismodify", modified);
        finishWithResult(intent);
    }

    /**
     * Local files are shown without a placeholder; remote URLs show the large default image while
     * loading.
     */
    private void loadImage(String path, boolean local) {
        if (local) {
            ImageHelper.getInstance().displayFile(courseImage, path, 0, false);
        } else {
            ImageHelper.getInstance().display(courseImage, path, R.drawable.default_image_big);
        }
    }

    /**
     * Stores a picked image and marks the plan changed; the upload placeholder is hidden the first
     * time the image view becomes visible.
     */
    private void setImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast(this, R.string.course_edit_image_upload_failed);
        } else {
            hasChanged = true;
            localImagePath = path;
            loadImage(localImagePath, true);
            if (courseImage.getVisibility() == View.GONE) {
                courseImage.setVisibility(View.VISIBLE);
                findViewById(R.id.course_edit_image_upload_layout).setVisibility(View.GONE);
            }
        }
    }

    private void showTimeRange(String start, String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            timeText.setText(R.string.course_edit_select_time);
        } else {
            // Example: start "08:00" and end "17:00" give the time label, a full-width colon and a
            // space, then "08:00 ~ 17:00".
            timeText.setText(getString(R.string.course_edit_time) + "： " + start + " ~ " + end);
        }
    }

    /**
     * Besides answering, this syncs state: it hides the keyboard while editing and, in text mode,
     * writes each row's morning and afternoon text back into textInfoList, so it must run before a
     * text save.
     */
    private boolean hasUnsavedInput() {
        if (editing) {
            EditText eText = (EditText) findViewById(R.id.course_edit_line_course_morning);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(eText.getWindowToken(), 0);
        }
        if (!isImageMode) {
            // Assumes seven bound rows and at least seven courses; fewer courses throw
            // IndexOutOfBoundsException.
            for (int i = 0; i < 7; i++) {
                String morning = lineItems.get(i).startEdit.getText().toString();
                String afternoon = lineItems.get(i).endEdit.getText().toString();
                // Once hasChanged is true it stays true here; it is cleared only by saveCourse and
                // handleSaveResult.
                if ((!hasChanged && !textInfoList.get(i).getAuthor().equals(morning))
                        || !textInfoList.get(i).getSummary().equals(afternoon)) {
                    hasChanged = true;
                }
                textInfoList.get(i).setAuthor(morning);
                textInfoList.get(i).setSummary(afternoon);
            }
        }
        return hasChanged;
    }

    // The image guide is shown only on the first visit
    private void showImageGuide() {
        PrefsHelper helper = new PrefsHelper(this);
        // The flag defaults to true and is written false before the guide is shown, so the guide
        // appears once per preferences store; CourseEditHideTask runs after 3000 ms.
        if (helper.getBooleanOrDefault("CourseEditActivityCourseImage", true)) {
            helper.putBoolean("CourseEditActivityCourseImage", false);
            findViewById(R.id.course_edit_image_guide).setVisibility(View.VISIBLE);
            new Handler().postDelayed(new CourseEditHideTask(this), 3000L);
        }
    }

    /**
     * Abandons any queued save step and closes the loading dialog.
     */
    final void resetFlags() {
        uploadPending = savePending = false;
        loadingHelper.dismiss();
    }

    private void showImageMode() {
        showImageGuide();
        showTimeRange(startTime, endTime);
        // The image is shown if a server URL exists or the view is already visible; otherwise the
        // upload placeholder appears.
        if (!TextUtils.isEmpty(imageUrl) || (View.GONE != courseImage.getVisibility())) {
            if (courseImage.getVisibility() == View.GONE) {
                courseImage.setVisibility(View.VISIBLE);
            }
            loadImage(imageUrl, false);
        } else {
            findViewById(R.id.course_edit_image_upload_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a toast and closes the screen, reporting ismodify false.
     */
    private void showNoEditPermission() {
        ToastUtils.showToast(this, R.string.course_edit_toast2);
        openRecipeManage(false);
    }

    @Override
    protected void customFinishActivity(Intent data) {
        this.finish();
    }

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_edit_course);
        mBackClose = false;

        // classId comes from preferences, not from the intent.
        classId = new PrefsHelper(null).getString("CourseManageActivityclassid");
        startDate = this.getIntent().getStringExtra("startdate");
        // Both mode fields read the same extra; only isImageMode changes later.
        isImageMode = this.getIntent().getBooleanExtra("isimage", false);
        originalImageMode = this.getIntent().getBooleanExtra("isimage", false);

        canCopy = this.getIntent().getBooleanExtra("iscopy", false);
        version = this.getIntent().getIntExtra("version", 0);

        // This activity receives the ApiClient callbacks through onResponse.
        requestHelper = new ApiClient();
        requestHelper.setListener(this);

        // Runs after the intent state above has been read, because initViews renders the chosen
        // mode at once.
        this.initViews();

        findViewById(R.id.top_bar_back).setOnClickListener(this);
        findViewById(R.id.icon_title_right).setOnClickListener(this);
        findViewById(R.id.course_edit_save).setOnClickListener(this);
        findViewById(R.id.course_edit_time).setOnClickListener(this);
        findViewById(R.id.adding_modify_photo_layout).setOnClickListener(this);
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }
}
