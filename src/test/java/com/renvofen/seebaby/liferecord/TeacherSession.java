/*
 * Logs a seeded account in through the same API client the app uses and waits on the main looper
 * for the reply. It stores the returned session on the application and in the preferences,
 * together with the account and the encoded password. It then loads the home bundle with
 * RequestManager and copies two values from its ServerConfig into the preferences. waitFor is the
 * polling helper that the other tests import to wait for asynchronous results.
 */
package com.renvofen.seebaby.liferecord;

import com.api.request.ApiClient;
import com.api.request.InitCallback;
import com.api.request.RequestManager;
import com.api.request.ResponseListener;
import com.elraro.entity.dto.MessageInfo;
import com.elraro.entity.dto.ServerConfig;
import com.elraro.util.FileUtils;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

import org.robolectric.shadows.ShadowLooper;

/**
 * Logs in the seeded teacher as LoginActivity does (ApiClient.login with the encoded password) and
 * keeps what LoginResponseTask keeps on success: the session on the application and in "Ssession",
 * the account and the encoded password. Then loads the home bundle as HomeActivity does
 * (RequestManager, which stores myself_userid) and keeps the upload settings HomeDataUpdater keeps.
 */
public class TeacherSession {
    /**
     * The default teacher account, which publishes records.
     */
    public static final String ACCOUNT = "13800000001";
    /**
     * The head's account, used for the review settings and the review tab.
     */
    public static final String LEADER = "13800000002";
    public static final String PASSWORD = "123456";

    public static void login() throws Exception {
        login(ACCOUNT);
    }

    public static void login(String account) throws Exception {
        // A one-element array, so the anonymous listener can hand the reply back to this method.
        final MessageInfo[] reply = new MessageInfo[1];
        ApiClient client = new ApiClient();
        client.setListener(new ResponseListener() {
            @Override
            public void onResponse(int requestCode, String resultCode, Object response) {
                // Only the response with this request code and result code is kept, and any other
                // callback is ignored.
                if (requestCode == 1058 && "-30000".equals(resultCode))
                    reply[0] = (MessageInfo) response;
            }
        });
        client.login(account, FileUtils.encode(PASSWORD), false);
        // The boolean result is not checked here. After a timeout, reply[0] is still null, and the
        // next line throws.
        waitFor(() -> reply[0] != null);
        // The login counts as successful only when the reply's category is "10000". Any other
        // reply throws.
        if (reply[0] == null || !"10000".equals(reply[0].getCategory()))
            throw new IllegalStateException("login failed");
        KBBApplication.getInstance().setSession(reply[0].getMessage());
        PrefsHelper prefs = new PrefsHelper(KBBApplication.getInstance());
        prefs.putString("Ssession", reply[0].getMessage());
        prefs.putString("Saccount", account);
        prefs.putString("Spassword", FileUtils.encode(PASSWORD));

        // This one-element array holds the results map for the same reason as reply.
        final java.util.HashMap<?, ?>[] home = new java.util.HashMap<?, ?>[1];
        RequestManager manager = new RequestManager();
        manager.setListener(new InitCallback() {
            @Override
            public void onResult(String code, java.util.HashMap<Integer, Object> results, int failedMethod) {
                if ("-30000".equals(code))
                    home[0] = results;
            }
        });
        // The home request sends its results to the InitCallback, which runs while waitFor idles
        // the looper.
        manager.startRequest("", true);
        waitFor(() -> home[0] != null);
        if (home[0] == null)
            throw new IllegalStateException("the home bundle did not load");
        // The results map is keyed by integer, and entry 1118 is cast to ServerConfig. Two of its
        // values are kept under the preference keys the upload code reads.
        ServerConfig config = (ServerConfig) home[0].get(1118);
        prefs.putString("qiniu_token", config.getProfileUrl());
        prefs.putString("qiniu_downurl", config.getLoginUrl());
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // 500 rounds with a 20 ms sleep each make the 10 s limit, not counting the time the looper
        // and the condition take.
        for (int i = 0; i < 500; i++) {
            // Runs the callbacks posted to the main thread, which is where the network listeners
            // deliver their replies.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(20);
        }
        // The condition is checked once more after the last sleep, so a condition that became true
        // during that sleep still counts.
        return condition.getAsBoolean();
    }
}
