/*
 * Callback that receives a decoded bitmap together with the key it was requested under.
 */
package com.elraro.util;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(String url, Bitmap bitmap);
}
