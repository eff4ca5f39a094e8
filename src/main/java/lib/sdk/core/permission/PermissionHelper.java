/*
 * Keeps the activity and listener it is built with; it requests nothing itself, and Listener
 * declares no methods.
 */
package lib.sdk.core.permission;

import android.app.Activity;

public class PermissionHelper {
    public Activity activity;
    public Listener callback;

    public PermissionHelper(Activity activity, Listener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public interface Listener {
    }
}
