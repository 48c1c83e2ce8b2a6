/*
 * Runnable that shows the image at the stored path in the stored view through the shared image
 * helper, passing the default picture resource along with them.
 */
package com.renvofen.seebaby.mediarecord;

import android.widget.ImageView;

import com.elraro.util.ImageHelper;
import com.renvofen.seebaby.R;

class ImageLoadTask implements Runnable {
    final VideoCutActivity cutActivity;
    final ImageView imageView;
    final String imagePath;

    ImageLoadTask(VideoCutActivity activity, ImageView view, String path) {
        cutActivity = activity;
        imageView = view;
        imagePath = path;
    }

    @Override
    public void run() {
        ImageHelper.getInstance().displayDefault(imageView, imagePath, R.drawable.default_pic);
    }
}
