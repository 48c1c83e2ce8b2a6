/*
 * Puts a PullToRefreshListView with three items into an 800-pixel-high activity, sends finger
 * drags through dispatchTouchEvent and records which listener callback runs. Every pull idles the
 * main looper after the finger lifts, so posted work finishes before the asserts. Tests set a
 * mode, then call onRefreshComplete between pulls, because a refresh still in progress lets no
 * second one start.
 */
package com.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A refresh list as the sign and life-record screens set it up: a short list, the two-callback
 * listener n (a for the pull down, b for the pull up) and the mode they choose.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView listView;
	private final ArrayList<String> told = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		listView = new PullToRefreshListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		listView.setOnRefreshListener(new n<ListView>() {
			@Override
			public void a(PullToRefreshBase<ListView> refreshView) {
				told.add("down");
			}

			@Override
			public void b(PullToRefreshBase<ListView> refreshView) {
				told.add("up");
			}
		});
		activity.setContentView(listView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 800));
		// Runs the pending main-thread work, such as layout, before any touch is sent.
		ShadowLooper.idleMainLooper();
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
		listView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger drawn by distance pixels (down when positive) and let go. */
	private void pull(int distance) {
		// Starting at y 400, the middle of the 800-pixel view, keeps a 300-pixel pull inside it,
		// ending at 100 or 700.
		int from = 400;
		// The first move goes 30 pixels in the pull's direction so the gesture begins as a drag
		// that way before jumping to the full distance.
		int step = distance > 0 ? 30 : -30;
		touch(MotionEvent.ACTION_DOWN, from);
		touch(MotionEvent.ACTION_MOVE, from + step);
		touch(MotionEvent.ACTION_MOVE, from + distance);
		touch(MotionEvent.ACTION_UP, from + distance);
		ShadowLooper.idleMainLooper();
	}

	/** Pulled from the start, the list refreshes once until onRefreshComplete ends it. */
	@Test
	public void pullFromStartRefreshesUntilComplete() {
		listView.setMode(Mode.PULL_FROM_START);
		pull(-300);
		assertTrue(told.isEmpty());

		pull(300);
		assertTrue(listView.isRefreshing());
		// A second pull while still refreshing adds no second "down".
		pull(300);
		assertEquals(Arrays.asList("down"), told);

		listView.onRefreshComplete();
		assertFalse(listView.isRefreshing());
		pull(300);
		assertEquals(Arrays.asList("down", "down"), told);
	}

	/** With both ends each end calls its own callback; a short pull or a disabled list none. */
	@Test
	public void bothEndsCallTheirOwnCallback() {
		listView.setMode(Mode.BOTH);
		pull(-300);
		// Under BOTH an upward drag pulls the end: the current mode becomes PULL_FROM_END and b
		// adds "up".
		assertEquals(Mode.PULL_FROM_END, listView.getCurrentMode());
		listView.onRefreshComplete();
		pull(300);
		listView.onRefreshComplete();
		// A 40-pixel pull is too short to start a refresh, so nothing is added.
		pull(40);
		assertFalse(listView.isRefreshing());
		assertEquals(Arrays.asList("up", "down"), told);

		// The screens' reload button: a refresh from the start without a pull.
		pull(-300);
		listView.onRefreshComplete();
		listView.setCurrentMode(Mode.PULL_FROM_START);
		// With the current mode set to PULL_FROM_START, setRefreshing calls a with no touch,
		// adding the final "down" after the pull's "up".
		listView.setRefreshing();
		listView.onRefreshComplete();

		// Under DISABLED neither pull adds anything, leaving four entries.
		listView.setMode(Mode.DISABLED);
		pull(300);
		pull(-300);
		assertEquals(Arrays.asList("up", "down", "up", "down"), told);
	}
}
