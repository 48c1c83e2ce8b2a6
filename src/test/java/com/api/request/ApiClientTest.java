package com.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.net.ConnectivityManager;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.ItemCollection;
import com.elraro.entity.dto.MessageInfo;
import com.elraro.util.FileUtils;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ServerConfig;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * ApiClient against the school server stand-in (TestKBBApplication points "http_addr" at it):
 * the requests the screens make, reaching their ResponseListener with the parsed entity or a
 * local code.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** What a screen's onResponse receives, in order. */
    static class Replies implements ResponseListener {
        final List<Object[]> got = new ArrayList<>();

        @Override
        public synchronized void onResponse(int id, String code, Object data) {
            got.add(new Object[] {id, code, data});
        }

        /** Waits (bounded) for the next reply and returns it. */
        Object[] next(int index, int millis) throws Exception {
            for (int i = 0; i < millis / 20; i++) {
                synchronized (this) {
                    if (got.size() > index)
                        return got.get(index);
                }
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            throw new AssertionError("no reply " + index + " within " + millis + " ms");
        }
    }

    @Test
    public void loginReachesTheListenerWithTheSession() throws Exception {
        ApiClient client = new ApiClient();
        Replies replies = new Replies();
        client.setListener(replies);
        // as LoginActivity.attemptLogin calls it
        client.login("13800000001", FileUtils.encode("123456"), false);

        Object[] reply = replies.next(0, 10000);
        assertEquals(1058, reply[0]);
        assertEquals("-30000", reply[1]);
        MessageInfo login = (MessageInfo) reply[2];
        assertEquals("10000", login.getCategory());
        assertFalse(login.getMessage().isEmpty());
    }

    @Test
    public void expiredSessionLogsInAgainAndRetriesTheRequest() throws Exception {
        // as LoginResponseTask stores a login, but with a session the server does not know
        PrefsHelper prefs = new PrefsHelper(null);
        prefs.putString("Saccount", "13800000001");
        prefs.putString("Spassword", FileUtils.encode("123456"));
        prefs.putString("Ssession", "expired");
        KBBApplication.getInstance().setSession("expired");

        ApiClient client = new ApiClient();
        Replies replies = new Replies();
        client.setListener(replies);
        // as HomeActivity opens its school menu
        client.loadSchoolList("");

        Object[] reply = replies.next(0, 10000);
        assertEquals(1060, reply[0]);
        assertEquals("-30000", reply[1]);
        ItemCollection schools = (ItemCollection) reply[2];
        assertEquals("1001", schools.getItems().get(0).getName());
        String session = KBBApplication.getInstance().getSession();
        assertFalse("expired".equals(session));
        assertEquals(session, prefs.getString("Ssession"));
        Thread.sleep(200);
        assertEquals(1, replies.got.size());
    }

    @Test
    public void expiredSessionRetriesTheArchiveUpdateWithItsBody() throws Exception {
        PrefsHelper prefs = new PrefsHelper(null);
        prefs.putString("Saccount", "13800000001");
        prefs.putString("Spassword", FileUtils.encode("123456"));
        KBBApplication.getInstance().setSession("expired");
        ApiClient client = new ApiClient();
        Replies replies = new Replies();
        client.setListener(replies);
        // as ArchivesEditActivity saves the profile
        com.elraro.entity.dto.Article article = new com.elraro.entity.dto.Article();
        article.setUrl("爱孩子");
        client.modifyArchives("", article);

        Object[] reply = replies.next(0, 10000);
        assertEquals(1007, reply[0]);
        assertEquals("-30000", reply[1]);
        assertEquals("10000", ((BaseEntity) reply[2]).getCategory());
    }

    @Test
    public void localFailuresReachTheListenerAsCodes() throws Exception {
        ApiClient client = new ApiClient();
        Replies replies = new Replies();
        client.setListener(replies);
        PrefsHelper prefs = new PrefsHelper(null);
        String server = prefs.getString("http_addr");
        List<Socket> held = new ArrayList<>();
        try (ServerSocket closing = new ServerSocket(0); ServerSocket silent = new ServerSocket(0)) {
            // a server that closes without answering
            Thread closer = new Thread(() -> {
                try {
                    while (true)
                        closing.accept().close();
                } catch (Exception closed) {
                }
            });
            closer.start();
            prefs.putString("http_addr", "http://127.0.0.1:" + closing.getLocalPort() + "/");
            HttpUtil.initBaseUrl();
            client.loadSchoolList("");
            assertEquals("-30001", replies.next(0, 10000)[1]);
            // a failed post stays on the stored address
            assertEquals(prefs.getString("http_addr"), HttpUtil.baseUrl);

            // a server that takes the request and never answers: the 30 s socket timeout
            Thread holder = new Thread(() -> {
                try {
                    while (true)
                        held.add(silent.accept());
                } catch (Exception closed) {
                }
            });
            holder.start();
            prefs.putString("http_addr", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            HttpUtil.initBaseUrl();
            client.loadSchoolList("");
            Object[] reply = replies.next(1, 45000);
            assertEquals(1060, reply[0]);
            assertEquals("-30002", reply[1]);
        } finally {
            for (Socket socket : held)
                socket.close();
            prefs.putString("http_addr", server);
            HttpUtil.initBaseUrl();
        }

        // no network: nothing is posted
        ConnectivityManager connectivity = (ConnectivityManager) KBBApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        client.loadSchoolList("");
        Object[] reply = replies.next(2, 10000);
        assertEquals(1060, reply[0]);
        assertEquals("-30006", reply[1]);
    }

    @Test
    public void storedServerAddressWinsAndOnlyKnownAddressesAreKept() {
        PrefsHelper prefs = new PrefsHelper(null);
        prefs.putString("http_addr", "http://127.0.0.1:9/ZTHServer");
        prefs.putString("ztjy_g_req_url", ServerConfig.defaultUrls[1]);
        HttpUtil.initBaseUrl();
        assertEquals("http://127.0.0.1:9/ZTHServer", HttpUtil.baseUrl);

        prefs.putString("http_addr", "");
        HttpUtil.initBaseUrl();
        assertEquals(ServerConfig.defaultUrls[1], HttpUtil.baseUrl);

        prefs.putString("ztjy_g_req_url", "http://127.0.0.1:9/other");
        HttpUtil.initBaseUrl();
        assertEquals(ServerConfig.defaultUrls[0], HttpUtil.baseUrl);
        assertEquals(ServerConfig.defaultUrls[0], prefs.getString("ztjy_g_req_url"));
    }
}
