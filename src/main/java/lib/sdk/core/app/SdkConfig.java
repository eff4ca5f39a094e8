/*
 * Settings that SdkCore.init fills in. getHandler makes a new main-looper Handler on each call,
 * which is used to post results to the UI thread.
 */
package lib.sdk.core.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SdkConfig extends SdkCore {
    public Context context;
    public String oaid, serverUrl;
    String appId;

    public String getAppId() {
        return appId;
    }

    public Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
