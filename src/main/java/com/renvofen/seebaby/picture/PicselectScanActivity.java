/*
 * Full-screen preview for the picker that pages through the LocalFile entries shared in
 * KBBApplication and lets the user toggle each image and the original-size option. With
 * "picture_flag" 0 it shows every entry; with 1 it shows only the selected ones. Either way it
 * edits the same LocalFile objects, so the grid sees the changes. initLayout rebuilds checkedCount
 * and totalSize from the entries, toggleItem keeps them in step, and updateSizeText and
 * updateConfirmButton redraw from them. back() broadcasts "activity.PicselectScanActivity" and
 * send broadcasts "activity.PicselectScanActivity.Selectcomlete"; PicSelectActivity registers for
 * both.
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
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ToastUtils;
import com.ui.adapter.ImagePagerAdapter;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.ArrayList;

public class PicselectScanActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private boolean originalChecked;
	/**
	 * Paths of the shown items in pager order, parallel to pictureItems, so page i displays
	 * pictureItems.get(i). With flag 0 this also includes unselected images.
	 */
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	private ImageView checkIcon;
	private TextView counterText;
	private TextView confirmButton;
	private TextView sizeText;
	private ViewPager pager;
	private Drawable uncheckedIcon;
	private Drawable checkedIcon;
	/**
	 * The "have_checked" list received from the caller, forwarded unchanged in the completion
	 * broadcast.
	 */
	private ArrayList<String> checkedPaths;
	@SuppressLint("UseSparseArrays")
	private final ArrayList<LocalFile> pictureItems = new ArrayList<LocalFile>();
	/**
	 * Number of selected entries across the whole shared list, not only the shown ones.
	 */
	private int checkedCount = 0;
	private int otherCount = 0;
	private int maxCount = 0;
	/**
	 * Sum in bytes of File.length() over the selected entries.
	 */
	private long totalSize = 0;

	/**
	 * 更新大小文案
	 */
	private void updateSizeText() {
		// Unlike the grid's version, this also swaps the checkbox icon to match originalChecked.
		// Sizes use the same split: MB above 1 MiB, KB otherwise.
		if (!originalChecked) {
			sizeText.setEnabled(true);
			sizeText.setCompoundDrawables(uncheckedIcon, null, null, null);
			sizeText.setText(R.string.croptitle);
		} else {
			sizeText.setCompoundDrawables(checkedIcon, null, null, null);
			sizeText.setEnabled(true);
			if (totalSize <= 0)
				sizeText.setText(R.string.croptitle);
			else if (totalSize > 1024 * 1024)
				sizeText.setText(getString(R.string.croptitle) + "(" + String.format("%.2fMB", totalSize / (1024d*1024d)) + ")");
			else
				sizeText.setText(getString(R.string.croptitle) + "(" + String.format("%.2fKB", totalSize / 1024d) + ")");
		}
	}

	@Override
	public void onPageSelected(int position) {
		counterText.setText((position + 1) + "/" + pager.getAdapter().getCount());
		LocalFile data = null;
		// The guard makes an out-of-range page show as unchecked.
		if (position < pictureItems.size())
			data = pictureItems.get(position);
		updateCheckIcon(data != null ? data.isSelected() : false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * 切换选中状态
	 * 
	 * @param item
	 */
	private void toggleItem(LocalFile item, boolean selected) {
		// Selecting an image of 20 MiB or more is refused while original is on. Deselecting is
		// never blocked by this check.
		if (originalChecked && selected && item.getFileSize() >= 20 * (1048576)) {
			ToastUtils.showToastMessage(getString(R.string.essay_img_size));
			return;
		}

		// Blocks only when the item is unselected and the limit is already reached. With maxCount
		// 9 and otherCount 3, a seventh pick at checkedCount 6 shows the max toast.
		if (!item.isSelected() && (item.isSelected() || checkedCount >= (maxCount - otherCount))) {
			Toast.makeText(this, this.getString(R.string.select_max).replace("%d", this.maxCount + ""), Toast.LENGTH_SHORT).show();
			return;
		}

		// Flips the state on the shared object, then moves checkedCount and totalSize by one file
		// in the same direction.
		item.setSelected(!item.isSelected());
		if (item.isSelected()) {
			checkedCount++;
			adjustTotalSize(item.getPath(), true);
			updateSizeText();
		} else {
			checkedCount--;
			adjustTotalSize(item.getPath(), false);
			updateSizeText();
		}

	}

	/**
	 * 修改选中图标
	 * 
	 * @param selected
	 */
	private void updateCheckIcon(boolean selected) {
		if (!selected)
			checkIcon.setImageResource(R.drawable.vector_checkbox_uncheck);
		else
			checkIcon.setImageResource(R.drawable.vector_checkbox_checked);
	}

	/**
	 * 更新确认按钮
	 */
	private void updateConfirmButton() {
		// Same "%d" template as the grid: above zero it shows the count; at zero the button is
		// disabled and shows the first two characters.
		if (checkedCount > 0) {
			confirmButton.setEnabled(true);
			String formatter = this.getString(R.string.select);
			confirmButton.setText(formatter.replace("%d", checkedCount + ""));
		} else {
			confirmButton.setEnabled(false);
			String formatter = this.getString(R.string.select);
			confirmButton.setText(formatter.substring(0, 2));
		}
	}

	private void back() {

		// Carries totalSize as "picSize" and the original flag. Selection changes travel through
		// the shared LocalFile objects, not through this intent.
		Intent intent = new Intent("activity.PicselectScanActivity");
		intent.putExtra("picSize", totalSize);
		intent.putExtra("yuantu", originalChecked);
		this.sendBroadcast(intent);
		
		KBBApplication.getInstance().setAppVisible(false);
		this.finish();
	}

	/**
	 * 切换当前图片的选中状态
	 */
	private void toggleCurrent() {
		if (pager != null) {
			// The page index maps to the pictureItems index. When no entry is returned, only the
			// confirm button is refreshed.
			LocalFile entry = PhotoUtils.getListItem(pictureItems, pager.getCurrentItem());
			if (entry != null) {
				toggleItem(entry, !entry.isSelected());
				// The icon is read back after toggleItem because a refused toggle leaves the state
				// unchanged.
				updateCheckIcon(entry.isSelected());
			}
			updateConfirmButton();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		back();
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void initLayout() {

		setContentView(R.layout.activity_picselectscan);
		counterText = (TextView) findViewById(R.id.tv_num);

		this.otherCount = getIntent().getIntExtra("other_count", 0);
		this.maxCount = getIntent().getIntExtra("maxCount", 50);
		checkedPaths = getIntent().getStringArrayListExtra("have_checked");
		int index = getIntent().getIntExtra("picture_index", 0);
		originalChecked = getIntent().getBooleanExtra("yuantu", false);
		int flag = getIntent().getIntExtra("picture_flag", 0);

		findViewById(R.id.tv_back).setOnClickListener(this);

		checkIcon = (ImageView) findViewById(R.id.iv_right);
		checkIcon.setOnClickListener(this);

		confirmButton = (TextView) findViewById(R.id.btn_send);
		confirmButton.setOnClickListener(this);

		uncheckedIcon = getResources().getDrawable(R.drawable.checkbox_yuanimage);
		checkedIcon = getResources().getDrawable(R.drawable.checkbox_yuanimage_selected);
		uncheckedIcon.setBounds(0, 0, uncheckedIcon.getIntrinsicWidth(), uncheckedIcon.getIntrinsicHeight());
		checkedIcon.setBounds(0, 0, checkedIcon.getIntrinsicWidth(), checkedIcon.getIntrinsicHeight());
		sizeText = (TextView) findViewById(R.id.tv_imgsize);
		sizeText.setCompoundDrawables(originalChecked ? checkedIcon : uncheckedIcon, null, null, null);
		sizeText.setOnClickListener(this);
		pager = (ViewPager) this.findViewById(R.id.viewPager);
		ArrayList<LocalFile> pictureItemsTemp = KBBApplication.getInstance().getEntries();
		// A missing shared list ends the screen at once.
		if (pictureItemsTemp != null) {

			for (int i = 0; i < pictureItemsTemp.size(); i++) {
				LocalFile file = pictureItemsTemp.get(i);
				// The flag decides which items enter the pager, but selected items are counted and
				// sized from the whole list.
				if (flag == 0 || file.isSelected()) {
					pictureItems.add(file);
					selectedPaths.add(file.getPath());
				}
				if (file.isSelected()) {
					checkedCount++;
					adjustTotalSize(file.getPath(), true);
				}
			}
			updateSizeText();
			ImagePagerAdapter adapter = new ImagePagerAdapter(this, selectedPaths, SCREEN_WIDTH);
			adapter.setMode(1);
			pager.setAdapter(adapter);

			pager.setOnPageChangeListener(this);
			pager.setCurrentItem(index);
			// setCurrentItem only reports an actual change of page, so onPageSelected is called
			// directly. This sets the counter and icon even when index is the first page.
			onPageSelected(index);
			updateConfirmButton();
		} else
			finish();
	}

	@Override
	public void onBackPressed() {
		// System back takes the same path as the back button, so the state broadcast is sent here
		// too.
		back();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		try {
			switch (v.getId()) {
			case R.id.tv_back:
				back();
				break;
			case R.id.iv_right:
				toggleCurrent();
				break;
			case R.id.tv_imgsize:
				originalChecked = !originalChecked;
				// Walks a copy of pictureItems while toggleItem changes the entries. Each selected
				// image of 20 MiB or more is deselected, and the icon is updated if it is the
				// current page.
				ArrayList<LocalFile> temtive = new ArrayList<LocalFile>(pictureItems);
				boolean flag = false;
				for (int i = 0; i < temtive.size(); i++) {
					LocalFile tem = temtive.get(i);
					if (originalChecked && tem.isSelected() && tem.getFileSize() >= 20 * (1048576))// 图片上限20M
					{
						flag = true;
						toggleItem(tem, false);
						if (i == pager.getCurrentItem())
							updateCheckIcon(tem.isSelected());
					}
				}
				if (flag) {
					ToastUtils.showToastMessage(getString(R.string.spec_essay_img_size));
					updateSizeText();
				}
				if (originalChecked && checkedCount < 1)// 选中原图但一张都没选时，选中当前图片
				{
					// This select can itself be refused when the current image is 20 MiB or more,
					// which leaves nothing selected.
					toggleCurrent();
				}
				updateSizeText();
				break;
			case R.id.btn_send: {
				// Same comma-joined save as the grid's send. The broadcast then carries
				// checkedPaths as received and the original flag.
				String buf="";
				for (int i = 0; i < KBBApplication.getInstance().getEntries().size(); i++) {
					LocalFile entry=KBBApplication.getInstance().getEntries().get(i);
					if(entry.isSelected()){
						buf+=entry.getPath();
						buf+=",";
					}
				}
				PrefsHelper prefer = new PrefsHelper(null);
				prefer.putString("PictureSelectcomlete", buf);

				intent = new Intent("activity.PicselectScanActivity.Selectcomlete");
				intent.putStringArrayListExtra("have_checked",checkedPaths);
				intent.putExtra("yuantu", originalChecked);
				sendBroadcast(intent);
				
				KBBApplication.getInstance().setAppVisible(false);
				finish();
			}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void userTickoff() {
	}

	/**
	 * Same as the grid's adjustTotalSize: a missing file counts as 0 bytes, and an exception
	 * leaves totalSize unchanged.
	 */
	public void adjustTotalSize(String path, boolean selected) {
		try {
			if (selected)
				totalSize += new File(path).length();
			else
				totalSize -= new File(path).length();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
