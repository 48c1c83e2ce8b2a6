/*
 * Tests the picture picker against a fake gallery. Gallery.install fills a static path list and
 * registers a provider under the MediaStore authority, so the picker's media queries return
 * exactly those files; jpeg writes the small pictures that fill the list. The test uses
 * other_count to take all slots but one, then toggles two pictures. It checks that send stores the
 * picked paths in the preference and broadcasts the completion action.
 */
package com.renvofen.seebaby.picture;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.elraro.entity.LocalFile;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class PicSelectActivityTest {

    /** Stands in for the device's gallery (MediaStore): the given picture files, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by install and query. It is static so the provider instance Robolectric holds
         * reads what the test installed.
         */
        static final ArrayList<String> paths = new ArrayList<String>();

        public static void install(File... pictures) {
            // Cleared first so that paths from an earlier test do not remain.
            paths.clear();
            for (File picture : pictures)
                paths.add(picture.getPath());
            // Registering under MediaStore.AUTHORITY sends every media content URI the picker
            // queries to this provider.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and sort order. Every query returns all installed
         * paths in install order, with _ID values 1, 2 and so on.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (int i = 0; i < paths.size(); i++)
                cursor.addRow(new Object[] {paths.get(i), i + 1});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    public static File jpeg(String name) throws Exception {
        File file = new File(KBBApplication.getInstance().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The name's hash, read as an ARGB colour, fills the picture, so different names normally
        // give different file contents.
        bitmap.eraseColor(name.hashCode());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * The gallery's pictures are offered; with one slot left (49 of 50 taken elsewhere) the
     * second pick is refused, and "send" hands the picked path back as the publish screen reads it.
     */
    @Test
    public void picksWithinTheLimitAndHandsThemBack() throws Exception {
        File first = jpeg("a.jpg"), second = jpeg("b.jpg");
        Gallery.install(first, second);
        Intent intent = new Intent(KBBApplication.getInstance(), PicSelectActivity.class)
                .putStringArrayListExtra("checked_list", new ArrayList<String>()).putExtra("other_count", 49)
                .putExtra("yuantu", false);
        final PicSelectActivity picker = Robolectric.buildActivity(PicSelectActivity.class, intent).setup().get();
        // The adapter is filled asynchronously, so the test waits until both gallery rows are in
        // it.
        assertTrue(waitFor(() -> picker.adapter != null && picker.adapter.getCount() == 2));
        GridView grid = (GridView) picker.findViewById(R.id.gridView);

        // getView with a null convert view inflates a fresh cell. Its toggle still acts on the
        // adapter's item, which the assertions below read.
        picker.adapter.getView(0, null, grid).findViewById(R.id.toggle_button).performClick();
        picker.adapter.getView(1, null, grid).findViewById(R.id.toggle_button).performClick();
        // The 49 pictures taken elsewhere plus this first pick make 50, the limit, so the second
        // pick is refused.
        assertTrue(((LocalFile) picker.adapter.getItem(0)).isSelected());
        assertFalse(((LocalFile) picker.adapter.getItem(1)).isSelected());

        picker.findViewById(R.id.btn_send).performClick();
        // The preference holds each picked path followed by a comma; here there is one path.
        assertEquals(first.getPath() + ",", new PrefsHelper(null).getString("PictureSelectcomlete"));
        // The last broadcast sent is the one the send button produced.
        Intent done = Shadows.shadowOf(KBBApplication.getInstance()).getBroadcastIntents()
                .get(Shadows.shadowOf(KBBApplication.getInstance()).getBroadcastIntents().size() - 1);
        assertEquals("activity.PicselectActivity.Selectcomlete", done.getAction());
        assertTrue(picker.isFinishing());
    }
}
