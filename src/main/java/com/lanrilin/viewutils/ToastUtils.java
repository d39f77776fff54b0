/*
 * Shows tip toasts through one shared TipToast that is reused across calls. The first call builds
 * it with the application context. Every call then shows it and sets its icon and text.
 */
package com.lanrilin.viewutils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Built from the application context, so keeping it static does not hold on to an activity.
     */
    private static TipToast toast;

    /**
     * @param resId    The resource id of the string resource to use.  Can be formatted text.
     */
    public static void showToast(final Context context, final int resIconId, final int resId) {
        if (toast != null) {
            // The visible toast is cancelled before showing it again only below API 14.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                toast.cancel();
            }

        } else {
            toast = TipToast.createTip(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        }
        // On reuse createTip is skipped, so the new icon and text reach the toast only through the
        // two calls below.
        toast.show();
        toast.setIconResource(resIconId);
        toast.setText(resId);
    }

    /**
     * @param text     The text to show. Can be formatted text.
     */
    public static void showToast(final Context context, final int resIconId, final String text) {
        if (toast != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                toast.cancel();
            }
        } else {
            toast = TipToast.createTip(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        toast.show();
        toast.setIconResource(resIconId);
        toast.setText(text);
    }
}
