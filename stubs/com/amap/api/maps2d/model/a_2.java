// Stand-in for the AMap 2D map SDK, under the obfuscated name the app calls (com.amap.api.maps2d.model.a_2 =
// BitmapDescriptorFactory): a default pin of a hue, or a view drawn into a bitmap.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class a_2 {
    public static BitmapDescriptor a(float hue) {
        return new BitmapDescriptor(null, hue);
    }

    public static BitmapDescriptor a(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap, 0f);
    }
}
