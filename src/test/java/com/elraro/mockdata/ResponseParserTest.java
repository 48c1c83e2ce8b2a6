/*
 * Checks ResponseParser against the replies HttpUtil.post gets for the login, home bundle and
 * pickup list requests, each body built by JsonRequestBuilder. The login helper posts 1058 with
 * the encoded password and parses the reply. loginTeacher then keeps the reply's session in
 * KBBApplication. The paged test shows that a request with an empty session is refused, so
 * loginTeacher has to run before the home and paged requests.
 */
package com.elraro.mockdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.api.request.HttpUtil;
import com.elraro.entity.BannerItem;
import com.elraro.entity.NamedLink;
import com.elraro.entity.ShippingInfo;
import com.elraro.entity.UserProfile;
import com.elraro.entity.dto.Group;
import com.elraro.entity.dto.ItemCollection;
import com.elraro.entity.dto.MessageInfo;
import com.elraro.entity.dto.PagedItems;
import com.elraro.entity.dto.ServerConfig;
import com.elraro.entity.dto.Style;
import com.elraro.util.ActionCodes;
import com.elraro.util.FileUtils;
import com.elraro.util.KBBApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server stand-in's replies to the requests the tasks send, parsed into what the screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    /** 1058 as LoginTask sends it from the login screen. */
    private static MessageInfo login(String account, String password) throws Exception {
        // The raw password goes through FileUtils.encode first, which is the encoding
        // FileUtilsTest checks.
        return ResponseParser.parseLoginResult(new JSONObject(HttpUtil.post("/user/login", "1058",
                JsonRequestBuilder.login(account, FileUtils.encode(password), false))));
    }

    /** Logs the seeded teacher in and keeps the session, as LoginResponseTask does. */
    static void loginTeacher() throws Exception {
        MessageInfo info = login("13800000001", "123456");
        assertEquals("10000", info.getCategory());
        // Stores the session the later posts in this class depend on; the paged test shows that an
        // empty session gets category 104.
        KBBApplication.getInstance().setSession(info.getMessage());
    }

    @Test
    public void loginGivesTheSessionOrWhatToShow() throws Exception {
        MessageInfo ok = login("13800000001", "123456");
        assertEquals("10000", ok.getCategory());
        // A successful login carries a 32-character session.
        assertEquals(32, ok.getSession().length());
        // phone not checked yet (13800000003 until some test checks it): CheckActivity goes on
        // with the session of this reply
        MessageInfo check = ResponseParser.parseLoginResult(new JSONObject("{\"returncode\": \"10001\", "
                + "\"message\": \"请先验证手机号\", \"status\": \"\", \"body\": {\"sessionid\": \"s1\"}}"));
        assertEquals("10001", check.getCategory());
        assertEquals("s1", check.getSession());
        MessageInfo wrong = login("13800000001", "654321");
        // A wrong password gives result code 100003 with its text in getSubtitle, and is not read
        // through getCategory.
        assertEquals("100003", wrong.getResultCode());
        assertEquals("账号或密码错误", wrong.getSubtitle());
    }

    @Test
    public void homeBundleGivesWhatTheHomeScreenReads() throws Exception {
        loginTeacher();
        // Request 1118 takes an empty body; its profile and login URLs are the upload token and
        // upload base that ArchivesActivityTest passes to the record screens.
        ServerConfig config = ResponseParser.parseSysInit(new JSONObject(HttpUtil.post("/sys/init", "1118", "")));
        assertEquals("10000", config.getCode());
        assertFalse(config.getProfileUrl().isEmpty()); // the upload token HomeDataUpdater keeps
        assertFalse(config.getLoginUrl().isEmpty()); // where uploads are served

        Style user = ResponseParser.parseUserInfo(new JSONObject(HttpUtil.post("/userinfo/init", "1059", "")));
        assertEquals("10000", user.getCode());
        assertFalse(user.getFont().isEmpty()); // kept as myself_userid
        // The chat login is the user id from getFont with "im" put in front.
        assertEquals("im" + user.getFont(), user.getX()); // the chat login

        ItemCollection schools = ResponseParser.parseSchoolList(new JSONObject(HttpUtil.post("/school/list", "1060", "")));
        ShippingInfo school = schools.getItems().get(0);
        assertEquals("1001", school.getName());
        assertEquals("阳光幼儿园", school.getPhone());
        assertFalse(school.getRemark().isEmpty()); // the school's chat group

        // The first school's getName value is its id, sent to buildSchoolId for request 1061; the
        // detail returned repeats that id as its title and the getPhone value as its subtitle.
        Group info = ResponseParser.parseTeacherInfo(new JSONObject(HttpUtil.post("/school/info", "1061",
                JsonRequestBuilder.buildSchoolId(school.getName()))));
        assertEquals("10000", info.getCode());
        assertFalse(info.isLeader());
        BannerItem detail = info.getDetail();
        assertEquals(school.getName(), detail.getTitle());
        assertEquals(school.getPhone(), detail.getSubtitle());
        // contains relies on NamedLink.equals, so the members must hold a link with this action
        // code, empty text and 0.
        assertTrue(info.getMembers().contains(new NamedLink(ActionCodes.ydCode003000, "", 0)));
    }

    @Test
    public void pagedListGoesOnFromTheCursor() throws Exception {
        // With an empty session, the reply has category 104 and no items.
        KBBApplication.getInstance().setSession("");
        PagedItems expired = ResponseParser.parsePickupList(new JSONObject(HttpUtil.post("/pickup/2.6", "1078",
                JsonRequestBuilder.buildPickupList("", 0, 1, -1, 1))));
        assertEquals("104", expired.getCategory());
        assertTrue(expired.getItems().isEmpty());

        loginTeacher();
        PagedItems first = ResponseParser.parsePickupList(new JSONObject(HttpUtil.post("/pickup/2.6", "1078",
                JsonRequestBuilder.buildPickupList("", 0, 1, -1, 1))));
        assertEquals(1, first.getItems().size());
        UserProfile newest = first.getItems().get(0);
        // The reply's page number is the id of its one row, and it is sent back as the fourth
        // argument for the next page.
        assertEquals(newest.getId(), "" + first.getPageNumber());
        PagedItems second = ResponseParser.parsePickupList(new JSONObject(HttpUtil.post("/pickup/2.6", "1078",
                JsonRequestBuilder.buildPickupList("", 0, 1, first.getPageNumber(), 2))));
        UserProfile older = second.getItems().get(0);
        // Ids compare as integers: the next page holds a smaller id, so the pages run from newest
        // to older.
        assertTrue(Integer.parseInt(older.getId()) < Integer.parseInt(newest.getId()));
        assertFalse(older.getNickname().isEmpty()); // the baby's name the list shows
    }
}
