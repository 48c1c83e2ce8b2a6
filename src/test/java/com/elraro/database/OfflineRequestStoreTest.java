/*
 * Checks that the home bundle fetched online comes back from the offline store with the same
 * values. A login session is set first. One RequestManager fetches the bundle through startRequest
 * and reports it to the shared listener. A second RequestManager then calls loadCachedData and
 * reports to the same listener. The results map is the only state the two runs share, and each
 * run's entry is removed before the next run so every key check sees one run.
 */
package com.elraro.database;

import static org.junit.Assert.assertEquals;

import com.api.request.HttpUtil;
import com.api.request.InitCallback;
import com.api.request.RequestManager;
import com.elraro.entity.dto.Group;
import com.elraro.entity.dto.ItemCollection;
import com.elraro.entity.dto.MessageInfo;
import com.elraro.entity.dto.Style;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.FileUtils;
import com.elraro.util.KBBApplication;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home bundle (1118, 1059, 1060, 1061) HomeActivity loads through RequestManager, kept in
 * offline.db and shown from there the next time the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineRequestStoreTest {

    /**
     * Filled by the listener and keyed by result code; the test expects the single key "-30000"
     * after each run.
     */
    private final HashMap<String, HashMap<Integer, Object>> results = new HashMap<String, HashMap<Integer, Object>>();

    private final InitCallback listener = new InitCallback() {
        @Override
        public void onResult(String code, HashMap<Integer, Object> objects, int failedMethod) {
            synchronized (results) {
                // Copies the map so that later changes to the map the caller passed in do not
                // reach the assertions.
                results.put(code, new HashMap<Integer, Object>(objects));
            }
        }
    };

    @Test
    public void homeBundleComesBackFromTheStore() throws Exception {
        MessageInfo login = ResponseParser.parseLoginResult(new JSONObject(HttpUtil.post("/user/login", "1058",
                JsonRequestBuilder.login("13800000001", FileUtils.encode("123456"), false))));
        KBBApplication.getInstance().setSession(login.getSession());
        RequestManager online = new RequestManager();
        online.setListener(listener);
        online.startRequest("", true);
        // Polls at most 500 times, 20 ms apart, which is about 10 seconds, for the online
        // callback; if none comes, the key check below fails.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("[-30000]", results.keySet().toString());
        HashMap<Integer, Object> fresh = results.remove("-30000");
        assertEquals(4, fresh.size());

        RequestManager offline = new RequestManager();
        offline.setListener(listener);
        // The results are checked right after this call with no polling, so the cached bundle has
        // to be delivered by the time it returns.
        offline.loadCachedData();
        assertEquals("[-30000]", results.keySet().toString());
        HashMap<Integer, Object> kept = results.remove("-30000");
        // The 1059 font must equal the fresh copy's; the 1060 and 1061 entries must both carry
        // school "1001".
        assertEquals(((Style) fresh.get(1059)).getFont(), ((Style) kept.get(1059)).getFont());
        assertEquals("1001", ((ItemCollection) kept.get(1060)).getItems().get(0).getName());
        assertEquals("1001", ((Group) kept.get(1061)).getDetail().getTitle());
    }
}
