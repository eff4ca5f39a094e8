/*
 * Reloads home data without the loading view, reading activity.presenter when it runs, so a
 * swapped presenter is used.
 */
package lib.sdk.core.home;

import com.obrevel.sdk.home_page.SDKHomeActivity;

public class CplRefreshTask implements Runnable {
    private final SDKHomeActivity activity;

    public CplRefreshTask(SDKHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.presenter.load(false);
    }
}
