/*
 * Full-screen pager over a list of picture URLs, with a page counter and one action button. The
 * "falg_src" extra decides whether that button saves or deletes the current picture. A delete goes
 * through a confirmation dialog whose handler sends the shortened list to the server. The reply
 * comes back through onResponse, and PictureResponseTask then removes the page. Leaving through
 * back() broadcasts the picture list before finishing.
 */
package com.renvofen.seebaby.picture;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.elraro.entity.dto.Article;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.ui.adapter.ImagePagerAdapter;
import com.ui.base.util.LoadingDialog;
import com.ui.base.util.MessageProgressDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class PictureScanActivity extends BaseActivity implements View.OnClickListener{
	ViewPager viewPager;
	TextView pageCounter;
	/**
	 * Currently shown page, kept in step by PictureScanPageChangeListener and read by save().
	 */
	int index = 0;
	/**
	 * Set when an article is passed in; deletes then go through the teacher-archive update instead
	 * of the picture update.
	 */
	Article teacher;
	ApiClient shareHelper;
	private Toast toast;
	/**
	 * Reuses one Toast so that a new message replaces the text on screen instead of queueing
	 * another toast.
	 */
	final void showToast(String content) {
		if(toast == null){
			toast = Toast.makeText(PictureScanActivity.this, "", Toast.LENGTH_LONG);
		}
		toast.setText(content);
		toast.show();
	}
	ArrayList<String> pictures;
	ImagePagerAdapter adapter;
	/**
	 * Shown after a delete request is sent and closed by PictureResponseTask when the reply
	 * arrives.
	 */
	LoadingDialog progress = new LoadingDialog();
	MessageProgressDialog progressDialog;
	/**
	 * 来源：1 时按钮为保存，否则为删除
	 */
	private int source;
	
	/**
	 * Broadcasts the current picture list under "pictrue_list" so a listening screen can pick it
	 * up, then clears the app-visible flag and finishes.
	 */
	final void back() {
		Intent intent = new Intent();
		intent.setAction("activity.PictureScanActivity");
		intent.putStringArrayListExtra("pictrue_list", pictures);
		sendBroadcast(intent);	
		KBBApplication.getInstance().setAppVisible(false);
		finish();
	}
	
	@Override
	protected void customFinishActivity(Intent intent) {
		back();
	}
	
	@Override
	public void onBackPressed() {
		back();
		super.onBackPressed();
	}

	@Override
	protected void initAfterLogin() {
	}
	
	@Override
	protected void userTickoff() {
		
	}
	@Override
	protected void initLayout() {
		setContentView(R.layout.scan_picture_layout);
		pageCounter = (TextView) findViewById(R.id.pageCounter);
		// Defaults to the first page when the extra is missing.
		index = getIntent().getIntExtra("picture_index", 0);
		teacher = (Article) getIntent().getSerializableExtra("teacher_archives");
		ArrayList<String> list = getIntent().getStringArrayListExtra("picture_list");
		source = getIntent().getIntExtra("falg_src", 0);
		findViewById(R.id.buttonReturn).setOnClickListener(this); //返回
		((TextView) findViewById(R.id.buttonAction)).setText((source == 1) ? R.string.chat_tip_save : R.string.delete);
		findViewById(R.id.buttonAction).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The activity keeps its own list; a missing or empty extra leaves it empty, and the pager
		// then has no pages.
		this.pictures = new ArrayList<String>();
		if(list != null && list.size() > 0){
			pictures.addAll(list);
		}
		adapter = new ImagePagerAdapter(PictureScanActivity.this, pictures, SCREEN_WIDTH);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PictureScanPageChangeListener(PictureScanActivity.this));
		viewPager.setCurrentItem(index);
		// The counter is one-based: index 2 of 5 shows "3/5".
		pageCounter.setText((index + 1) + "/" + viewPager.getAdapter().getCount());
		shareHelper = new ApiClient();
		// Replies to requests made through shareHelper arrive in onResponse below.
		shareHelper.setListener(this);
	}

	/**
	 * 删除操作
	 */
	private void delete() {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
    	.setMessage("确定删除图片？")
    	.setPositiveButton("确认", new DeleteClickListener(PictureScanActivity.this))
    	.setNegativeButton("取消", new CancelClickListener(PictureScanActivity.this)).create();
		
		// Not cancelable, so the dialog closes only through one of its two buttons.
		alertDialog.setCancelable(false);
		alertDialog.show();	
	}
	/**
	 * 保存到本地
	 */
	private void save() {
		progressDialog = new MessageProgressDialog();
		progressDialog.showWithMessage(this, "下载图片中");
		// Downloads the picture at index; SaveCallback passes progress and the result back on the
		// UI thread.
		PhotoUtils.downloadImage(this, pictures.get(index), new SaveCallback(PictureScanActivity.this));// 保存照片
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
			case R.id.buttonReturn: // 返回
				back();
				break;
			case R.id.buttonAction: 
				if(source == 1){ // 保存
					save();
				} else{ // 删除照片
					delete();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onResponse(int requestCode, String resultCode, Object result) {
		// The reply is handled on the UI thread because PictureResponseTask touches views and
		// dialogs.
		runOnUiThread(new PictureResponseTask(PictureScanActivity.this, requestCode, resultCode, result));
		super.onResponse(requestCode, resultCode, result);
	}
	
	
}
