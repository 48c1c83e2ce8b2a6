/*
 * Lets a user compose a life-record post from text plus camera photos, gallery picks or a recorded
 * video, then queues it with DynamicUploadManager. initLayout builds the screen and seeds
 * mediaItems with a trailing "add" placeholder. It registers one receiver for four broadcast
 * actions and, by the start_way extra, opens the camera, the picture picker or the video preview.
 * Camera results reach mediaItems through onActivityResult, after which updateShootTime recomputes
 * recordTime; updateTargetText turns selectedTarget into the shown text and the classIds or
 * babyIds strings. submit checks content and target before queuing the upload, and onDestroy
 * releases the receiver that initLayout registered.
 */
package com.renvofen.seebaby.liferecord;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.entity.Banner2;
import com.elraro.entity.KeyValue;
import com.elraro.entity.Lesson;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ToastUtils;
import com.elraro.util.UploadKind;
import com.ui.adapter.ImageGridAdapter;
import com.ui.adapter.OnItemActionListener;
import com.ui.base.InnerGridView;
import com.ui.base.InnerScrollView;
import com.ui.base.InnerTouchListener;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.map.AMapSelectActivity;
import com.renvofen.seebaby.picture.PicSelectActivity;
import com.renvofen.seebaby.publish.PublishSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

/**
 * Serves as its own click listener for the toolbar, target, location and video overlay, as the
 * grid's item listener, and as the touch listener of the inner grid.
 */
public class PublishLifeRecordActivity extends BaseActivity implements View.OnClickListener, OnItemActionListener, InnerTouchListener {

    /**
     * Matched in onActivityResult; results for any other request code only reach the super call.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1010;
    /**
     * 展示要发布的图片
     */
    private InnerGridView picGrid;
    /**
     * 显示target文字
     */
    private TextView targetView;

    /**
     * Null until a target is chosen; submit refuses to queue an upload while it is null. When
     * selectedAll is false, its class and baby lists are sent back to the picker so the earlier
     * choice is shown again.
     */
    SelectionState selectedTarget;

    //是否原图
    boolean original = false;

    /**
     * 显示定位文字
     */
    TextView addressView;

    /**
     * 定位资源信息
     */
    String addressName = "";
    /**
     * Zero for both, together with an empty addressName, is read by the location click as nothing
     * chosen yet; both go to the upload as strings.
     */
    double latitude;
    double longitude;

    /**
     * Looked up in initLayout; no other shown code in this class uses it.
     */
    ImageView addressIcon;

    // 接收图片选择完成、定位选择和发布对象变化的广播
    private BroadcastReceiver receiver = new PublishEventReceiver(this);

    /**
     * 查看图片宫格
     */
    ImageGridAdapter adapter;

    /**
     * 内容输入框
     */
    EditText contentEdit;

    /**
     * 选择的班级或者宝贝id组
     */
    String classIds = "";
    /**
     * updateTargetText fills only one of classIds and babyIds and clears the other, so an upload
     * carries either classes or babies.
     */
    String babyIds = "";


    /**
     * 媒体信息，最后一个作为添加标志，其它都是媒体信息
     */
    ArrayList<KeyValue> mediaItems;
    /**
     * Newest gallery image path taken just before the camera starts; it stays "" if the gallery
     * was empty, and after capture it is compared with the newest path again.
     */
    private String picPathTemp = "";
    /**
     * Deleted after capture when a readable gallery copy of the same shot is used instead.
     */
    private String cameraPath = "";//camera启动的时候保存图片地址
    private String todayDate;//当前日期
    private String shootTimeText;//图片最后修改时间
    /**
     * Starts as todayDate and becomes the newest media file's time once updateShootTime finds one;
     * it is sent with every upload.
     */
    String recordTime;// 上传的记录时间

    //弹出的对话框
    Dialog dialog;
    /**
     * 显示提示信息
     */
    TextView hintView;

