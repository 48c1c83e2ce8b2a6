/*
 * Tests saving from the picture viewer. The picture helper writes a JPEG of a given size to the
 * cache and returns its file URI. The viewer is opened on the second of two pictures and paged
 * back to the first. The save button's toast names where the file went, and comparing that file's
 * length with the first picture's shows which picture was saved.
 */
package com.renvofen.seebaby.picture;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureScanActivityTest {

    static String picture(String name, int size) throws Exception {
        File file = new File(KBBApplication.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns a file: URI rather than a plain path, which is the form the viewer's list is
        // given here.
        return file.toURI().toString();
    }

    /**
     * Opened for saving (as the archive and sign screens open it) on the second picture, paged
     * back to the first, the picture on show is the one saved to the phone.
     */
    @Test
    public void pagedPictureSavesToThePhone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ArrayList<String> pictures = new ArrayList<String>();
        // The sizes differ, 16 against 8 pixels, so the two files differ in length and the saved
        // copy can be told apart.
        pictures.add(picture("first.jpg", 16));
        pictures.add(picture("second.jpg", 8));
        Intent intent = new Intent(KBBApplication.getInstance(), PictureScanActivity.class)
                .putExtra("falg_src", 1).putExtra("picture_index", 1).putStringArrayListExtra("picture_list", pictures);
        PictureScanActivity scan = Robolectric.buildActivity(PictureScanActivity.class, intent).setup().get();
        TextView counter = (TextView) scan.findViewById(R.id.pageCounter);
        // The counter is one-based: picture_index 1 out of two pictures shows 2/2.
        assertEquals("2/2", counter.getText().toString());
        scan.viewPager.setCurrentItem(0);
        assertEquals("1/2", counter.getText().toString());

        scan.findViewById(R.id.buttonAction).performClick();
        // The toast text is this prefix followed by the saved file's path, which the next line
        // cuts out.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("图片下载至 ")));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片下载至 ".length()));
        assertEquals(new File(KBBApplication.getInstance().getCacheDir(), "first.jpg").length(), saved.length());
    }
}
