// Stand-in for the AMap search SDK, under the obfuscated name the app calls (com.amap.api.services.poisearch.c =
// PoiSearch). With no AMap service, the places come from a local list: the file named by the system property
// "amap.poi.file", one place a line as "name|address|latitude|longitude[|type]" (UTF-8, "#" lines skipped).
// b() searches off the main thread and reports on it: places whose name or address contain the keyword, whose
// type (when given) is one of the query's types, and that lie within the bound, nearest first when asked; then
// the query's page. rCode is 0, or 27 when the list cannot be read.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class c {
    public static final int ERROR_IO = 27;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final f query;
    private g bound;
    private e listener;

    /**
     * The context is neither kept nor read: places come only from the local list, whereas AMap's
     * PoiSearch searches AMap's online service.
     */
    public c(Context context, f query) {
        this.query = query;
    }

    public void a(e listener) {
        this.listener = listener;
    }

    public void a(g bound) {
        this.bound = bound;
    }

    public void b() {
        final int page = query.page;
        final int pageSize = query.pageSize;
        final g searchBound = bound;
        new Thread(new Runnable() {
            @Override
            public void run() {
                b_2 result;
                int code = 0;
                try {
                    result = search(page, pageSize, searchBound);
                } catch (IOException ex) {
                    result = null;
                    code = ERROR_IO;
                }
                final b_2 r = result;
                final int rCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.a(r, rCode);
                        }
                    }
                });
            }
        }, "poi-search").start();
    }

    private b_2 search(int page, int pageSize, final g searchBound) throws IOException {
        List<String> types = query.types.length() == 0 ? null : Arrays.asList(query.types.split("\\|"));
        final List<PoiItem> found = new ArrayList<PoiItem>();
        final List<Float> distances = new ArrayList<Float>();
        String path = System.getProperty("amap.poi.file");
        if (path != null && path.length() > 0) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    String[] parts = line.split("\\|");
                    if (parts.length < 4) {
                        continue;
                    }
                    String name = parts[0].trim();
                    String address = parts[1].trim();
                    double latitude;
                    double longitude;
                    try {
                        latitude = Double.parseDouble(parts[2].trim());
                        longitude = Double.parseDouble(parts[3].trim());
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    // The query's city takes no part in the matching, so a place anywhere in the
                    // list can be found; AMap uses the city to choose the area it searches.
                    if (query.keyword.length() > 0 && !name.contains(query.keyword) && !address.contains(query.keyword)) {
                        continue;
                    }
                    if (types != null && parts.length > 4 && !types.contains(parts[4].trim())) {
                        continue;
                    }
                    float distance = 0f;
                    if (searchBound != null) {
                        float[] out = new float[1];
                        Location.distanceBetween(searchBound.center.b(), searchBound.center.a(), latitude, longitude, out);
                        distance = out[0];
                        if (distance > searchBound.radius) {
                            continue;
                        }
                    }
                    found.add(new PoiItem(name, address, new LatLonPoint(latitude, longitude)));
                    distances.add(distance);
                }
            } finally {
                reader.close();
            }
        }
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < found.size(); i++) {
            order.add(i);
        }
        if (searchBound != null && searchBound.distanceSort) {
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer x, Integer y) {
                    return Float.compare(distances.get(x), distances.get(y));
                }
            });
        }
        ArrayList<PoiItem> pageItems = new ArrayList<PoiItem>();
        for (int i = page * pageSize; i < Math.min(found.size(), (page + 1) * pageSize); i++) {
            pageItems.add(found.get(order.get(i)));
        }
        int pageCount = (found.size() + pageSize - 1) / pageSize;
        return new b_2(query, pageCount, pageItems);
    }
}
