/*
 * Shows long-duration toasts. The Context overloads accept either a string resource id or text,
 * and the last two methods use the application instance so callers need no Context.
 */
package com.elraro.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Behaves exactly like showToastMessage.
     */
    public static void showToastText(String message) {
        Toast.makeText(KBBApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static void showToastMessage(String message) {
        Toast.makeText(KBBApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}
