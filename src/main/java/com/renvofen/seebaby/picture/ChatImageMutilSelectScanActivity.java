/*
 * Full-screen pager for previewing images from the application's shared entry list, either every
 * entry or only the selected ones. A checkbox toggles the current image and a button toggles
 * originals. Selection is written straight onto the shared LocalFile entries, while this screen
 * keeps its own checked count and byte total, rebuilt from the entries in initLayout. positionMap
 * turns pager pages into entry indexes so toggles change the right entry. Leaving by back, done or
 * customFinishActivity broadcasts the byte total and original flag to the picker screen, then
 * finishes.
 */
package com.renvofen.seebaby.picture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.entity.LocalFile;
import com.elraro.util.KBBApplication;
import com.ui.adapter.ImagePagerAdapter;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 浏览选取的图片
 */
public class ChatImageMutilSelectScanActivity extends BaseActivity implements View.OnClickListener {
    ViewPager pager;
    TextView titleView;

    private TextView doneButton;
    private ArrayList<String> paths;
    private ArrayList<String> checkedPaths;

    private boolean originalChecked;

    private TextView originalButton;
    private Drawable uncheckedOriginalIcon;
    private Drawable checkedOriginalIcon;

    /**
     * Start page, taken from "picture_index".
     */
    int currentIndex = 0;

    /**
     * Maps pager page to shared entry index. For example, in selected-only mode with entries 1 and
     * 4 selected, page 0 maps to 1 and page 1 maps to 4.
     */
    @SuppressLint("UseSparseArrays")
    HashMap<Integer, Integer> positionMap = new HashMap<Integer, Integer>();

    /**
     * Counts selected entries across the whole shared list, not only the pages shown.
     */
    private int checkedCount = 0;

    /**
     * Selections already used outside this screen; the limit here is 9 minus this.
     */
    private int otherCount = 0;

