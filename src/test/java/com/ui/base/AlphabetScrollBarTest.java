/*
 * Builds an AlphabetScrollBar alone in a bare activity, gives it four letters, a total height and
 * a 40-pixel width, and lays it out by hand. Synthetic touches at x 5 and chosen heights then
 * check which letter each height selects, what the overlay TextView shows, and how often the
 * listener hears of a letter.
 */
package com.ui.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The letter bar beside the life-record check list (SetLifeRecrodCheck): the letters of the list,
 * the overlay text view, and the height of the screen's container once it is laid out.
 */
@RunWith(RobolectricTestRunner.class)
public class AlphabetScrollBarTest {

	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 5, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A touch picks the letter at its height, each letter once, the last one below the end. */
	@Test
	public void touchPicksTheLetterAtItsHeight() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlphabetScrollBar bar = new AlphabetScrollBar(activity);
		TextView overlay = new TextView(activity);
		final ArrayList<String> picked = new ArrayList<String>();
		bar.setOnTouchBarListener(new LetterScrollCallback() {
			@Override
			public void onLetterSelected(String letter) {
				picked.add(letter);
			}
		});
		bar.setTextView(overlay);
		bar.setAlphabet(new ArrayList<String>(Arrays.asList("A", "C", "F", "#")));
		// 27 slots of 20 pixels.
		bar.setTotalHeight(540);
		bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
		// 80 is 4 letters times the 20-pixel slot (540 / 27), so the measured height follows the
		// letter count, not the total height.
		assertEquals(80, bar.getHeight());

		// With 20-pixel slots, y 30 lies in slot 1 (C), 38 stays in C and is not told again, and
		// 45 moves into slot 2 (F), giving picked C then F.
		touch(bar, MotionEvent.ACTION_DOWN, 30);
		touch(bar, MotionEvent.ACTION_MOVE, 38);
		touch(bar, MotionEvent.ACTION_MOVE, 45);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals("F", overlay.getText().toString());
		// y 300 is far below the 80-pixel bar and is held at the last letter, "#".
		touch(bar, MotionEvent.ACTION_MOVE, 300);
		touch(bar, MotionEvent.ACTION_UP, 300);
		assertEquals(Arrays.asList("C", "F", "#"), picked);
		assertEquals(View.GONE, overlay.getVisibility());

		// A new touch on the same letter tells it again.
		touch(bar, MotionEvent.ACTION_DOWN, 5);
		touch(bar, MotionEvent.ACTION_UP, 5);
		// y 5 is slot 0 (A); the up in between ends the touch, so this down adds A a second time.
		touch(bar, MotionEvent.ACTION_DOWN, 5);
		assertEquals(Arrays.asList("C", "F", "#", "A", "A"), picked);
	}
}
