/*
 * Shows cache sizes and offers two clear actions, each behind a confirmation dialog. refreshSizes
 * reads the picture and video sizes from CacheManager into fields. It then posts a message, and
 * refreshHandler writes the sizes to the text views unless the message carries true. The static
 * notifyCleaning and notifyCleaned let other code trigger this through an instance pointer that is
 * set in initLayout and cleared in onDestroy.
 */
package com.renvofen.seebaby;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.util.CacheManager;
import com.elraro.util.KBBApplication;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class SettingCleanActivity extends BaseActivity implements OnClickListener{

	TextView cacheText;
	TextView imageText;
	TextView dataText;
	
	Dialog clearDialog;
	private static SettingCleanActivity instance = null;
	
	/**
	 * freeSize receives getVideoSize and is shown in imageText; usedSize receives getPictureSize
	 * and is shown in cacheText. dataText keeps the unknown-size text.
	 */
	long freeSize;
	long usedSize;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_settings_clean);
		instance = this;
		initViews();
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_image).setOnClickListener(this);
		findViewById(R.id.btn_data).setOnClickListener(this);
	}

	@Override
	protected void initAfterLogin() {
	}
	
	private void initViews(){
		((TextView) findViewById(R.id.titlebar_title)).setText(R.string.settings_label);
		cacheText = (TextView) findViewById(R.id.cache_size);
		imageText = (TextView) findViewById(R.id.image_size);
		dataText=(TextView) findViewById(R.id.db_size);
		cacheText.setText(R.string.cache_size_unknown);
		imageText.setText(R.string.cache_size_unknown);
		dataText.setText(R.string.cache_size_unknown);
		
		refreshSizes(false);
		
	}
	
	/**
	 * Bytes to megabytes with one decimal, e.g. 2,621,440 → "2.5 M".
	 */
	String formatSize(long size){
		return new DecimalFormat("0.0").format(size/ (1024.0 * 1024.0))+ " M";
	}
	
	/**
	 * Re-reads the sizes but posts true, so the handler leaves the shown text unchanged while
	 * cleaning runs; notifyCleaned posts false and shows the new sizes.
	 */
	public static void notifyCleaning(){
		if(instance!=null){
			instance.refreshSizes(true);
		}
	}
	
	public static void notifyCleaned(long used,long free){
		if(instance!=null){
			instance.refreshSizes(false);
		}
	}
	
	private void refreshSizes(boolean clearFlag){
		usedSize = CacheManager.getInstance().getPictureSize();
		freeSize = CacheManager.getInstance().getVideoSize();
		Message message=new Message();
		message.what=0;
		message.obj = clearFlag;
		// The sizes are read on the calling thread, and the text views are changed only on the
		// handler's thread.
		refreshHandler.sendMessage(message);
	}
	
	public Handler refreshHandler= new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				boolean clearFlag = (Boolean) msg.obj;
				if(!clearFlag){
					String freeText = formatSize(freeSize);
					imageText.setText(freeText);
					String usedText = formatSize(usedSize);
					cacheText.setText(usedText);
				}
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			KBBApplication.getInstance().setAppVisible(false);
			finish();
			break;
		case R.id.btn_data:
			showConfirmDialog(R.string.settings_clean_data_confirmation);
			break;
		case R.id.btn_image:
			showConfirmDialog(R.string.settings_clean_image_confirmation);
			break;
		}
	}
	
	class CleanConfirmClickListener implements OnClickListener{
		int id;
		CleanConfirmClickListener(int id){
			this.id=id;
		}
		
		@Override
		public void onClick(View v) {
			try{
				if(v.getId()==R.id.button_ok){
					// The confirmation string id also picks the action: the data id deletes the
					// file list from getFilesForDelete, and any other id clears pictures. A toast
					// follows either way.
					if(id==R.string.settings_clean_data_confirmation){
						ArrayList<File> list = CacheManager.getInstance().getFilesForDelete();
						CacheManager.getInstance().removeCacheFiles(list);
						Toast.makeText(SettingCleanActivity.this, R.string.cache_is_clean, Toast.LENGTH_SHORT).show();
					}else {
						CacheManager.getInstance().clearPictures();
						Toast.makeText(SettingCleanActivity.this, R.string.cache_is_clean, Toast.LENGTH_SHORT).show();
					}
				}
				// OK and cancel both close the dialog.
				clearDialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	protected void showConfirmDialog(int id) {
		try{
			// Builds a new dialog only when none is showing, so repeated taps cannot stack
			// dialogs.
			if(clearDialog==null || !clearDialog.isShowing()){
				final View promptsView = getLayoutInflater().inflate(R.layout.dialog_verify_layout, null);
				((TextView) promptsView.findViewById(R.id.content)).setText(id);
				CleanConfirmClickListener listener=new CleanConfirmClickListener(id);
				promptsView.findViewById(R.id.button_ok).setOnClickListener(listener);
				promptsView.findViewById(R.id.button_cancel).setOnClickListener(listener);
				clearDialog = new Dialog(this, R.style.MyDialog);
				clearDialog.setContentView(promptsView);
				clearDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
				DisplayMetrics dm = new DisplayMetrics(); 
			    getWindowManager().getDefaultDisplay().getMetrics(dm); 
				clearDialog.getWindow().setLayout((int)(dm.widthPixels*0.9), ViewGroup.LayoutParams.WRAP_CONTENT);	
				clearDialog.show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		if(this==instance)
			instance = null;
		super.onDestroy();
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}
	@Override
	protected void onRestart() {
		// Re-reads the sizes when the user returns to this screen.
		refreshSizes(false);
		super.onRestart();
		
	}

	@Override
	protected void userTickoff() {

	}
	
}
