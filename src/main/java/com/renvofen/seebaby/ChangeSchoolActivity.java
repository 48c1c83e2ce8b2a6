/*
 * Shows a school-change screen built from a ShippingInfo passed as the "SchoolInfo2" extra. When
 * its email field is non-empty, an image is loaded from it over one background; otherwise the
 * image is hidden and a background without the icon is used. From initLayout until onDestroy it
 * listens for the "activity.HomeActivity.changeschool" broadcast through ChangeSchoolReceiver. The
 * back key is blocked, and each window focus change sets the "ChangeSchoolActivity.start"
 * preference.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.elraro.entity.ShippingInfo;
import com.elraro.util.ImageHelper;
import com.elraro.util.PrefsHelper;

import java.io.InputStream;

public class ChangeSchoolActivity extends BaseActivity {
	
	private ShippingInfo school;
	long startTime = 0;
	private BroadcastReceiver changeSchoolReceiver = new ChangeSchoolReceiver(this);

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_change_school);
		school = (ShippingInfo) getIntent().getSerializableExtra("SchoolInfo2");
		
		ImageView selectSchoolImg = (ImageView) findViewById(R.id.iv_select_school_img);
		// Errors anywhere in this block, including a null school when the extra is missing, are
		// swallowed and leave the layout's default background.
		try {
			if (!TextUtils.isEmpty(school.getEmail())) {
				ImageHelper.getInstance().display(selectSchoolImg, school.getEmail(), 0);
				selectSchoolImg.setVisibility(View.VISIBLE);
				// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves the
				// memory of the large background; purgeable, input-shareable bitmaps let older
				// Android versions drop the pixels and decode them again.
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				InputStream is = getResources().openRawResource(R.drawable.change_school_bg);
				Bitmap background = BitmapFactory.decodeStream(is, null, opt);
				is.close();
				findViewById(R.id.rl_container).setBackgroundDrawable(new BitmapDrawable(getResources(),background));
			}
			else{
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.RGB_565; 
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				InputStream is = getResources().openRawResource(R.drawable.change_school_bg_without_icon);
				Bitmap background = BitmapFactory.decodeStream(is, null, opt);
				is.close();
				findViewById(R.id.rl_container).setBackgroundDrawable(new BitmapDrawable(getResources(),background));
				selectSchoolImg.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}

		startTime = System.currentTimeMillis();
		// Registered here and released in onDestroy, so the receiver lives exactly as long as this
		// screen's layout.
		IntentFilter filter = new IntentFilter("activity.HomeActivity.changeschool");
		registerReceiver(changeSchoolReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(changeSchoolReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so the user cannot leave this way; the screen closes
		// only when other code calls finish, for example customFinishActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Runs on every focus change, gained or lost, and writes true each time.
		new PrefsHelper(this).putBoolean("ChangeSchoolActivity.start", true);
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void userTickoff() {

	}


	@Override
	protected void customFinishActivity(Intent data) {
		finish();
	}

}
