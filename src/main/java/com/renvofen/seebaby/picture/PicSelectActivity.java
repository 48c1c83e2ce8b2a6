/*
 * Photo picker grid that loads device images through ImageScanner, lets the user select up to a
 * limit, and reports the choice back by broadcast. Scanning starts in initLayout behind a loading
 * dialog, and onImagesLoaded hands the results to PicListLoader on the UI thread. Selection state
 * lives in the LocalFile entries held by KBBApplication. PicselectScanActivity reads and toggles
 * those entries for preview, and onDestroy clears them. Each selection change goes from the grid
 * adapter to onSelectionChanged, which adjusts totalSize and refreshes the buttons and size label.
 * PicSelectReceiver listens for the preview screen's two broadcasts.
 */
package com.renvofen.seebaby.picture;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.entity.LocalFile;
import com.elraro.util.ImageLoadListener;
import com.elraro.util.ImageScanner;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ToastUtils;
import com.ui.adapter.PhotoGridAdapter;
import com.ui.adapter.PhotoSelectListener;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.io.File;
import java.util.ArrayList;

/**
 * @desc : 图片选择页面
 */
public class PicSelectActivity extends BaseActivity implements View.OnClickListener, ImageLoadListener,
		PhotoSelectListener {
	GridView gridView;
	Drawable uncheckedIcon, checkedIcon;
	TextView sizeText;
	/**
	 * Whether the original-size option is on. While it is on, images of 20 MiB (20,971,520 bytes)
	 * or more cannot be selected.
	 */
	boolean originalChecked;
	private Button confirmButton;
	private ImageScanner imageScanner;
	PhotoGridAdapter adapter;
	/**
	 * Passed to the preview screen as "have_checked" and sent in the completion broadcast.
	 */
	ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * otherCount and maxCount come from the intent, with defaults of 0 and 50, and are forwarded
	 * to the preview screen. That screen allows at most maxCount minus otherCount picks.
	 */
	int otherCount = 0;
	int maxCount = 0;

	LoadingDialog checkHelper = new LoadingDialog();
	/**
	 * Running sum of File.length() over the selected paths, kept up to date by adjustTotalSize.
	 */
	long totalSize = 0;// 选择的图片总大小

	private void updateSizeText() {
		// With original off or nothing counted, only the plain label shows. Above 1 MiB the size
		// is shown in MB, otherwise in KB: 1,572,864 bytes reads "(1.50MB)" and 512,000 reads
		// "(500.00KB)". Exactly 1,048,576 stays "(1024.00KB)" because the test is strict.
		if (!originalChecked || totalSize <= 0) {
			sizeText.setText(R.string.croptitle);
		} else {
			if (totalSize > 1024 * 1024)
				sizeText.setText(getString(R.string.croptitle) + "(" + String.format("%.2fMB", totalSize / (1024d*1024d)) + ")");
			else
				sizeText.setText(getString(R.string.croptitle) + "(" + String.format("%.2fKB", totalSize / 1024d) + ")");
		}
	}

	final void refreshSelection() {
		if (adapter != null) {
			// "%d" in R.string.select is replaced by the count, so 3 selected shows the template
			// with "3". With none selected, preview and send are disabled and the button shows
			// only the first two characters of the template.
			int count = adapter.getSelectedCount();
			if (count > 0) {
				this.findViewById(R.id.tv_preview).setEnabled(true);
				this.confirmButton.setEnabled(true);
				String formatter = this.getString(R.string.select);
				this.confirmButton.setText(formatter.replace("%d", count + ""));

			} else {
				this.findViewById(R.id.tv_preview).setEnabled(false);
				this.confirmButton.setEnabled(false);
				String formatter = this.getString(R.string.select);
				this.confirmButton.setText(formatter.substring(0, 2));

			}
			updateSizeText();
		}
	}

	private BroadcastReceiver receiver = new PicSelectReceiver(this);

	@Override
	public void onItemClick(int position, LocalFile item) {
		// Opens the preview at the tapped position with flag 0, so the preview pages through all
		// scanned images, not only the selected ones.
		KBBApplication.getInstance().setAppVisible(false);
		
		Intent picselect = new Intent(PicSelectActivity.this, com.renvofen.seebaby.picture.PicselectScanActivity.class);
		picselect.putStringArrayListExtra("have_checked", selectedPaths);
		picselect.putExtra("picture_index", position);
		picselect.putExtra("picture_flag", 0);
		picselect.putExtra("maxCount", maxCount);
		picselect.putExtra("other_count", otherCount);
		picselect.putExtra("yuantu", originalChecked);
		startActivity(picselect);
	}

	public void adjustTotalSize(String path, boolean selected) {
		try {
			if (selected) {
				// File.length() returns 0 for a path that no longer exists, so such a file adds or
				// removes nothing. Any exception is printed and the total is left unchanged.
				totalSize += new File(path).length();
			} else {
				totalSize -= new File(path).length();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onImagesLoaded(ArrayList<LocalFile> results) {
		runOnUiThread(new PicListLoader(this,results));
	}

	@Override
	public boolean onBeforeSelect(int position, LocalFile item, boolean selected) {
		// With original on, any item of 20 MiB or more is refused and a toast is shown. Every
		// other case lets the adapter go ahead.
		if (originalChecked && item.getFileSize() >= 20 * (1048576))// 图片上限20M
		{
			ToastUtils.showToastMessage(getString(R.string.essay_img_size));
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onSelectionChanged(int absoluteIndex, LocalFile item) {
		// An index of -1 means the adapter refused a pick at the limit, so only the max toast
		// shows and nothing is recounted. Otherwise totalSize moves by this file's size in the
		// direction of its new selected state.
		if (absoluteIndex == -1)
			Toast.makeText(this, this.getString(R.string.select_max).replace("%d", this.maxCount + ""), Toast.LENGTH_SHORT).show();
		else {
			adjustTotalSize(item.getPath(), item.isSelected());
			refreshSelection();
		}
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_picselect);

		((TextView) findViewById(R.id.tv_num)).setText(R.string.select_photo);

		this.otherCount = getIntent().getIntExtra("other_count", 0);
		this.maxCount = getIntent().getIntExtra("maxCount", 50);

		findViewById(R.id.tv_back).setOnClickListener(this);
		findViewById(R.id.tv_preview).setOnClickListener(this);
		// Preview and send start disabled; refreshSelection enables them once something is
		// selected.
		findViewById(R.id.tv_preview).setEnabled(false);

		confirmButton = (Button) findViewById(R.id.btn_send);
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(this);
		String formatter = this.getString(R.string.select);
		confirmButton.setText(formatter.substring(0, 2));

		// One receiver is registered for both actions from the preview screen. The single
		// unregister in onDestroy removes both filters.
		IntentFilter filter = new IntentFilter("activity.PicselectScanActivity");
		IntentFilter filtering = new IntentFilter("activity.PicselectScanActivity.Selectcomlete");
		registerReceiver(receiver, filter);
		registerReceiver(receiver, filtering);
		originalChecked = getIntent().getBooleanExtra("yuantu", false);
		uncheckedIcon = getResources().getDrawable(R.drawable.checkbox_yuanimage);
		checkedIcon = getResources().getDrawable(R.drawable.checkbox_yuanimage_selected);
		// setCompoundDrawables uses the drawables' existing bounds, so the bounds are first set to
		// the intrinsic size; without this the icons would draw at zero size.
		uncheckedIcon.setBounds(0, 0, uncheckedIcon.getIntrinsicWidth(), uncheckedIcon.getIntrinsicHeight());
		checkedIcon.setBounds(0, 0, checkedIcon.getIntrinsicWidth(), checkedIcon.getIntrinsicHeight());
		sizeText = (TextView) findViewById(R.id.tv_imgsize);
		sizeText.setCompoundDrawables(originalChecked ? checkedIcon : uncheckedIcon, null, null, null);
		sizeText.setOnClickListener(this);
		// The loading dialog is shown before the scan starts, and the results arrive through
		// onImagesLoaded.
		checkHelper.show(this);
		imageScanner = new ImageScanner();

		imageScanner.setListener(this);
		imageScanner.loadImages(this);
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		Intent picselect;
		switch (v.getId()) {
		case R.id.tv_back:
			KBBApplication.getInstance().setAppVisible(false);
			finish();
			break;
		case R.id.tv_preview: {
			KBBApplication.getInstance().setAppVisible(false);
			picselect = new Intent(this, com.renvofen.seebaby.picture.PicselectScanActivity.class);
			picselect.putStringArrayListExtra("have_checked", selectedPaths);
			picselect.putExtra("picture_index", 0);
			// Preview with flag 1 shows only the selected images, starting at the first one.
			picselect.putExtra("picture_flag", 1);
			picselect.putExtra("other_count", otherCount);
			picselect.putExtra("yuantu", originalChecked);
			startActivity(picselect);
		}
			break;
		case R.id.tv_imgsize:
			// Turning original on walks the current selection and deselects each image of 20 MiB
			// or more through the adapter, passing its grid cell found by tag. One toast is shown
			// if any were dropped. Turning original off changes no selection.
			originalChecked = !originalChecked;
			sizeText.setCompoundDrawables(originalChecked ? checkedIcon : uncheckedIcon, null, null, null);
			if (adapter != null && originalChecked) {
				ArrayList<LocalFile> items = adapter.getSelectedItems();
				boolean flag = false;
				for (LocalFile tem : items) {
					if (tem.getFileSize() >= 20 * (1048576))// 图片上限20M
					{
						View child = gridView.findViewWithTag(tem);
						adapter.updateSelection(child, tem, false);
						flag = true;
					}
				}
				if (flag) {
					ToastUtils.showToastMessage(getString(R.string.spec_essay_img_size));
				}
			}
			updateSizeText();
			break;
		case R.id.btn_send: {
			long saveStart=System.currentTimeMillis();

			String buf="";
			// Builds "path1,path2," from every selected entry in the shared list, with a trailing
			// comma, and stores it under "PictureSelectcomlete" before the completion broadcast.
			for (int i = 0; i < KBBApplication.getInstance().getEntries().size(); i++) {
				LocalFile entry=KBBApplication.getInstance().getEntries().get(i);
				if(entry.isSelected()){
					buf+=entry.getPath();
					buf+=",";
				}
			}

			PrefsHelper prefer = new PrefsHelper(null);
			prefer.putString("PictureSelectcomlete", buf);
			// Logs the elapsed milliseconds for the save step, and later for the broadcast step.
			Log.d("3216","dtime1="+(System.currentTimeMillis()-saveStart));

			long broadcastStart=System.currentTimeMillis();
			Intent intent = new Intent("activity.PicselectActivity.Selectcomlete");
			intent.putStringArrayListExtra("have_checked", selectedPaths);
			intent.putExtra("yuantu", originalChecked);
			sendBroadcast(intent);
			KBBApplication.getInstance().setAppVisible(false);
			finish();
			Log.d("3216","dtime2="+(System.currentTimeMillis()-broadcastStart));


		}
			break;

		}

	}

	@Override
	protected void userTickoff() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// Shared entries are cleared on destroy, so the next picker starts from a fresh scan.
		KBBApplication.getInstance().getEntries().clear();
	}

}
