/*
 * Fetches the home data and hands it to the activity. load can show the loading view, then
 * requests serverUrl + "/home" on a new thread, parses the JSON with Gson, and posts the result to
 * the main thread. There, show either reports a network error or stores the data and refreshes the
 * list, the red dots and the service button. SdkCore.init and UserInfo.initUserInfo must run
 * first.
 */
package lib.sdk.core.home;

import android.net.Uri;

import com.google.gson.Gson;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.home_page.SdkHomeModelBean;
import com.obrevel.sdk.user.UserInfo;

import java.io.InputStreamReader;
import java.net.URL;

import lib.sdk.core.app.SdkConfig;
import lib.sdk.core.app.SdkCore;

public class HomePresenter {
    public HomeDataHolder dataHolder = new HomeDataHolder();
    private final SDKHomeActivity activity;

    public HomePresenter(SDKHomeActivity activity) {
        this.activity = activity;
    }

    public void load(boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        SdkConfig config = (SdkConfig) SdkCore.instance;
        new Thread(() -> {
            SdkHomeModelBean data = null;
            // The query carries app_id, user_id and oaid in that order, for example
            // .../home?app_id=demo&user_id=1001&oaid=o1.
            try (InputStreamReader reader = new InputStreamReader(new URL(Uri.parse(config.serverUrl + "/home").buildUpon()
                    .appendQueryParameter("app_id", config.getAppId()).appendQueryParameter("user_id", UserInfo.userInfo.user_id)
                    .appendQueryParameter("oaid", config.oaid).toString()).openStream(), "UTF-8")) {
                data = new Gson().fromJson(reader, SdkHomeModelBean.class);
            } catch (Exception e) {
                // Any failure leaves data null, so show reports a network error; this covers a bad
                // URL, a refused connection, an HTTP error status and malformed JSON.
                SdkCore.logError("加载失败 " + e);
            }
            // The lambda below needs an effectively final copy of data.
            SdkHomeModelBean result = data;
            config.getHandler().post(() -> show(result));
        }).start();
    }

    private void show(SdkHomeModelBean data) {
        if (data == null) {
            activity.showNetError();
            return;
        }
        HomeDataHolder.homeData = data;
        activity.showContent();
        activity.updateTaskList(data);
        activity.setMyTaskRedDot(data.show_my_task_red_dot);
        activity.updateSignRedDot(data.show_sign_red_dot);
        SDKHomeActivity.initCustomerService(activity.headRightButton);
    }
}
