/*
 * Checks that the manifest's application class and launcher activity can be loaded, then runs Run
 * through JUnitCore. The process exits with 0 on success, 1 on failure and 2 when a class is
 * missing. Run builds the launcher under Robolectric, gives each screen's looper time to work,
 * prints the screen's visible view tree and follows the next started activity. Where no activity
 * has started, actAsNewUser drives the first-use pager or the login screen. The walk stops after
 * ten screens or when no further screen opens; launcher and find read the manifest with regular
 * expressions.
 */
package com.renvofen.seebaby;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric: the launcher named in the manifest, with the application class
 * (through com.elraro.util.TestKBBApplication, which first points "http_addr" at the school server
 * stand-in); lets the app's own navigation run, each screen shown and given the window focus as on a
 * device, acts as a new user where a screen waits for one (first-use pager, login with the seeded
 * account) and prints what each screen shows, laid out at 480x800.
 */
public class Start {

    static final String MANIFEST = "src/main/AndroidManifest.xml";

    public static void main(String[] args) throws Exception {
        String manifest = new String(java.nio.file.Files.readAllBytes(new File(MANIFEST).toPath()), "UTF-8");
        // Both names are checked before JUnit starts, so a class left out of the build ends with
        // exit code 2 and a message rather than a test failure.
        for (String name : new String[] {find(manifest, "<application[^>]*android:name=\"([^\"]+)\""), launcher()}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is not in the build yet (see the exclude list in pom.xml).");
                System.exit(2);
            }
        }
        // Failures are printed as stack traces, and the exit code tells the caller the outcome.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The MAIN/LAUNCHER activity of the manifest, as a full class name. */
    static String launcher() throws Exception {
        String manifest = new String(java.nio.file.Files.readAllBytes(new File(MANIFEST).toPath()), "UTF-8");
        String pkg = find(manifest, "package=\"([^\"]+)\"");
        // Matches each activity element that has a body: group 1 is an android:name written first,
        // and group 2 is the body up to the closing tag, which DOTALL lets span lines. The
        // lookbehind skips self-closing elements, and the first body that names the LAUNCHER
        // category wins.
        Matcher m = Pattern.compile("<activity\\s+android:name=\"([^\"]+)\"[^>]*(?<!/)>((?:(?!</activity>).)*)</activity>",
                Pattern.DOTALL).matcher(manifest);
        while (m.find())
            if (m.group(2).contains("android.intent.category.LAUNCHER"))
                return m.group(1).startsWith(".") ? pkg + m.group(1) : m.group(1);
        throw new IllegalStateException("no launcher in " + MANIFEST);
    }

    static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // Only the first match is used; the result is null when the pattern does not occur.
        return m.find() ? m.group(1) : null;
    }

    /**
     * Prints a visible view and, recursively, its visible children, indenting two more spaces per
     * level; a hidden or gone view is skipped together with everything under it. The id is shown
     * by its resource entry name, or by number when the name cannot be resolved, and TextView text
     * is quoted.
     */
    static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view.getVisibility() == View.VISIBLE)
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public static class Run {
        @Test
        public void start() throws Exception {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher());
            // windowFocusChanged(true) gives the screen window focus after setup has run create,
            // start and resume.
            Activity activity = Robolectric.buildActivity(cls).setup().windowFocusChanged(true).get();
            for (int screen = 0; screen < 10 && activity != null; screen++) {
                // Fifty rounds, each running looper tasks due within 100 ms of scheduled time and
                // then sleeping 20 ms, so both posted delays and background threads get time
                // before the screen is printed.
                for (int i = 0; i < 50; i++) {
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    Thread.sleep(20);
                }
                System.out.println("== " + activity.getClass().getName());
                print(activity.getWindow().getDecorView(), "  ");
                // getNextStartedActivity also removes the intent, so each screen's start is taken
                // only once.
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next == null)
                    next = actAsNewUser(activity);
                // An intent without a component names no class to build, so it ends the walk.
                if (next == null || next.getComponent() == null)
                    break;
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextClass =
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(nextClass, next).setup().windowFocusChanged(true).get();
            }
        }

        /**
         * What a new user does on the screens that wait for one: on the first-use pager, the login
         * button of the last page (the terms are agreed by default); on the login screen, the seeded
         * teacher account (stubs/server/README.md) typed in and the login button. Returns the
         * screen the app opens then, or null.
         */
        static Intent actAsNewUser(Activity activity) throws Exception {
            Resources res = activity.getResources();
            String pkg = activity.getPackageName();
            if (activity.getClass().getSimpleName().equals("FirstUseActivity")) {
                ViewPager pager = (ViewPager) activity.findViewById(res.getIdentifier("container", "id", pkg));
                // Jumps straight to the last page without animation, then idles so its views
                // exist.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                ShadowLooper.idleMainLooper();
                View login = null;
                // The last pager child holding a visible btn view is the one pressed; if none is
                // visible, login stays null and the print below throws.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View button = pager.getChildAt(i).findViewById(res.getIdentifier("btn", "id", pkg));
                    if (button != null && button.getVisibility() == View.VISIBLE)
                        login = button;
                }
                System.out.println("-- swipe to the last page, press " + ((TextView) login).getText());
                login.performClick();
            } else if (activity.getClass().getSimpleName().equals("LoginActivity")) {
                ((TextView) activity.findViewById(res.getIdentifier("et_username", "id", pkg))).setText("13800000001");
                ((TextView) activity.findViewById(res.getIdentifier("et_password", "id", pkg))).setText("123456");
                View login = activity.findViewById(res.getIdentifier("tv_login", "id", pkg));
                System.out.println("-- log in as 13800000001, press " + ((TextView) login).getText());
                login.performClick();
            } else {
                return null;
            }
            // peekNextStartedActivity looks without consuming; the loop allows up to 250 rounds of
            // 20 ms, about five seconds, for the login answer to start a screen.
            for (int i = 0; i < 250 && Shadows.shadowOf(activity).peekNextStartedActivity() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // Null when nothing started within the wait, which ends the walk in start.
            return Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }
}
