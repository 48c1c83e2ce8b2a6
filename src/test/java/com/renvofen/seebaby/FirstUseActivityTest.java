/*
 * Robolectric test of the last page of FirstUseActivity's pager. It checks that the agreement
 * toggle enables or disables the login button, that the terms link opens WebViewActivity, and that
 * isfirstYD is set only when login proceeds.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elraro.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The first-use pager: the agree toggle gates the login button, the terms link opens its page. */
@RunWith(RobolectricTestRunner.class)
public class FirstUseActivityTest {

    @Test
    public void agreeToggleGatesLoginAndTermsLinkOpensThePage() {
        FirstUseActivity activity = Robolectric.buildActivity(FirstUseActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        // Page 3 of the adapter's pages is the last page, the one that holds the toggle, the terms
        // link and the button.
        View last = ((FirstUsePagerAdapter) pager.getAdapter()).pages.get(3);
        View login = last.findViewById(R.id.btn);

        // The first click turns agreement off, after which the button is disabled.
        last.findViewById(R.id.img_choose).performClick();
        assertFalse(login.isEnabled());
        login.performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        // A click while disabled starts nothing and leaves isfirstYD at 0.
        assertEquals(0, new PrefsHelper(activity).getInt("isfirstYD"));

        last.findViewById(R.id.txt_fwtk).performClick();
        Intent terms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://terms.example", terms.getStringExtra("url"));

        // A second click turns agreement back on.
        last.findViewById(R.id.img_choose).performClick();
        assertTrue(login.isEnabled());
        login.performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only the enabled login sets isfirstYD to 1 and finishes the pager.
        assertEquals(1, new PrefsHelper(activity).getInt("isfirstYD"));
        assertTrue(activity.isFinishing());
    }
}
