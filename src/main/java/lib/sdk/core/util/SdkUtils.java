/*
 * Small static helpers for null-or-empty strings and for the activity's status bar colour and icon
 * style.
 */
package lib.sdk.core.util;

import android.app.Activity;
import android.view.View;

public class SdkUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        // Passing false clears every system UI flag on the decor view, not just the
        // light-status-bar flag.
        activity.getWindow().getDecorView().setSystemUiVisibility(light ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }
}
