/*
 * Robolectric tests that drive SDKHomeActivity end to end against a local HTTP server. init starts
 * the server once and points SdkCore at it, and open and loaded launch the home screen from a host
 * activity. await pumps the main looper until the result posted by the background load has run.
 * screen and rows flatten what is visible into strings such as "content answer sign mine service
 * |StarQuiz +50 进行中", which the tests compare as a whole.
 */
package com.obrevel.sdk.home_page;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.user.UserInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import lib.sdk.core.app.SdkConfig;
import lib.sdk.core.app.SdkCore;
import lib.sdk.core.home.HomePresenter;
import lib.sdk.core.home.PermissionCallback;

@RunWith(RobolectricTestRunner.class)
public class SDKHomeActivityTest {
    /** README's start. */
    @RunWith(RobolectricTestRunner.class)
    public static class HostAppExample {
        /**
         * Uses the server and user given as the system properties "server" and "user", and prints
         * the resulting screen instead of asserting it.
         */
        @Test
        public void run() throws Exception {
            SdkCore.init(RuntimeEnvironment.getApplication(), "demo", System.getProperty("server"));
            ActivityController<SDKHomeActivity> home = open(System.getProperty("user"), false);
            // Two zero results answer request 210330 with both permissions granted, because
            // PERMISSION_GRANTED is 0.
            home.get().onRequestPermissionsResult(210330, null, new int[2]);
            home.pause().resume();
            await(() -> !home.get().loadingView.isShown());
            System.out.println(screen(home.get()));
        }
    }

    /**
     * Shared by all tests and started only once. HomeServer is looked up by name on the classpath
     * and given port 0, so the system picks a free port.
     */
    static HttpServer server;
    String loads = "";

    @Before
    public void init() throws Exception {
        if (server == null) {
            server = (HttpServer) Class.forName("HomeServer").getMethod("start", int.class).invoke(null, 0);
        }
        // Runs before every test, which resets SdkCore.instance and the serverUrl that some tests
        // overwrite.
        SdkCore.init(RuntimeEnvironment.getApplication(), "demo", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * With granted set, the host's application holds both permissions before launch. launch only
     * records the intent, which is then run through create, start and resume.
     */
    static ActivityController<SDKHomeActivity> open(String user, boolean granted) {
        Activity host = Robolectric.setupActivity(Activity.class);
        if (granted) {
            shadowOf(host.getApplication()).grantPermissions(new PermissionCallback(null).getPermissions());
        }
        SDKHomeActivity.launch(host, user, "o1");
        return Robolectric.buildActivity(SDKHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    static SDKHomeActivity loaded(String user) throws Exception {
        SDKHomeActivity a = open(user, true).get();
        await(() -> !a.loadingView.isShown());
        return a;
    }

    /**
     * Builds and starts the next activity recorded as started from a, using the class named in its
     * intent.
     */
    static Activity next(Activity a) throws Exception {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), running the main looper's queued work each
     * time so that results posted from the loader thread get handled. It fails if done is still
     * false at the end.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The first child of R.id.rv is the row container built by the RecyclerView here. The result
     * starts with "empty" when the empty view shows, followed by "|" and each row's text.
     */
    static String rows(Activity a) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) a.findViewById(R.id.rv)).getChildAt(0);
        String s = a.findViewById(R.id.empty_view).isShown() ? "empty" : "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            s += "|" + ((TextView) rows.getChildAt(i)).getText();
        }
        return s;
    }

    /**
     * The tab part appears only while the tabs are shown and names the selected tab; each red dot
     * and the service button add one word.
     */
    static String screen(SDKHomeActivity a) {
        return (a.loadingView.isShown() ? "loading" : a.netErrorLayout.isShown() ? "net error" : "content")
                + (!a.tabsLayout.isShown() ? "" : a.answerTaskButton.isSelected() ? " answer" : " cpl")
                + (a.signRedDot.isShown() ? " sign" : "") + (a.myTaskRedDot.isShown() ? " mine" : "")
                + (a.headRightButton.isShown() ? " service" : "") + " " + rows(a);
    }

    /**
     * Swaps in a presenter that appends each load's showLoading flag to loads, for example "true
     * false ", before loading as usual.
     */
    SDKHomeActivity recorded(SDKHomeActivity a) {
        a.presenter = new HomePresenter(a) {
            @Override
            public void load(boolean showLoading) {
                loads += showLoading + " ";
                super.load(showLoading);
            }
        };
        return a;
    }