    @Override
    protected void initAfterLogin() {
    }

    /**
     * Runs once from initLayout, so todayDate is the day the screen opened, not the day of
     * submission.
     */
    private void initDate() {
        Calendar mycalendar = Calendar.getInstance();//获取当前日期
        int year = mycalendar.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1.
        int month = mycalendar.get(Calendar.MONTH) + 1;
        int day = mycalendar.get(Calendar.DAY_OF_MONTH);
        // %02d zero-pads, so month 3 and day 7 give "-03-07" after the year.
        todayDate = year + String.format("-%02d", month) + String.format("-%02d", day);
        // 默认选择今天
        recordTime = todayDate;
    }

    @Override
    protected void userTickoff() {
    }

    @Override
    public void onTouchInnerView(View view) {
        // Called when the nested grid is touched, so the keyboard closes before the grid scrolls.
        hideKeyBoard(view);
        Log.d("1234", "onTouchInnerView");
    }


    /**
     * 显示提示信息
     * @param resId
     */
    private void showToast(int resId) {
        Toast.makeText(PublishLifeRecordActivity.this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the screen set-up; the receiver registered here is unregistered in onDestroy, so each
     * of the two must run exactly once per instance.
     */
    @SuppressLint("NewApi") @Override protected void initLayout() {

        setContentView(R.layout.activity_publish_lifetime);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.activity_rcord_title);
        ((TextView) findViewById(R.id.tv_save)).setText(R.string.share_button_txt);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.ll_choose_target).setOnClickListener(this);
        findViewById(R.id.tv_address_name).setOnClickListener(this);
        targetView = (TextView) findViewById(R.id.tv_target_name);
        addressView = (TextView) findViewById(R.id.tv_address_name);
        addressIcon = (ImageView) findViewById(R.id.iv_address);
        contentEdit = (EditText) findViewById(R.id.et_content);
        hintView = (TextView) findViewById(R.id.tv_hint);
        contentEdit.addTextChangedListener(new ContentWatcher(this));
        ScrollView scrollView = (ScrollView) findViewById(R.id.sv);
        InnerScrollView innerScrollView = (InnerScrollView) findViewById(R.id.sv_inner);
        picGrid = (InnerGridView) findViewById(R.id.gv_pic);
        // Turns off the grid's own over-scroll effect; the check guards the call on old platform
        // levels.
        if(Build.VERSION.SDK_INT >= 9) {
            picGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Both the inner scroll view and the grid get the outer ScrollView; the grid also reports
        // touches to onTouchInnerView.
        innerScrollView.setParentScrollView(scrollView);
        picGrid.setmListener(this);
        picGrid.setParentScrollView(scrollView);
        // 图片选择完成、定位选择、发布对象选择的广播
        registerReceiver(receiver, new IntentFilter("activity.PicselectActivity.Selectcomlete"));
        registerReceiver(receiver, new IntentFilter("activity.PicselectScanActivity.Selectcomlete"));
        registerReceiver(receiver, new IntentFilter("com.seebaby.record.location.sect"));
        registerReceiver(receiver, new IntentFilter("seebaby.yd.new.publish.select.target"));

        // The list always keeps the "add" placeholder as its last element; new photos go in front
        // of it, and tapping it opens the picture options dialog.
        mediaItems = new ArrayList<KeyValue>();
        //添加一个标识符
        KeyValue keyValue = new KeyValue("add", "");
        mediaItems.add(keyValue);
        adapter = new ImageGridAdapter(this, mediaItems);
        adapter.setItemClickListener(this);
        picGrid.setAdapter(adapter);
        initDate();
        try {
            // Values 1, 2 and 3 start capture, picking or video preview; any other value leaves an
            // empty composer. Exceptions are only logged so the screen still opens.
            int startWay = getIntent().getIntExtra("start_way", 0);
            switch (startWay) {
                case 1: // 用户点拍照

                    takePhoto();
                    break;
                case 2: // 用户点选择图片
                    openPicSelect();
                    break;
                case 3: // 用户点录制视频
                    initVideoPreview();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动摄像头
     */
    final void takePhoto() {
        // Without camera permission only a toast is shown and the camera is not started.
        if(PhotoUtils.hasCameraPermission()) {
            // 记录拍照前相册中最新图片的路径
            String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns._ID};
            // Sorting by DATE_TAKEN descending puts the newest image first; row 0 is that image.
            final Cursor cursor = getApplicationContext().getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                            MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                // An empty result keeps the previous picPathTemp value.
                if (cursor.moveToPosition(0)) {
                    picPathTemp = cursor
                            .getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cursor.close();
            }
            Log.d("1234", "mPicPathTemp=" + picPathTemp);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A random UUID name gives each capture a new file, so earlier shots are not
            // overwritten.
            String filename = UUID.randomUUID().toString();
            cameraPath = PhotoUtils.getPhotoDir() + File.separator + filename + ".jpg";
            // A file URI passed as EXTRA_OUTPUT asks the camera app to write the full image to
            // cameraPath.
            Uri imageUri = Uri.fromFile(new File(cameraPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            this.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
            Log.d("1234", "mPicPath=" + cameraPath);
        } else {
            showToast(R.string.camera_privacy_setting);
        }
    }

    /**
     * 打开选择图片
     */
    final void openPicSelect() {
        // Collects paths already in the grid; the placeholder has an empty value and is skipped.
        ArrayList<String> pathList = new ArrayList<String>();
        for (int i = 0; i < mediaItems.size(); i++) {
            KeyValue keyValue = mediaItems.get(i);
            if (!TextUtils.isEmpty(keyValue.getValue())) {
                pathList.add(keyValue.getValue());
            }
        }
        KBBApplication.getInstance().setAppVisible(false);
        Intent intent = new Intent(this, PicSelectActivity.class);

        intent.putStringArrayListExtra("checked_list", pathList);
        // Counts non-placeholder items with no path, never below 0: 5 items of which 3 have paths
        // give 5 - 3 - 1 = 1.
        intent.putExtra("other_count", Math.max(mediaItems.size() - pathList.size() - 1, 0));
        intent.putExtra("yuantu", original);
        // Started without a result request; the picked images come back through the broadcast
        // receiver.
        startActivity(intent);
    }

    /**
     * Only the camera request is handled; every other request goes straight to the super call
     * below, which runs after the camera branch too.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        KBBApplication.getInstance().setAppVisible(false);
        try {
            switch (requestCode) {

                case REQUEST_CODE_TAKE_PHOTO:
                    // Any result code other than RESULT_CANCELED counts as a taken photo.
                    if (resultCode != RESULT_CANCELED) {
                        try {
                            String[] projection ={MediaStore.Images.ImageColumns.DATA,MediaStore.Images.ImageColumns._ID};
                            final Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
                            // Any failure in this block goes to the catch below and shows
                            // camera_error instead of adding an item. That includes a null cursor.
                            // An empty gallery has no row to read; the camera's own file is used then.
                            String sPath = cursor.moveToPosition(0) ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)) : picPathTemp;
                            cursor.close();
                            Log.d("1234", "sPath=" + sPath);
                            //比较拍照前后相册中最新图片的路径
                            KeyValue keyValue;

                            // A changed newest path means the camera app also added an image to
                            // the gallery.
                            if (!picPathTemp.equals(sPath)) {
                                //判断图片文件是否有损坏
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                // inJustDecodeBounds reads only the size, so the check costs no
                                // full bitmap decode.
                                opts.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(sPath, opts);
                                // A positive width times height means the gallery copy is
                                // readable; it is kept and the camera's own file is removed, so
                                // only one copy is listed.
                                if (opts != null && opts.outWidth * opts.outHeight > 0) {// 相册中的图片可用，删除相机输出文件
                                    new File(cameraPath).delete();
                                    keyValue = new KeyValue("", sPath);
                                } else {
                                    keyValue = new KeyValue("", cameraPath);
                                }
                            } else {
                                // Unchanged newest path: the camera wrote only to cameraPath, so
                                // that file is listed.
                                keyValue = new KeyValue("", cameraPath);
                            }
                            // 插入到添加标志之前
                            mediaItems.add(mediaItems.size() - 1, keyValue);
                            adapter.notifyDataSetChanged();

                            // Runs after each added photo so recordTime follows the newest file.
                            updateShootTime();

                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.camera_error);
                        }
                    }
                    break;
            }

            // Exceptions from the super call are only printed.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     根据图片的最后修改时间更新记录时间
     */
    final void updateShootTime() {
        // 最大的修改时间
        long shootTime = -1;

        // 遍历所有图片，取最后修改时间的最大值
        for (KeyValue keyValue : mediaItems) {
            // Each item has its own try, so one bad path does not stop the scan of the rest.
            try {
                if (!"add".equals(keyValue.getKey())) {

                    // File.lastModified gives 0 for a missing file, so such items never raise
                    // shootTime above 0.
                    File file = new File(keyValue.getValue());
                    long temp = file.lastModified();
                    Log.d("home", " 图片拍摄时间 time:" + temp);
                    if (temp > shootTime) {
                        shootTime = temp;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No media, or only missing files, leave shootTime at -1 or 0, and recordTime falls back
        // to todayDate.
        if (shootTime <= 0) {
            shootTimeText = "";
        } else {
            // 格式化最大的修改时间
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(shootTime);
            // Month gets +1 and every field but the year is zero-padded, so 14:07:09 prints as
            // "14:07:09".
            shootTimeText = String
                    .format("%d-%02d-%02d %02d:%02d:%02d",
                            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                            cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY),
                            cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
        }
        Log.d("home", "图片最后修改时间：" + shootTimeText);
        if (TextUtils.isEmpty(shootTimeText)) {
            recordTime = todayDate;
        } else {
            recordTime = shootTimeText;
        }
    }


    @Override
    public void onBackPressed() {
        // Leaves at once only when there is no media and no text; otherwise the user is asked to
        // confirm.
        if (isNothingToPublish()) {
            KBBApplication.getInstance().setAppVisible(false);
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                //点击关闭返回 按钮
                case R.id.iv_close:
                    // The close button follows the same rule as the back key.
                    if (isNothingToPublish()) {
                        KBBApplication.getInstance().setAppVisible(false);
                        finish();
                    } else {
                        showExitDialog();
                    }

                    break;
                //点击提交按钮
                case R.id.tv_save:
                    submit();
                    break;
                //添加对象
                case R.id.ll_choose_target:

                    // select_type comes from the launch intent, unless a previous partial choice
                    // exists: then 0 for classes or 1 for babies, along with the lists picked
                    // earlier.
                    Intent chooseTarget = new Intent(this, PublishSelectActivity.class);
                    chooseTarget.putExtra("select_type", getIntent().getIntExtra("select_type", 0));
                    if (selectedTarget != null && !selectedTarget.selectedAll) {
                        chooseTarget.putExtra("classInfos", selectedTarget.classInfos);
                        chooseTarget.putExtra("babyInfos", selectedTarget.babyInfos);
                        chooseTarget.putExtra("select_type", !selectedTarget.babySelected ? 0 : 1);
                    }
                    //用于判断 是否能@所有班级
                    chooseTarget.putExtra("leader", getIntent().getBooleanExtra("leader", false));
                    KBBApplication.getInstance().setAppVisible(false);
                    startActivity(chooseTarget);
                    break;
                //选择定位
                case R.id.tv_address_name:
                    Intent intent = new Intent(this, AMapSelectActivity.class);
                    // With no saved location the map screen gets only the empty flag; otherwise it
                    // gets the saved name and coordinates.
                    if (TextUtils.isEmpty(addressName) && latitude == 0 && longitude == 0) {
                        intent.putExtra("empty", true);
                    } else {
                        intent.putExtra("address_name", addressName);
                        intent.putExtra("address_latitude", latitude);
                        intent.putExtra("address_longitude", longitude);
                    }
                    KBBApplication.getInstance().setAppVisible(false);
                    startActivity(intent);
                    break;

                //播放视频
                case R.id.gv_pic_overlay:
                    // Opens the recorded video whose path initVideoPreview stored.
                    Intent motionVideoIntent = new Intent(this, MicroVideoPlayActivity.class);
                    motionVideoIntent.putExtra("filepath", this.videoPath);
                    KBBApplication.getInstance().setAppVisible(false);
                    startActivity(motionVideoIntent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from these handlers is only printed, and the click does nothing more.
            String msg = e.getLocalizedMessage();
            System.out.println(msg);
        }
    }

    /**
     * 根据选择的发布对象，显示target文字
     * @param exist 是否选择了所有班级
     */
    void updateTargetText(boolean exist) {
        // With exist true only the text changes; classIds and babyIds keep their earlier values.
        targetView.setVisibility(View.VISIBLE);
        //判断 是否选择所有班级
        if (exist) {
            targetView.setText(getString(R.string.target_text) + "@" + getString(R.string.publish_all_class));
        } else {
            String targetName = getString(R.string.target_text);
            String tmpIds = new String();
            // Baby names are joined with commas, and each id is title-key: two babies with titles
            // T1, T2 and keys K1, K2 give "T1-K1,T2-K2".
            if (selectedTarget != null && selectedTarget.babySelected) {
                if (selectedTarget.babyInfos != null) {
                    for (int i = 0; i < selectedTarget.babyInfos.size(); i++) {
                        if (i != 0) {
                            tmpIds += ",";
                            targetName += ",";
                        }
                        Lesson information = selectedTarget.babyInfos.get(i);
                        targetName += information.getSummary();
                        tmpIds += information.getTitle() + "-" + information.getKey();
                    }
                    // Choosing babies clears classIds, so only one id list is sent.
                    classIds = "";
                    babyIds = tmpIds;
                }
            } else if (selectedTarget != null && selectedTarget.classInfos != null) {
                for (int i = 0; i < selectedTarget.classInfos.size(); i++) {
                    if (i != 0) {
                        tmpIds += ",";
                        targetName += ",";
                    }
                    Banner2 classInfo = selectedTarget.classInfos.get(i);
                    // A non-empty subtitle is shown before the class name with a dash, as
                    // "subtitle-name".
                    if (!TextUtils.isEmpty(classInfo.getSubtitle())) {
                        targetName += classInfo.getSubtitle() + "-";
                    }
                    targetName += classInfo.getLinkUrl();
                    tmpIds += classInfo.getImageUrl();
                }
                // With a null selectedTarget or null lists, only the prefix text is shown and both
                // id strings stay as they were.
                classIds = tmpIds;
                babyIds = "";
            }
            targetView.setText(targetName);
        }
    }

    /**
     * 判断是否有文字和图片
     */
    private boolean isNothingToPublish() {
        // Any item other than the placeholder counts as content to publish.
        for (KeyValue keyValue :mediaItems ) {
            if (!"add".equals(keyValue.getKey())) {
                return false;
            }
        }
        // Whitespace-only text counts as empty.
        return TextUtils.isEmpty(contentEdit.getText().toString().trim());
    }

    /**
     * 提示是否退出编辑状态
     */
    private void showExitDialog() {
        try {
            // The field is shared with the other dialogs, so while any of them is showing no new
            // dialog is built.
            if (dialog == null || !dialog.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.dialog_exit, null);
                ((TextView) view.findViewById(R.id.dialog_message)).setText(R.string.exit_record_title);
                ((TextView) view.findViewById(R.id.dialog_button2)).setText(R.string.exit_record_ok);
                ExitConfirmClickListener listener = new ExitConfirmClickListener(this);
                view.findViewById(R.id.dialog_button1).setOnClickListener(listener);
                view.findViewById(R.id.dialog_button2).setOnClickListener(listener);

                dialog = new Dialog(this, R.style.DialogStyle2);
                dialog.setContentView(view);
                dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Width is 90% of the screen width; height wraps the content.
                dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);

                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 简要说明：提交按钮
     */
    private void submit() {
        // 获取启动标志：用户点拍照=1，用户点选择图片=2，用户点录制视频=3
        int startWay = getIntent().getIntExtra("start_way", 0);
        // The start flag is read again from the launch intent, so a video session always takes
        // this branch.
        if (startWay == 3) { // 如果是视频
            // A null or empty video path only shows the failure toast.
            if (this.videoPath == null || this.videoPath.equals("")) {
                ToastUtils.showToast(PublishLifeRecordActivity.this, R.string.publish_upfail_text);
            } else {
                // While the app reports being in the background and no album path has been chosen,
                // the path dialog is shown instead of uploading.
                if (KBBApplication.getInstance().isInBackground() && !PhotoUtils.isAlbumPathChosen(this)) {
                    showPathDialog(this.videoPath, true);
                } else {
                    if(selectedTarget == null){
                        ToastUtils.showToast(this, R.string.publish_target_check_error);
                    } else {
                        // Sent before the task is queued and this screen finishes.
                        sendBroadcast(new Intent("close_recorder_activity"));
                        // The video path goes in the first path argument with an empty picture
                        // list; the picture branch below does the reverse.
                        DynamicUploadManager.getInstance()
                                .addTask(UploadKind.czda_liferecord, videoPath, "", contentEdit.getText().toString().trim(), recordTime,
                                        addressName, String.valueOf(longitude), String.valueOf(latitude), classIds, babyIds, 0, 0, original);
                        KBBApplication.getInstance().setAppVisible(false);
                        finish();
                    }
                }
            }
        } else {

            // Builds a comma-separated list of media paths: three photos a, b, c give "a,b,c".
            StringBuffer pathStr = new StringBuffer();
            int count = 0;

            for (KeyValue keyValue : mediaItems) {
                if (!"add".equals(keyValue.getKey())) {
                    if (count != 0) {
                        pathStr.append(",");
                    }
                    pathStr.append(keyValue.getValue());
                    count++;
                }
            }


            String content = contentEdit.getText().toString().trim();
            // Nothing to send when both the trimmed text and the path list are empty.
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(pathStr.toString())) {
                showToast(R.string.publish_edit_text_hint);
            } else {
                // The path dialog is offered only when there are pictures; a text-only post skips
                // it.
                if (!TextUtils.isEmpty(pathStr) && KBBApplication.getInstance().isInBackground() && !PhotoUtils.isAlbumPathChosen(this)) {
                    showPathDialog(pathStr.toString(), false);
                } else {
                    // The target is checked last, after content and the path dialog.
                    if(selectedTarget == null){
                        ToastUtils.showToast(this, R.string.publish_target_check_error);
                    } else {
                        DynamicUploadManager.getInstance()
                                .addTask(UploadKind.czda_liferecord, "", pathStr.toString(), content, recordTime, addressName,
                                        String.valueOf(longitude), String.valueOf(latitude), classIds, babyIds, 0, 0, original);
                        KBBApplication.getInstance().setAppVisible(false);
                        finish();
                    }

                }
            }
        }
    }

    /**
     * 显示选择保存路径的dialog
     * @param picPath
     * @param flag
     */
    private void showPathDialog(String path, boolean isVideo) {
        try {
            if (dialog == null || !dialog.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.dialog_publish_path, null);
                ((TextView) view.findViewById(R.id.dialog_message)).setText(R.string.publish_path_alubm);
                // One listener serves all three buttons and gets the path and the video flag, so
                // it can finish the submission the dialog interrupted.
                PublishSubmitClickListener listener = new PublishSubmitClickListener(this, isVideo, path);
                view.findViewById(R.id.dialog_button1).setOnClickListener(listener);
                view.findViewById(R.id.dialog_button2).setOnClickListener(listener);
                view.findViewById(R.id.dialog_button0).setOnClickListener(listener);

                dialog = new Dialog(PublishLifeRecordActivity.this, R.style.DialogStyle2);
                dialog.setContentView(view);
                dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);

                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        // Any request routed here simply closes the screen.
        finish();
    }

    /**
     * 展示选择图片的dialog
     */
    private void showPicOptionsDialog() {
        // Shares the single dialog field, so it does nothing while another dialog is showing.
        if (dialog == null || !dialog.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.dialog_publish_picture, null);
            PublishMenuClickListener listener = new PublishMenuClickListener(this);
            view.findViewById(R.id.dialog_camera_button).setOnClickListener(listener);
            view.findViewById(R.id.dialog_select_button).setOnClickListener(listener);
            view.findViewById(R.id.dialog_cancel_button).setOnClickListener(listener);
            dialog = new Dialog(PublishLifeRecordActivity.this, R.style.DialogStyle2);
            dialog.setContentView(view);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Docked at the bottom and as wide as the display.
            params.gravity = Gravity.BOTTOM;
            params.width = this.getWindowManager().getDefaultDisplay().getWidth();
            dialog.getWindow().setAttributes(params);

            dialog.getWindow().setWindowAnimations(R.style.PopupAnimation3);

            dialog.show();
        }
    }

    @Override
    public void onItemAction(int viewid, KeyValue keyValue, int pos) {
        try {
            switch (viewid) {
                case R.id.delete:
                    // Removes by adapter position; the grid is redrawn but recordTime is left as
                    // it was.
                    mediaItems.remove(pos);
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.photo:
                    // Only the trailing placeholder opens the camera or gallery choice; taps on
                    // real photos do nothing here.
                    if ("add".equals(keyValue.getKey())) {
                        showPicOptionsDialog();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // 忽略
        }
    }

    //--------------视频预览相关init---------------------------

    private String videoPath;

    /**
     * Used for start_way 3: the grid is hidden and the video preview is shown in its place.
     */
    private void initVideoPreview() {

        float density = getApplicationContext().getResources().getDisplayMetrics().density;

        // Also read by the video overlay click and by submit.
        videoPath = getIntent().getStringExtra("mp4_filepath");
        // 隐藏图片宫格
        findViewById(R.id.gv_pic).setVisibility(View.GONE);
        //显示视频
        findViewById(R.id.video_preview_layout).setVisibility(View.VISIBLE);
        // 改变输入框宽高
        contentEdit.setWidth((int) (200 * density + 0.5f));
        // 200 dp turned into pixels with rounding: density 2 gives 400.5, cast to 400.
        contentEdit.setHeight((int) (200 * density + 0.5f));

        // 改变背景
        ((LinearLayout) findViewById(R.id.pub_zone)).setBackgroundResource(R.drawable.shape_publish_zone_on_video_preview);

        //设置视频监听事件
        findViewById(R.id.gv_pic_overlay).setOnClickListener(this);
        // 视频预览动作图片
        ImageView videoImg = (ImageView) findViewById(R.id.iv_video_preview);

        //获取视频缩略图，显示在预览位置
        Bitmap bmPic = ThumbnailUtils.createVideoThumbnail(this.videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        // A null thumbnail leaves the preview image as the layout defines it.
        if (bmPic != null) {
            videoImg.setImageBitmap(bmPic);
        }
    }

    @Override protected void onDestroy() {
        // Paired with the registrations in initLayout; calling it before super keeps the receiver
        // from firing into a destroyed screen.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

}
