/*
 * Checks that PickCache keeps pages of pickup rows per type, with their totals, and hands them
 * back after LocalStore.clearAll. It also checks that rows are kept apart by the Schoolid config
 * value. The picks helper builds rows, and savePicks stores a page whose rows appear in the
 * background. The stored helper polls queryPickups until the expected count shows. getPicks,
 * getPickTotal and getPickRemaining then read the saved data back.
 */
package com.elraro.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elraro.entity.UserProfile;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pick-up screen's pages kept by PickCache in the pickup table of UserDatabaseHelper, read back
 * as PickUpActivity.loadTabData does when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class PickCacheTest {

    /**
     * Builds one row per id, all with the given status and the same confirm time; the baby name is
     * the id behind a fixed prefix, so a row read back can be matched to its id.
     */
    private static ArrayList<UserProfile> picks(int status, String... ids) {
        ArrayList<UserProfile> list = new ArrayList<UserProfile>();
        for (String id : ids) {
            UserProfile pick = new UserProfile();
            pick.setPickupId(id);
            pick.setBabyName("宝宝" + id);
            pick.setStatus(status);
            pick.setConfirmTime("2026-12-10 17:05:00");
            list.add(pick);
        }
        return list;
    }

    /** The rows of a type once the store's background writes have given that many (bounded). */
    private static ArrayList<UserProfile> stored(int type, int size) throws InterruptedException {
        ArrayList<UserProfile> rows = LocalStore.queryPickups(type);
        // Re-reads every 20 ms for up to 200 tries, about 4 seconds, then returns whatever is
        // there, so a wrong count shows up in the caller's assertion instead of as a timeout.
        for (int i = 0; i < 200 && rows.size() != size; i++) {
            Thread.sleep(20);
            rows = LocalStore.queryPickups(type);
        }
        return rows;
    }

    @Test
    public void pagesComeBackFromTheDatabase() throws Exception {
        LocalStore.clearAll();
        // The third argument is the page and the fourth is what getPickTotal later returns. Page 2
        // for type 1 then adds one row to the two from page 1, giving 3, and the total becomes 13.
        PickCache.savePicks(1, picks(2, "11", "12"), 1, 12);
        assertEquals(2, stored(1, 2).size());
        PickCache.savePicks(1, picks(1, "13"), 2, 13);
        assertEquals(3, stored(1, 3).size());
        PickCache.savePicks(2, picks(2, "21"), 1, 21);
        assertEquals(1, stored(2, 1).size());

        // memory and database let go, as a change of school does
        LocalStore.clearAll();
        ArrayList<UserProfile> back = PickCache.getPicks(1);
        assertEquals(3, back.size());
        // The order of the rows is not fixed here, so the row with id 11 is picked from the first
        // two; its baby name and confirm time come back through getNickname and getJob.
        UserProfile confirmed = back.get(0).getId().equals("11") ? back.get(0) : back.get(1);
        assertEquals("宝宝11", confirmed.getNickname());
        assertEquals("2026-12-10 17:05:00", confirmed.getJob());
        assertEquals(13, PickCache.getPickTotal(1));
        assertEquals(2, PickCache.getPickRemaining(1));

        // a refresh (page 1) replaces the rows of its type only
        PickCache.savePicks(1, picks(1, "14"), 1, 14);
        assertEquals("14", stored(1, 1).get(0).getId());
        assertEquals(1, stored(2, 1).size());
    }

    @Test
    public void eachSchoolKeepsItsOwnPicks() throws Exception {
        // The current Schoolid is saved and put back in finally, so the other tests keep their
        // school.
        String school = LocalStore.getConfig().getString("Schoolid");
        try {
            LocalStore.getConfig().putString("Schoolid", "test-a");
            LocalStore.clearAll();
            PickCache.savePicks(1, picks(1, "31"), 1, 31);
            assertEquals(1, stored(1, 1).size());

            LocalStore.getConfig().putString("Schoolid", "test-b");
            LocalStore.clearAll();
            assertTrue(PickCache.getPicks(1).isEmpty());
            // -1 is the total for a type that has nothing saved under the current school.
            assertEquals(-1, PickCache.getPickTotal(1));
        } finally {
            LocalStore.getConfig().putString("Schoolid", school);
            LocalStore.clearAll();
        }
    }
}
