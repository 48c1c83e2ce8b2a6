// Stand-in for ShareSDK's framework utilities (m.framework.b.g = R, under its obfuscated name): dp to pixels.
package m.framework.b;

import android.content.Context;

public class g {
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
