/*
 * Static slot for the last successfully loaded home data, shared app-wide.
 */
package lib.sdk.core.home;

import com.obrevel.sdk.home_page.SdkHomeModelBean;

public class HomeDataHolder {
    public static SdkHomeModelBean homeData;
}
