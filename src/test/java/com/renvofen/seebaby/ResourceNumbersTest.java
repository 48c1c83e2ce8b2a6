/*
 * Checks that integer literals used in place of R constants still resolve to the named resource
 * entries in the built resources. The test runs under a plain Application, so none of the app's
 * own startup code runs before the lookups.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Numbers written in the code still name the resources they named in the first commit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceNumbersTest {

    @Test
    public void numbersInTheCodeNameTheirResources() {
        // getResourceEntryName throws if a number names no resource, so a vanished id fails here
        // as well as a renamed one.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // WelcomeActivity's layout, R.layout.activity_welcome = 2130903158 in the first commit
        assertEquals("activity_welcome", res.getResourceEntryName(2130903158));
        // This checks the other direction too: the generated constant must still equal the
        // literal, not just point at an entry of that name.
        assertEquals(2130903158, R.layout.activity_welcome);
        // the toast LoginResponseTask shows by number when the server can't be reached
        assertEquals("login_connect_failed", res.getResourceEntryName(2131559206));
        // ProgressViewHolder looks its views up by number
        assertEquals("iv_indicator", res.getResourceEntryName(2131428263));
    }
}