    /**
     * Advances the main looper's clock and runs whatever falls due, so delayed posts can be
     * tested.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void launchNeedsInitThenKeepsOaidAndUser() throws Exception {
        // Without SdkCore.init, launch must start nothing.
        SdkCore.instance = null;
        Activity host = Robolectric.setupActivity(Activity.class);
        SDKHomeActivity.launch(host, "1001", "o1");
        assertNull(shadowOf(host).getNextStartedActivity());
        init();
        SDKHomeActivity.launch(host, "1001", "o1");
        assertTrue(next(host) instanceof SDKHomeActivity);
        // The oaid ends up both in the config and under obrevel_sdk_oaid in the default
        // preferences, and the user id ends up in UserInfo.
        assertEquals("o1 o1 1001", ((SdkConfig) SdkCore.instance).oaid + " " + PreferenceManager
                .getDefaultSharedPreferences(host).getString("obrevel_sdk_oaid", null) + " " + UserInfo.userInfo.user_id);
    }

    @Test
    public void homeShowsTheUsersTasksOrNetError() throws Exception {
        SDKHomeActivity a = loaded("1001");
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertEquals("content answer sign mine service |StarQuiz +50 进行中|ShotKing +120 报名", screen(a));
        ((SdkConfig) SdkCore.instance).serverUrl = "http://127.0.0.1:1";
        SDKHomeActivity b = loaded("1002");
        assertTrue(screen(b).startsWith("net error"));
        init();
        b.failButton.performClick();
        await(() -> !b.loadingView.isShown());
        assertEquals("content sign |DailyQuiz +30 已完成|Survey +80 重新上传", screen(b));
    }

    @Test
    public void tabsSwitchListsAndCplReloadsLater() throws Exception {
        SDKHomeActivity a = recorded(loaded("1001"));
        a.cplTaskButton.performClick();
        assertTrue(screen(a).contains("cpl sign mine service |StarRun +800 审核中|Match3 +500 报名"));
        // The silent reload after the tab switch fires at exactly 500 ms, not at 499.
        idleFor(499);
        assertEquals("", loads);
        idleFor(1);
        assertEquals("false ", loads);
        // User 1003 gets content with no tabs, no my-task dot, no service button and an empty
        // list.
        assertEquals("content sign empty", screen(loaded("1003")));
    }

    @Test
    public void missingPermissionsAreAskedUnderTheOverlay() throws Exception {
        ActivityController<SDKHomeActivity> home = open("1001", false);
        SDKHomeActivity a = home.get();
        assertEquals(210330, shadowOf(a).getLastRequestedPermission().requestCode);
        assertTrue(a.transparentLayout.isShown());
        // With one permission denied the overlay stays up, yet the resume still loads content.
        a.onRequestPermissionsResult(210330, null, new int[]{0, -1});
        home.pause().resume();
        await(() -> !a.loadingView.isShown());
        assertTrue(screen(a).startsWith("content") && a.transparentLayout.isShown());
        // An empty result array, as Android gives when the request is interrupted, leaves the
        // overlay up; only all-granted results hide it.
        a.onRequestPermissionsResult(210330, null, new int[0]);
        assertTrue(a.transparentLayout.isShown());
        a.onRequestPermissionsResult(210330, null, new int[2]);
        assertFalse(a.transparentLayout.isShown());
    }

    @Test
    public void backHidesTheOverlayThenCloses() {
        SDKHomeActivity a = open("1001", false).get();
        // Back first only hides the overlay; the head's left button then finishes the activity.
        a.onBackPressed();
        assertTrue(!a.transparentLayout.isShown() && !a.isFinishing());
        a.findViewById(R.id.maintab_activity_head_left_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void onlyTheFirstResumeAfterTheAnswerShowsLoading() throws Exception {
        ActivityController<SDKHomeActivity> home = open("1001", false);
        SDKHomeActivity a = recorded(home.get());
        home.pause().resume();
        a.onRequestPermissionsResult(210330, null, new int[2]);
        home.pause().resume().pause().resume();
        a.scheduleTaskRefresh();
        idleFor(500);
        // Expects exactly three recorded loads, with only the first showing the loading view, once
        // the scheduled refresh's 500 ms have passed.
        assertEquals("true false false ", loads);
        await(() -> screen(a).startsWith("content"));
    }

    @Test
    public void searchShowsMatchesOrTheRecommendList() throws Exception {
        SDKHomeActivity a = loaded("1001");
        a.findViewById(R.id.layout_search).performClick();
        Activity search = next(a);
        TextView box = search.findViewById(R.id.et_search);
        // Before any typing the screen lists the recommended tasks. "Star" matches across all
        // tasks, and clearing the box returns to the recommended list.
        assertEquals("|Match3 +500 报名", rows(search));
        box.setText("Star");
        assertEquals("|StarQuiz +50 进行中|StarRun +800 审核中", rows(search));
        box.setText("");
        assertEquals("|Match3 +500 报名", rows(search));
    }

    @Test
    public void dailySignHidesItsDotForTheDay() throws Exception {
        SDKHomeActivity a = loaded("1002");
        a.findViewById(R.id.layout_daily_sign).performClick();
        assertEquals("每日签到", next(a).getTitle());
        // Opening daily sign stores today's ISO date under date_last_daily_sign_click; afterwards
        // the dot follows the flag passed to updateSignRedDot.
        assertEquals(LocalDate.now().toString(),
                PreferenceManager.getDefaultSharedPreferences(a).getString("date_last_daily_sign_click", null));
        a.updateSignRedDot(false);
        assertFalse(a.signRedDot.isShown());
        a.updateSignRedDot(true);
        assertTrue(a.signRedDot.isShown());
    }

    @Test
    public void myTasksListsTheUsersOwnAndHidesItsDot() throws Exception {
        SDKHomeActivity a = loaded("1001");
        a.findViewById(R.id.layout_my_task).performClick();
        // The my-task dot hides on click, and the next screen lists only the user's own tasks.
        assertFalse(a.myTaskRedDot.isShown());
        assertEquals("|StarQuiz +50 进行中|StarRun +800 审核中", rows(next(a)));
    }

    @Test
    public void customerServiceOpensTheLink() throws Exception {
        SDKHomeActivity a = loaded("1001");
        a.headRightButton.performClick();
        // The service button opens the link taken from the home data.
        assertEquals("https://example.com/kf", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
