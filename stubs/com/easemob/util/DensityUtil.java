// Stand-in for the Easemob IM SDK (com.easemob.util.DensityUtil): dp to pixels with the display's density.
package com.easemob.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
