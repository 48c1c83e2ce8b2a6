/*
 * Grid screen for choosing local images and sending them as image messages to a group chat whose
 * id comes from the launching intent. An image scanner loads the images into a photo grid adapter.
 * Selection callbacks keep a list of checked files and a running byte total for the original
 * label. A preview screen can be opened; it reports back by broadcast to scanResultReceiver, which
 * is registered in initLayout and unregistered in onDestroy. Sending hands the adapter's selected
 * items to a worker thread, and compressAndSend re-encodes each image to a temporary JPEG unless
 * originals are wanted.
 */
package com.renvofen.seebaby.picture;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.avcodec.JpegCodec;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.elraro.entity.LocalFile;
import com.elraro.util.ImageLoadListener;
import com.elraro.util.ImageScanner;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.image.ImageUtils2;
import com.ui.adapter.PhotoGridAdapter;
import com.ui.adapter.PhotoSelectListener;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Semaphore;

/**
 * Description: 群聊选取图片activity
 */
public class ChatImageMutilSelectActivity extends BaseActivity implements
        View.OnClickListener, ImageLoadListener, PhotoSelectListener {

    /**
     * Points at the newest instance; set in initLayout.
     */
    public static ChatImageMutilSelectActivity  current = null;
    private Button sendButton;
    GridView gridView;
    PhotoGridAdapter adapter;
    private ImageScanner imageScanner;
    /**
     * Passed to the preview screen as "have_checked".
     */
    ArrayList<String> checkedPaths = new ArrayList<String>();
    /**
     * Forwarded as "other_count"; the preview screen allows 9 minus this many selections.
     */
    int otherCount = 0;
    /**
     * When true, compressAndSend skips re-encoding. It starts from the "yuantu" extra, is toggled
     * by the original button and is cleared when the selection becomes empty.
     */
    boolean sendOriginal;
    TextView originalButton;
    Drawable uncheckedOriginalIcon;
    Drawable checkedOriginalIcon;
    String groupId;

    Semaphore semaphore;

    private PrefsHelper helper;

    /**
     * Only used for the "count/max" text on the send button.
     */
    int maxCount = 9;

    /**
     * Follows the selection through onSelectionChanged: a file is added when selected and removed
     * when deselected.
     */
    private ArrayList<LocalFile> checkedItems = new ArrayList<LocalFile>();


    LoadingDialog dataLoader = new LoadingDialog();
    /**
     * Resolves a uri to a file path. With a cursor, it reads the DATA column of the first row and
     * maps a missing row, null or the text "null" to "". With no cursor, it treats the uri path as
     * a file and returns "" if that file does not exist.
     */
    String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null,
                null);
        if (cursor != null) {
            String ret = null;
            if (cursor.moveToFirst()) {
                ret = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
            return ret == null || ret.equals("null") ? "" : ret;
        } else {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                return "";
            }
            return file.getAbsolutePath();
        }
    }
    /**
     * Hands the message to the chat SDK, and SendCallback receives the outcome together with the
     * message.
     */
    private void sendChatMessage(final EMMessage message) {
        EMChatManager.getInstance().sendMessage(message,
                new SendCallback(this, message));
    }

    /**
     * Created lazily on the first compressed send and reused for later images.
     */
    private JpegCodec jpegCodec = null;
    /**
     * Result of the last scalePic call. A positive value makes compressAndSend attach the new JPEG
     * instead of the source, and the initial -1 selects the source.
     */
    private int compressResult = -1;
    /**
     * Builds and sends one group image message. Unless originals are wanted, it scales the file
     * into a new UUID-named JPEG in the temp directory, passing the EXIF rotation and 1280 to
     * scalePic. The message is added to the local conversation when one exists, then sent. Any
     * exception is printed, and that image is not sent.
     */
    void compressAndSend(String fileToSend) {
        try {
            String newJpegPath = "";
            if (!sendOriginal) {
                if (jpegCodec == null) {
                    jpegCodec = new JpegCodec();
                }
                String dir = getTempImageDir();
                newJpegPath = dir + UUID.randomUUID().toString() + ".jpg";
                try{
                    // Creates the temp directory before scalePic writes into it; a failure here is
                    // only printed.
                    File dirFile = new File(dir);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                compressResult = jpegCodec.scalePic(fileToSend, newJpegPath,
                        ImageUtils2.getExifRotation(fileToSend), 1280);
            }
            EMMessage messageA = EMMessage
                    .createSendMessage(EMMessage.Type.IMAGE);
            messageA.setChatType(ChatType.GroupChat);
            // The group id from the intent is the message receiver.
            messageA.setReceipt(groupId);

            File imageFile = null;
            if (compressResult > 0) {
                imageFile = new File(newJpegPath);
            } else {
                imageFile = new File(fileToSend);
            }

            ImageMessageBody imageBody = new ImageMessageBody(imageFile);
            imageBody.setSendOriginalImage(true);
            messageA.addBody(imageBody);
            EMConversation conversation = EMChatManager.getInstance()
                    .getConversation(groupId);
            if (conversation != null) {
                conversation.addMessage(messageA);
            }

            sendChatMessage(messageA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initLayout() {
        current = this;
        helper = new PrefsHelper(this);
        setContentView(R.layout.activity_select_photo);
        TextView tiltView = (TextView) findViewById(R.id.text_back2);
        tiltView.setText(R.string.str_photo_activity_title);
        findViewById(R.id.button_back).setOnClickListener(this);

        findViewById(R.id.button_view_photo).setOnClickListener(this);
        findViewById(R.id.button_view_photo).setEnabled(false);
        sendButton = (Button) findViewById(R.id.button_done);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);

        groupId = getIntent().getStringExtra("groupId").toString();

        sendOriginal = getIntent().getBooleanExtra("yuantu", false);
        IntentFilter filter = new IntentFilter(
                "activity.ChatImageMutilSelectScanActivity");
        registerReceiver(scanResultReceiver, filter);

        uncheckedOriginalIcon = getResources().getDrawable(
                R.drawable.light_unchecked);
        checkedOriginalIcon = getResources().getDrawable(R.drawable.checkbox_03);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
        // the intrinsic size first or the icons would not appear.
        uncheckedOriginalIcon.setBounds(0, 0,
                uncheckedOriginalIcon.getIntrinsicWidth(),
                uncheckedOriginalIcon.getIntrinsicHeight());
        checkedOriginalIcon.setBounds(0, 0,
                checkedOriginalIcon.getIntrinsicWidth(),
                checkedOriginalIcon.getIntrinsicHeight());
        originalButton = (TextView) findViewById(R.id.button_original);
        originalButton.setCompoundDrawables(sendOriginal ? checkedOriginalIcon
                : uncheckedOriginalIcon, null, null, null);
        originalButton.setOnClickListener(this);

        dataLoader.show(this);

        imageScanner = new ImageScanner();
        imageScanner.setListener(this);
        imageScanner.loadImages(this);
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Clears the app-visible flag before leaving, as the back button in onClick does.
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    Handler uiHandler = new ToastHandler(this);

    /**
     * The preview screen sends this action with picSize and yuantu extras whenever it closes.
     */
    private BroadcastReceiver scanResultReceiver = new ScanBroadcastReceiver(
            this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back: {
                KBBApplication.getInstance().setAppVisible(false);
                finish();
                break;
            }
            case R.id.button_view_photo: {
                KBBApplication.getInstance().setAppVisible(false);
                Intent intent = new Intent(this,
                        ChatImageMutilSelectScanActivity.class);
                intent.putStringArrayListExtra("have_checked", checkedPaths);
                // picture_flag 1 makes the preview page through the selected entries only,
                // starting at the first.
                intent.putExtra("picture_index", 0);
                intent.putExtra("picture_flag", 1);
                intent.putExtra("other_count", otherCount);
                intent.putExtra("yuantu", sendOriginal);
                startActivity(intent);
                break;
            }
            case R.id.button_original: {
                sendOriginal = sendOriginal ? false : true;
                originalButton
                        .setCompoundDrawables(sendOriginal ? checkedOriginalIcon
                                : uncheckedOriginalIcon, null, null, null);
                // The label shows a size only while originals are on, so it is refreshed after
                // each toggle.
                updateSizeLabel();
                break;
            }
            case R.id.button_done: {
                // Shows the loader and hands the adapter's current selection to ImageSendTask on a
                // separate thread.
                dataLoader.show(this);
                ArrayList<LocalFile> datas = adapter.getSelectedItems();
                Thread run = new Thread(new ImageSendTask(this, datas));
                run.start();
                break;
            }
        }
    }

    /**
     * Refreshes the bottom bar from the adapter's selected count. With a selection, it enables
     * original, view and send and fills the %d placeholder, e.g. "3/9". With none, it clears the
     * original flag and icon, disables the buttons and shows the first two characters of the
     * cancel string. It does nothing before the adapter exists.
     */
    final void updateSendButton() {
        if (adapter != null) {
            int count = adapter.getSelectedCount();
            if (count > 0) {
                originalButton.setEnabled(true);
                findViewById(R.id.button_view_photo).setEnabled(true);
                sendButton.setEnabled(true);
                String txt = getString(R.string.detail_send);
                sendButton.setText(txt.replace("%d", count + "/" + maxCount));
            } else {
                if (sendOriginal) {
                    sendOriginal = !sendOriginal;
                    originalButton.setCompoundDrawables(uncheckedOriginalIcon,
                            null, null, null);
                }
                originalButton.setEnabled(false);
                findViewById(R.id.button_view_photo).setEnabled(false);
                sendButton.setEnabled(false);
                String txt = getString(R.string.detail_cancel);
                sendButton.setText(txt.substring(0, 2));
            }
            updateSizeLabel();
        }
    }

    /**
     * Byte size of the selected files, kept by adjustTotalSize and shown by updateSizeLabel.
     */
    long totalBytes = 0;

    /**
     * Adds a size only when originals are on and the total is positive. Above 1 MiB it shows MB to
     * two decimals, e.g. 3145728 bytes gives (3.00MB); otherwise it shows KB, so exactly 1048576
     * gives (1024.00KB) and 512000 gives (500.00KB).
     */
    private void updateSizeLabel() {
        if (sendOriginal && totalBytes > 0) {
            if (totalBytes > 1024 * 1024) {
                originalButton.setText(getString(R.string.view_yuantu) + "("
                        + String.format("%.2fMB", totalBytes / (1024 * 1024.0))
                        + ")");
            } else {
                originalButton.setText(getString(R.string.view_yuantu) + "("
                        + String.format("%.2fKB", totalBytes / 1024.0) + ")");
            }
        } else {
            originalButton.setText(R.string.view_yuantu);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initLayout.
        unregisterReceiver(scanResultReceiver);
    }

    /**
     * External storage root, app directory name, then chatTempImage, ending with a separator so a
     * file name can be appended directly.
     */
    public String getTempImageDir() {
        return Environment.getExternalStorageDirectory().toString()
                + File.separator
                + KBBApplication.getInstance().getString(R.string.app_dir_name)
                + File.separator + "chatTempImage" + File.separator;
    }

    @Override
    public boolean onBeforeSelect(int index, LocalFile file, boolean isMulti) {
        // Never vetoes a selection.
        return true;
    }

    @Override
    public void onSelectionChanged(int index, final LocalFile file) {
        // An index of -1 is handled as reaching the limit: only a toast is shown and nothing is
        // counted.
        if (index == -1) {
            Toast.makeText(this, R.string.string_pic_max_count,
                    Toast.LENGTH_SHORT).show();
        } else {
            if (file.isSelected()) {
                checkedItems.add(file);
            } else {
                checkedItems.remove(file);
            }
            // The file's new selected state decides whether its size is added or subtracted, so
            // the total follows each toggle.
            adjustTotalSize(file.getPath(), file.isSelected() ? true : false);
            updateSendButton();
        }
    }

    @Override
    public void onItemClick(int postion, LocalFile item) {
        KBBApplication.getInstance().setAppVisible(false);
        Intent intent = new Intent(this, ChatImageMutilSelectScanActivity.class);
        intent.putStringArrayListExtra("have_checked", checkedPaths);
        // picture_flag 0 makes the preview page through every entry, opening at the tapped
        // position.
        intent.putExtra("picture_index", postion);
        intent.putExtra("picture_flag", 0);
        intent.putExtra("other_count", otherCount);
        intent.putExtra("yuantu", sendOriginal);
        startActivity(intent);
    }
    /**
     * File.length() returns 0 for a missing file, so such a file leaves the total unchanged;
     * exceptions are printed.
     */
    public void adjustTotalSize(String path, boolean added) {
        try {
            if (added) {
                totalBytes += new File(path).length();
            } else {
                totalBytes -= new File(path).length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImagesLoaded(ArrayList<LocalFile> loadedImages) {
        // Grid setup is posted with runOnUiThread so it touches views on the UI thread whichever
        // thread the scanner calls back on.
        this.runOnUiThread(new ImageGridLoader(this, loadedImages));
    }
}
