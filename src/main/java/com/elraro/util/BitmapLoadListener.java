/*
 * Adapts an image-loader completion event to a BitmapCallback. It reports the key given at
 * construction instead of the loaded URI, so callers can match each result to their own request.
 */
package com.elraro.util;

import android.graphics.Bitmap;
import android.view.View;

class BitmapLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final BitmapCallback listener;
    final String key;
    final ImageHelper owner;

    BitmapLoadListener(ImageHelper owner, BitmapCallback listener, String key) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A failed decode or a missing callback is skipped without notice.
        if (listener != null && loadedImage != null) {
            listener.onBitmapReady(key, loadedImage);
        }
        super.onLoadingComplete(imageUri, view, loadedImage);
    }
}
