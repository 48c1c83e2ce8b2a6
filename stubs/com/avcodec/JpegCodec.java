// Stand-in for the native JPEG scaler (com.avcodec.JpegCodec), done with android.graphics: the picture is
// decoded (sub-sampled while it is far too big), turned by the given rotation, scaled so its longer side is at
// most maxSide, and written as JPEG (quality 85) to dst. scalePic/addPic return the size of the written file,
// or a negative code: -1 unreadable source, -2 unwritable destination. addPic, the queued form PicZoomManager's
// thread uses, also reports the end of the compression as the native codec does, through
// PicZoomManager.setCompressedPath(src, dst), posted to the calling thread's looper so it comes after the caller
// has marked src pending.
package com.avcodec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.elraro.util.image.PicZoomManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class JpegCodec {

    public int init() {
        return 0;
    }

    public int addPic(final String src, final String dst, int rotation, int maxSide) {
        int ret = scalePic(src, dst, rotation, maxSide);
        if (ret >= 0) {
            Runnable done = new Runnable() {
                public void run() {
                    PicZoomManager.getInstance().setCompressedPath(src, dst);
                }
            };
            if (Looper.myLooper() != null) {
                new Handler(Looper.myLooper()).post(done);
            } else {
                done.run();
            }
        }
        return ret;
    }

    public int scalePic(String src, String dst, int rotation, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return -1;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return -1;
        }
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        if (rotation % 360 != 0) {
            matrix.postRotate(rotation);
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try {
            File out = new File(dst);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            OutputStream stream = new FileOutputStream(out);
            try {
                if (!result.compress(Bitmap.CompressFormat.JPEG, 85, stream)) {
                    return -2;
                }
            } finally {
                stream.close();
            }
            return (int) Math.max(1, out.length());
        } catch (IOException e) {
            return -2;
        } finally {
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
        }
    }

    public void release() {
    }
}
