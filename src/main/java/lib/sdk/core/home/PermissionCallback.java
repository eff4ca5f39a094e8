/*
 * Handles the permission check for the home activity. The overlay goes up while the check runs and
 * a grant takes it down. Both a grant and a denial set needRefresh, and a denial leaves the
 * overlay showing.
 */
package lib.sdk.core.home;

import android.Manifest;
import android.view.View;

import com.obrevel.sdk.home_page.SDKHomeActivity;

import lib.sdk.core.permission.PermissionHelper;

public class PermissionCallback implements PermissionHelper.Listener {
    private final SDKHomeActivity activity;

    public PermissionCallback(SDKHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads no activity state, so the tests can call it on an instance built with null.
     */
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public void onPermissionCheck() {
        activity.transparentLayout.setVisibility(View.VISIBLE);
    }

    public void onGranted() {
        activity.transparentLayout.setVisibility(View.GONE);
        activity.needRefresh = true;
    }

    public void onDenied() {
        activity.needRefresh = true;
    }
}
