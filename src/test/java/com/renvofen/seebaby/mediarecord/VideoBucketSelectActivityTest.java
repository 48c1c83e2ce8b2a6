/*
 * Fills a content provider, registered under MediaStore's authority, with two videos in different
 * albums, and opens the album list. The test waits for both albums to load, clicks WeiXin and
 * builds the video grid from the intent that click started. It checks that the album's one cell
 * measures with some height, then clicks it. The cutter is started with that video's path.
 * Videos.rows is static and must be set before the provider is queried.
 */
package com.renvofen.seebaby.mediarecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class VideoBucketSelectActivityTest {

    /** Stands in for the device's video gallery (MediaStore): two albums of one video each. */
    public static class Videos extends ContentProvider {
        /**
         * Shared by every query and set by the test before the provider is registered.
         */
        static Object[][] rows;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, selection, arguments and order and returns every row, so each row must
         * have one value per projected column, in the same order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows)
                cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        /**
         * The provider is read only: inserts, deletes and updates change nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Writes the file's own name as its content, so each video file exists and is not empty.
     */
    static File file(String name) throws Exception {
        File file = new File(KBBApplication.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes("UTF-8"));
        }
        return file;
    }

    /** The albums with videos are listed; an album's video opens in the cutter with its path. */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void albumThenVideoOpensTheCutter() throws Exception {
        File camera = file("camera.mp4"), wechat = file("wechat.mp4");
        // projection: bucket_id, bucket_display_name, _data, duration (ms)
        Videos.rows = new Object[][] {{1, "Camera", camera.getPath(), "12000"}, {2, "WeiXin", wechat.getPath(), "8000"}};
        // Queries to MediaStore's authority now reach Videos instead of the device's gallery.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Videos());

        Intent intent = new Intent(KBBApplication.getInstance(), VideoBucketSelectActivity.class).putExtra("leader", false);
        final VideoBucketSelectActivity albums = Robolectric.buildActivity(VideoBucketSelectActivity.class, intent).setup().get();
        // The albums load asynchronously, and two buckets means one for each distinct bucket_id.
        assertTrue(waitFor(() -> albums.buckets != null && albums.buckets.size() == 2));
        // The order of the albums is not assumed, so WeiXin's position is looked up by its label.
        int weixin = "WeiXin".equals(albums.buckets.get(0).label) ? 0 : 1;
        albums.bucketListView.performItemClick(null, weixin, weixin);

        // Built from the intent the album click started, so the grid gets that album's videos.
        VideoSelectActivity videos = Robolectric.buildActivity(VideoSelectActivity.class,
                Shadows.shadowOf(albums).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) videos.findViewById(R.id.gridView);
        // the album's video is a cell of the grid, which GridAdapter sizes with the grid's params
        videos.onWindowFocusChanged(true);
        assertEquals(1, grid.getAdapter().getCount());
        android.view.View cell = grid.getAdapter().getView(0, null, grid);
        // The cell is measured at most 480 wide with an unspecified height, and a height above 0
        // shows that the cell takes space in the grid.
        cell.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.AT_MOST),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        assertTrue(cell.getMeasuredHeight() > 0);
        grid.performItemClick(null, 0, 0);
        Intent cut = Shadows.shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoCutActivity.class.getName(), cut.getComponent().getClassName());
        // The path must be the WeiXin row's file, which shows the grid listed only the chosen
        // album.
        assertEquals(wechat.getPath(), cut.getStringExtra("videoPath"));
    }
}
