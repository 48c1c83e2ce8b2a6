/*
 * Drives the login screen into the server address screen, saves an address that points at a local
 * listening socket, and checks that the next login request reaches that socket on the saved path.
 * It then resets the address. The login activity stays alive across these steps, so its second
 * click uses whatever address the save left in place.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.api.request.HttpUtil;
import com.elraro.util.PrefsHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The server address screen behind the login screen's own entry: save, the next request, reset. */
@RunWith(RobolectricTestRunner.class)
public class ServerAddrSetActivityTest {

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void savedAddressTakesTheNextRequestAndResetDropsIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("10000000831szy");
        login.findViewById(R.id.tv_login).performClick();
        // The asserted intent shows that this credential pair leads to the address screen; that
        // same intent then launches the screen below.
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ServerAddrSetActivity.class.getName(), next.getComponent().getClassName());

        // A bound socket with backlog 1 that never answers stands in for another server: accept()
        // captures the first request without replying.
        try (ServerSocket other = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String address = "http://127.0.0.1:" + other.getLocalPort() + "/ZTHServer";
            ServerAddrSetActivity set = Robolectric.buildActivity(ServerAddrSetActivity.class, next).setup().get();
            // Layout has to settle at the fixed 480x800 size before button heights are read below.
            ShadowLooper.idleMainLooper();
            // Save, cancel and reset each show their word on the screen.
            for (int id : new int[] {R.id.logBtn, R.id.cancelBtn, R.id.deleteLog_view}) {
                TextView button = (TextView) set.findViewById(id);
                assertTrue(button.getText().length() > 0 && button.getHeight() > 0);
            }
            assertEquals("保存", ((TextView) set.findViewById(R.id.logBtn)).getText().toString());
            assertEquals(SchoolServer.url(), ((EditText) set.findViewById(R.id.urlText)).getText().toString());
            ((EditText) set.findViewById(R.id.urlText)).setText(address);
            set.findViewById(R.id.logBtn).performClick();
            // Saving finishes the screen and stores the typed address under http_addr.
            assertTrue(set.isFinishing());
            assertEquals(address, new PrefsHelper(set).getString("http_addr"));

            ((EditText) login.findViewById(R.id.et_password)).setText("123456");
            login.findViewById(R.id.tv_login).performClick();
            // Five seconds bound the wait for the login request, so a request sent elsewhere fails
            // the test instead of hanging it.
            other.setSoTimeout(5000);
            try (Socket request = other.accept()) {
                // Only the request line is read, because it carries the method and the saved path
                // followed by user/login.
                String line = new BufferedReader(new InputStreamReader(request.getInputStream(), "UTF-8")).readLine();
                assertEquals("POST /ZTHServer/user/login HTTP/1.1", line);
            }

            // This screen is built without the login's intent; resetting does not need it.
            set = Robolectric.buildActivity(ServerAddrSetActivity.class).setup().get();
            set.findViewById(R.id.deleteLog_view).performClick();
            assertEquals("", new PrefsHelper(set).getString("http_addr"));
            // Reset empties the pref and moves HttpUtil.baseUrl away from the saved address.
            assertFalse(HttpUtil.baseUrl.startsWith(address));
        }
    }
}
