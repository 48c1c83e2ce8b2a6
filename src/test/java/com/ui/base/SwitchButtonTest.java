/*
 * Exercises two switch widgets through what their owners see: SwitchButton via the sound and
 * notify flags in KBBApplication, and MyIOSSwitchButton via the SwitchActionListener calls of
 * SwitchListAdapter, which are appended to a list so their order can be asserted. State is set
 * before the screen or row is built, and the row switch is driven by synthetic touches at y 10
 * with varying x.
 */
package com.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.elraro.R;
import com.elraro.entity.CityItem;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.SettingNotifyActivity;
import com.ui.adapter.SwitchActionListener;
import com.ui.adapter.SwitchListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The switches of the settings screens: SwitchButton on SettingNotifyActivity, MyIOSSwitchButton
 * in the rows of SwitchListAdapter (SetLifeRecrodCheck's teacher list).
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

	/** The screen shows the stored setting, and a tap stores the new state. */
	@Test
	public void notifySettingsSwitchStoresItsState() {
		PrefsHelper prefs = new PrefsHelper(null);
		prefs.putString("myself_userid", "t1");
		// Sound is turned off before the activity starts, which is why the sound switch opens
		// unchecked; voice opens checked without any setup here.
		KBBApplication.getInstance().setSoundEnabled(false);
		Activity screen = Robolectric.buildActivity(SettingNotifyActivity.class).setup().get();
		SwitchButton sound = (SwitchButton) screen.findViewById(R.id.switch_button_sound);
		SwitchButton voice = (SwitchButton) screen.findViewById(R.id.switch_button_voice);
		assertFalse(sound.isChecked());
		assertTrue(voice.isChecked());

		sound.performClick();
		assertTrue(KBBApplication.getInstance().isSoundEnabled());
		voice.performClick();
		// Turning voice off clears notify only; the sound flag stays on from the click before.
		assertFalse(KBBApplication.getInstance().isNotifyEnabled());
		assertTrue(KBBApplication.getInstance().isSoundEnabled());
	}

	private static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * The name also serves as the pinyin; the status passed to setEnabled sets the row's starting
	 * switch, 0 off for wang and 1 on for zhao below.
	 */
	private static CityItem entry(String name, int status) {
		CityItem item = new CityItem();
		item.setName(name);
		item.setPinyin(name);
		item.setEnabled(status);
		return item;
	}

	/**
	 * A tap turns a row's switch over and a slide sets it by its direction; each tells the list's
	 * listener with the row's name. Rebinding a row to another entry tells nobody.
	 */
	@Test
	public void rowSwitchTellsTheNewState() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final ArrayList<String> told = new ArrayList<String>();
		SwitchListAdapter adapter = new SwitchListAdapter(activity, 0,
				new ArrayList<CityItem>(Arrays.asList(entry("wang", 0), entry("zhao", 1))));
		adapter.setListener(new SwitchActionListener() {
			public void onEnable(String key) { told.add("on " + key); }
			public void onDisable(String key) { told.add("off " + key); }
			public void onClick(String key) { told.add("click " + key); }
		});
		ListView parent = new ListView(activity);
		View row = adapter.getView(0, null, parent);
		MyIOSSwitchButton toggle = (MyIOSSwitchButton) row.findViewById(R.id.toggle);
		// The toggle is measured and laid out by hand at 100 by 40 because the row from getView is
		// not attached to a window; x 10 to 90 below spans that width.
		toggle.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		toggle.layout(0, 0, 100, 40);
		assertFalse(toggle.isSwitchOn());

		// A 5-pixel move from 20 to 25 is taken as a tap: the switch turns on and "on wang" is
		// told.
		touch(toggle, MotionEvent.ACTION_DOWN, 20);
		touch(toggle, MotionEvent.ACTION_UP, 25);
		assertTrue(toggle.isSwitchOn());
		// A slide to the right leaves it on; one to the left turns it off.
		touch(toggle, MotionEvent.ACTION_DOWN, 10);
		// The right slide leaves the switch on and tells nothing; only the left slide after it
		// adds "off wang".
		touch(toggle, MotionEvent.ACTION_UP, 90);
		touch(toggle, MotionEvent.ACTION_DOWN, 90);
		touch(toggle, MotionEvent.ACTION_UP, 10);
		assertFalse(toggle.isSwitchOn());

		// The same view is returned as convertView and rebound to zhao, whose status 1 turns the
		// switch on without a call; the tap at 50 then turns it off and reports zhao, not wang.
		assertEquals(row, adapter.getView(1, row, parent));
		assertTrue(toggle.isSwitchOn());
		touch(toggle, MotionEvent.ACTION_DOWN, 50);
		touch(toggle, MotionEvent.ACTION_UP, 50);
		assertEquals(Arrays.asList("on wang", "off wang", "off zhao"), told);
	}
}