    private long totalBytes = 0;
    /**
     * Redraws the original toggle. With nothing checked, it forces the flag off and disables the
     * button. Otherwise it enables the button, and with originals on it appends the size, in MB
     * above 1 MiB and in KB otherwise, e.g. 2621440 bytes reads (2.50MB).
     */
    private void updateSelectButton() {
        if (checkedCount < 1) {
            originalChecked = false;
            originalButton.setText(R.string.view_yuantu);
            originalButton.setCompoundDrawables(uncheckedOriginalIcon, null,
                    null, null);
            originalButton.setEnabled(false);
        } else {
            if (originalChecked) {
                originalButton.setCompoundDrawables(checkedOriginalIcon, null,
                        null, null);
                originalButton.setEnabled(true);
                if (totalBytes <= 0) {
                    originalButton.setText(R.string.view_yuantu);
                } else {
                    if (totalBytes > 1024 * 1024) {
                        originalButton.setText(getString(R.string.view_yuantu)
                                + "("
                                + String.format("%.2fMB",
                                totalBytes / (1024 * 1024.0)) + ")");
                    } else {
                        originalButton.setText(getString(R.string.view_yuantu)
                                + "("
                                + String.format("%.2fKB", totalBytes / 1024.0)
                                + ")");
                    }
                }
            } else {
                originalButton.setEnabled(true);
                originalButton.setCompoundDrawables(uncheckedOriginalIcon,
                        null, null, null);
                originalButton.setText(R.string.view_yuantu);
            }
        }
    }
    /**
     * Flips the selection of the entry behind the current page. Deselecting is always accepted;
     * selecting only while checkedCount is below 9 minus otherCount, so with 2 others and 7
     * checked a new pick shows the max-count toast. Each accepted change updates the icon, count,
     * byte total and original button. The done label is always refreshed and always uses a fixed 9
     * as its maximum.
     */
    private void toggleCurrentImage(){
        if (pager != null) {
            ImageView checkBox = (ImageView) findViewById(R.id.checkbox);
            Integer position = positionMap
                    .get(pager.getCurrentItem());
            // Unmapped or out-of-range pages change nothing, but the done button below is still
            // refreshed.
            if (position != null&&position >= 0&&position < KBBApplication.getInstance().getEntries().size()) {
                LocalFile entry = KBBApplication.getInstance().getEntries()
                        .get(position);
                if (entry.isSelected()
                        || (checkedCount < (9 - otherCount) && !entry
                        .isSelected())){
                    entry.setSelected(!entry.isSelected());
                    if (entry.isSelected()) {
                        checkBox.setImageResource(R.drawable.checkbox_selected);
                        checkedCount++;
                        adjustTotalSize(entry.getPath(),true);
                        updateSelectButton();
                    }else{
                        checkBox.setImageResource(R.drawable.checkbox_normal);
                        checkedCount--;
                        adjustTotalSize(entry.getPath(),false);
                        updateSelectButton();
                    }
                }else{
                    Toast.makeText(this,R.string.string_pic_max_count,Toast.LENGTH_SHORT).show();
                }
            }

            if (checkedCount > 0) {
                doneButton.setEnabled(true);
                String txt = getString(R.string.detail_ok);
                doneButton.setText(txt.replace("%d", checkedCount + "/" + "9"));
            } else {
                doneButton.setEnabled(false);
                String txt = getString(R.string.detail_ok);
                // With nothing checked, the label is cut to the first two characters of detail_ok.
                doneButton.setText(txt.substring(0, 2));
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_select_photo_scan);
        titleView = (TextView) findViewById(R.id.text_back2);

        otherCount = getIntent().getIntExtra("other_count", 0);
        checkedPaths = getIntent().getStringArrayListExtra("have_checked");
        currentIndex = getIntent().getIntExtra("picture_index", 0);
        originalChecked = getIntent().getBooleanExtra("yuantu", false);
        int pictureFlag = getIntent().getIntExtra("picture_flag", 0);

        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.checkbox).setOnClickListener(this);
        doneButton = (TextView) findViewById(R.id.button_done);
        doneButton.setOnClickListener(this);

        uncheckedOriginalIcon = getResources().getDrawable(
                R.drawable.light_unchecked);
        checkedOriginalIcon = getResources().getDrawable(
                R.drawable.checkbox_03);
        uncheckedOriginalIcon.setBounds(0, 0,
                uncheckedOriginalIcon.getIntrinsicWidth(),
                uncheckedOriginalIcon.getIntrinsicHeight());
        checkedOriginalIcon.setBounds(0, 0,
                checkedOriginalIcon.getIntrinsicWidth(),
                checkedOriginalIcon.getIntrinsicHeight());

        originalButton = (TextView) findViewById(R.id.button_original);
        originalButton.setCompoundDrawables(originalChecked ? checkedOriginalIcon
                : uncheckedOriginalIcon, null, null, null);
        originalButton.setOnClickListener(this);

        pager = (ViewPager) findViewById(R.id.image_pager);

        paths = new ArrayList<String>();
        int index = 0;
        for (int i = 0; i < KBBApplication.getInstance().getEntries()
                .size(); i++) {
            LocalFile entry = KBBApplication.getInstance().getEntries().get(i);
            if (pictureFlag == 0) {
                paths.add(entry.getPath());
                positionMap.put(index, i);
                index++;
            } else {
                if (entry.isSelected()) {
                    paths.add(entry.getPath());
                    positionMap.put(index, i);
                    index++;
                }
            }
            // Counted outside the mode test so checkedCount and totalBytes include selections that
            // are not paged.
            if (entry.isSelected()) {
                checkedCount++;
                adjustTotalSize(entry.getPath(), true);
            }
        }
        updateSelectButton();

        ImagePagerAdapter sampleImagePagerAdapter = new ImagePagerAdapter(
                this, paths, SCREEN_WIDTH);
        sampleImagePagerAdapter.setMode(1);
        pager.setAdapter(sampleImagePagerAdapter);
        pager.setOnPageChangeListener(new ScanPageChangeListener(this));
        pager.setCurrentItem(currentIndex);
        // Shows the 1-based page over the page count, e.g. start index 2 of 10 pages gives "3/10".
        titleView.setText((currentIndex + 1) + "/"
                + pager.getAdapter().getCount());

        // The start page's checkbox follows its entry, and an unmapped index shows it unchecked.
        Integer position = positionMap.get(currentIndex);
        ImageView checkBox = (ImageView) findViewById(R.id.checkbox);
        if (position != null&&position >= 0&&position < KBBApplication.getInstance().getEntries().size()) {
            LocalFile entry = KBBApplication.getInstance().getEntries()
                    .get(position);
            if (entry.isSelected()) {
                checkBox.setImageResource(R.drawable.checkbox_selected);
            } else {
                checkBox.setImageResource(R.drawable.checkbox_normal);
            }
        } else {
            checkBox.setImageResource(R.drawable.checkbox_normal);
        }

        if (checkedCount > 0) {
            doneButton.setEnabled(true);
            String txt = getString(R.string.detail_ok);
            doneButton.setText(txt.replace("%d", checkedCount + "/" + "9"));
        } else {
            doneButton.setEnabled(false);
            String txt = getString(R.string.detail_ok);
            doneButton.setText(txt.substring(0, 2));
        }
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        // Routed through back() so the picker still receives the size and original flag.
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        // Exceptions from any click are printed and swallowed, so the screen stays open.
        try{
            switch (v.getId()) {
                case R.id.button_original: {//选择原图
                    // Turning originals on with nothing checked also selects the current image
                    // through toggleCurrentImage, which redraws the button; otherwise only the
                    // button is redrawn.
                    originalChecked = !originalChecked ? true : false;
                    if (originalChecked && checkedCount < 1) {
                        toggleCurrentImage();
                    } else {
                        updateSelectButton();
                    }
                    break;
                }
                case R.id.button_done: {
                    // Same broadcast as back(), received by the picker's scanResultReceiver.
                    Intent intent = new Intent(
                            "activity.ChatImageMutilSelectScanActivity");
                    intent.putExtra("picSize", totalBytes);
                    intent.putExtra("yuantu", originalChecked);
                    sendBroadcast(intent);
                    KBBApplication.getInstance().setAppVisible(false);
                    finish();
                    break;
                }
                case R.id.button_back: {//返回
                    back();
                    break;
                }
                case R.id.checkbox: {//选定图片
                    toggleCurrentImage();
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends picSize and yuantu under the action the picker registered for, clears the app-visible
     * flag and finishes; the picker only receives the broadcast and is not restarted.
     */
    private void back() {
        Intent intent = new Intent("activity.ChatImageMutilSelectScanActivity");
        intent.putExtra("picSize", totalBytes);
        intent.putExtra("yuantu", originalChecked);
        ChatImageMutilSelectScanActivity.this.sendBroadcast(intent);
        KBBApplication.getInstance().setAppVisible(false);
        finish();
    }
    /**
     * Adds or subtracts the file's current length on disk; File.length() gives 0 for a missing
     * file, so such a file leaves the total unchanged.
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
}
