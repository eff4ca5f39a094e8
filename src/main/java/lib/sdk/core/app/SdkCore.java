/*
 * Entry point: init builds an SdkConfig from the application context, the app id and the server
 * URL, then publishes it as the static instance, replacing any earlier one. The log helpers tag
 * their output "ObrevelSdk".
 */
package lib.sdk.core.app;

import android.content.Context;
import android.util.Log;

public class SdkCore {
    public static SdkCore instance;

    public static void init(Context context, String appId, String serverUrl) {
        SdkConfig config = new SdkConfig();
        config.context = context.getApplicationContext();
        config.appId = appId;
        config.serverUrl = serverUrl;
        instance = config;
    }

    public static void logInfo(String msg) {
        Log.i("ObrevelSdk", msg);
    }

    public static void logError(String msg) {
        Log.e("ObrevelSdk", msg);
    }
}
