/*
 * Writes a file of nearby places, sets a device position and opens the record's place picker as
 * publishing does before any place is chosen. It waits until the places are listed and clicks the
 * first one, then checks the last broadcast the application sent for that place's name and
 * coordinates.
 */
package com.renvofen.seebaby.map;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.DynamicTestSession;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Places: the record's place picker lists the places near the device (POI stand-in) and sends the one picked. */
@RunWith(RobolectricTestRunner.class)
public class AMapSelectActivityTest {

    @Test
    public void nearestPlaceIsListedFirstAndSentWhenPicked() throws Exception {
        DynamicTestSession.login();
        // Each line is name|address|latitude|longitude|kind, read through the file named by the
        // amap.poi.file property.
        File places = File.createTempFile("places", ".txt");
        Files.write(places.toPath(), ("天河城|天河路208号|23.1325|113.3222|购物\n"
                + "体育中心|天河路299号|23.1380|113.3240|建筑\n"
                + "白云机场|机场路|23.3924|113.2988|建筑\n").getBytes(StandardCharsets.UTF_8));
        // The device is at 23.1320,113.3220. The first place differs by only 0.0005 and 0.0002,
        // and the others are farther away, so it should be listed first.
        System.setProperty("amap.location", "23.1320,113.3220");
        System.setProperty("amap.poi.file", places.getPath());
        try {
            // as PublishLifeRecordActivity opens it before any place is chosen
            final AMapSelectActivity picker = Robolectric.buildActivity(AMapSelectActivity.class,
                    new Intent(KBBApplication.getInstance(), AMapSelectActivity.class).putExtra("empty", true)).setup().get();
            // Four rows means the header, the "no place" row and at least two places.
            DynamicTestSession.await(() -> picker.poiListView.getRefreshableView().getAdapter().getCount() >= 4);
            // row 0 is the list's header, row 1 the "no place" row, then the places
            picker.poiListView.getRefreshableView().performItemClick(null, 2, 2);

            // The picker reports the chosen place by broadcast rather than by an activity result,
            // so the newest broadcast is read.
            List<Intent> sent = Shadows.shadowOf(KBBApplication.getInstance()).getBroadcastIntents();
            Intent place = sent.get(sent.size() - 1);
            assertEquals("com.seebaby.record.location.sect", place.getAction());
            assertEquals("天河城", place.getStringExtra("address_name"));
            assertEquals(23.1325, place.getDoubleExtra("address_latitude", 0), 1e-9);
            assertEquals(113.3222, place.getDoubleExtra("address_longitude", 0), 1e-9);
        } finally {
            // Both properties and the temporary file are removed even when an assertion fails.
            System.clearProperty("amap.location");
            System.clearProperty("amap.poi.file");
            places.delete();
        }
    }
}
