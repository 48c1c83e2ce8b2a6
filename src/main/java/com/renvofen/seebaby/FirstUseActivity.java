/*
 * Full-screen first-use pager whose pages come from FirstUsePagerAdapter; the back key is ignored,
 * so back cannot close this screen. markFirstUseDone logs the user out and records the isfirstYD
 * flag as 1.
 */
package com.renvofen.seebaby;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

public class FirstUseActivity extends Activity {
	private ViewPager pager;
	boolean agreed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_first_use);
		pager = (ViewPager) findViewById(R.id.container);
		pager.setAdapter(new FirstUsePagerAdapter(this));


	}
	
    @Override
    protected void onResume() {
        super.onResume();
    }
	
	final void markFirstUseDone() {
        KBBApplication.getInstance().logout();
	    new PrefsHelper(this).putInt("isfirstYD", 1);
	}
	
	@Override
	public void onBackPressed() {
		// 拦截返回键
	}
}
