/*
 * Same silent reload as CplRefreshTask; it adds only a constructor.
 */
package lib.sdk.core.home;

import com.obrevel.sdk.home_page.SDKHomeActivity;

public class TaskRefreshTask extends CplRefreshTask {
    public TaskRefreshTask(SDKHomeActivity activity) {
        super(activity);
    }
}
