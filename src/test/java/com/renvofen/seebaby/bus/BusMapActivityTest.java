/*
 * Builds the bus map with the title extra and waits until the buses have loaded. It then checks
 * the title, the map's laid-out height, the bus info text and the refresh interval. Advancing the
 * main looper by one second starts the position request. The test reads the private marker field
 * by reflection once it has been set.
 */
package com.renvofen.seebaby.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.c;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** School bus: the buses (1197), the refresh interval (1205) and the position (1206) on the map. */
@RunWith(RobolectricTestRunner.class)
public class BusMapActivityTest {

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void busIsShownAndItsPositionRefreshedOnTheMap() throws Exception {
        DynamicTestSession.login();
        // as HomeItemClickListener opens it
        final BusMapActivity map = Robolectric.buildActivity(BusMapActivity.class,
                new Intent(KBBApplication.getInstance(), BusMapActivity.class).putExtra("title", "校车")).setup().get();
        DynamicTestSession.await(() -> map.hasBus);
        assertEquals("1号校车", ((TextView) map.findViewById(R.id.chat_title)).getText().toString());
        // on a 480x800 screen the map gets room
        assertTrue(map.findViewById(R.id.map).getHeight() > 200);
        // Labels and values alternate line by line: driver, teacher and plate, each label above
        // its value.
        assertEquals("司机\n张师傅 13900000001\n跟车老师\n李老师\n车牌\n粤A12345",
                ((TextView) map.findViewById(R.id.info_content)).getText().toString());
        // the seeded interval, 10 s
        assertEquals(10000, map.busType);

        // a second later the position is asked for and the bus marker placed on the route
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final Field field = BusMapActivity.class.getDeclaredField("locationMarker");
        field.setAccessible(true);
        // The position arrives asynchronously, so the marker field is polled until it is non-null.
        DynamicTestSession.await(() -> field.get(map) != null);
        LatLng at = ((c) field.get(map)).getPosition();
        // Both coordinates must lie in a box about 0.008 by 0.013 wide around the seeded route.
        assertTrue(at.b > 23.129 && at.b < 23.137 && at.c > 113.329 && at.c < 113.342);
    }
}
