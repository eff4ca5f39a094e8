/*
 * Runs the SDK home screen. The static launch method stores the oaid in shared preferences, sets
 * the current user and starts the activity. onCreate binds the views, attaches one shared task
 * adapter to the RecyclerView, creates the HomePresenter and requests any runtime permissions the
 * PermissionCallback lists that are not yet granted. The permission result goes to that callback's
 * onGranted or onDenied. The presenter and the refresh tasks take this activity as their
 * constructor argument. Its public methods switch between the loading, error and content layouts,
 * fill the list from the answer or CPL task list, and show or hide the red dots.
 */
package com.obrevel.sdk.home_page;

import lib.sdk.core.app.SdkConfig;
import lib.sdk.core.app.SdkCore;
import lib.sdk.core.base.BaseActivity;
import lib.sdk.core.base.PermissionResultListener;
import lib.sdk.core.home.CplRefreshTask;
import lib.sdk.core.home.CustomerServiceClickListener;
import lib.sdk.core.home.HomeDataHolder;
import lib.sdk.core.home.HomePresenter;
import lib.sdk.core.home.PermissionCallback;
import lib.sdk.core.home.TaskListAdapter;
import lib.sdk.core.home.TaskRefreshTask;
import lib.sdk.core.permission.PermissionHelper;
import lib.sdk.core.util.SdkUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_search.SearchCPLActivity;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.daily_sign.DailySignActivity;
import com.obrevel.sdk.my_task.MyTaskActivity;
import com.obrevel.sdk.user.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SDKHomeActivity extends BaseActivity implements View.OnClickListener, PermissionResultListener {
    /**
     * Created in onCreate; onClick and onResume use it, and the search and tab branches read
     * presenter.dataHolder.homeData, so those clicks assume home data has loaded.
     */
    public HomePresenter presenter;
    public View loadingView, netErrorLayout, successLayout, failButton,
            headRightButton, signRedDot, myTaskRedDot, emptyView, tabsLayout, answerTaskButton, cplTaskButton;
    public PartTransparentLayout transparentLayout;
    public RecyclerView recyclerView;
    /**
     * One adapter serves both tabs; switching tabs swaps its data with setData instead of creating
     * a new adapter.
     */
    public TaskListAdapter taskAdapter = new TaskListAdapter();
    public PermissionHelper permissionHelper;
    /**
     * Read only in onResume. It starts false, so resuming triggers no load until it is set to
     * true.
     */
    public boolean needRefresh;


    /**
     * Any exception in the first block, such as SdkCore.instance not being an SdkConfig, logs an
     * error and returns before the user is set or the activity is started.
     */
    public static void launch(Activity context, String userId, String oaid) {
        try {
            SdkConfig config = (SdkConfig) SdkCore.instance;
            config.oaid = oaid;
            // 存入缓存
            PreferenceManager.getDefaultSharedPreferences(config.context)
                    .edit().putString("obrevel_sdk_oaid", config.oaid).apply();
        } catch (Exception e) {
            SdkCore.logError("初始化异常 请确认是否调用init方法");
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUser_id(userId);
        UserInfo.initUserInfo(userInfo);
        Intent intent = new Intent(context, SDKHomeActivity.class);
        context.startActivity(intent);
        SdkCore.logInfo("appId:" + ((SdkConfig) SdkCore.instance).getAppId() + " userId:" + userId + " oaid:" + oaid);
    }

    /**
     * With no home data, customer_service becomes "", so the view is hidden; it is shown with a
     * click listener only for non-empty text.
     */
    public static void initCustomerService(View service) {
        SdkHomeModelBean homeData = HomeDataHolder.homeData;
        String customer_service = homeData != null ? homeData.customer_service : "";
        if (SdkUtils.isEmpty(customer_service)) {
            service.setVisibility(View.GONE);
        } else {
            service.setVisibility(View.VISIBLE);
            service.setOnClickListener(new CustomerServiceClickListener());
        }
    }

    /**
     * Each call posts a new task 500 ms later on the SDK handler, so repeated calls queue several
     * refreshes rather than replacing one.
     */
    public void scheduleCplRefresh() {
        ((SdkConfig) SdkCore.instance).getHandler().postDelayed(new CplRefreshTask(this), 500);
    }

    public void scheduleTaskRefresh() {
        ((SdkConfig) SdkCore.instance).getHandler().postDelayed(new TaskRefreshTask(this), 500);
    }

    @Override
    public void onClick(View v) {
        // onCreate registers this listener only on the head left button and the fail button.
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            // Retrying after a network error passes true, the same flag used on the first resume.
            presenter.load(true);
        } else if (id == R.id.layout_search) {
            // The search screen gets the merged list from getAllTask, answer tasks then CPL tasks,
            // plus the separate recommend list.
            SearchCPLActivity.launch(this, presenter.dataHolder.homeData.getAllTask(),
                    presenter.dataHolder.homeData.recommend_list);
        } else if (id == R.id.layout_daily_sign) {
            DailySignActivity.launch(this);
            // Stores today's date as "yyyy-MM-dd" in local time. updateSignRedDot compares against
            // the same key and format, so the red dot stays hidden for the rest of the day.
            String today;
            try {
                today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            } catch (Exception e) {
                e.printStackTrace();
                today = null;
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("date_last_daily_sign_click", today).apply();
        } else if (id == R.id.layout_my_task) {
            MyTaskActivity.launch(this);
            // The my-task dot is hidden on this screen as soon as the user opens the task list.
            myTaskRedDot.setVisibility(View.GONE);
        } else if (id == R.id.btn_answer_task) {
            // Nothing happens when the tapped tab is already selected, so repeated taps neither
            // reset the list nor schedule extra refreshes.
            if (!answerTaskButton.isSelected()) {
                taskAdapter.setData(presenter.dataHolder.homeData.task_list);
                answerTaskButton.setSelected(true);
                cplTaskButton.setSelected(false);
            }
        } else if (id == R.id.btn_cpl_task) {
            if (!cplTaskButton.isSelected()) {
                taskAdapter.setData(presenter.dataHolder.homeData.cpl_list);
                cplTaskButton.setSelected(true);
                answerTaskButton.setSelected(false);
                // Only switching to the CPL tab schedules a CPL refresh; switching to the answer
                // tab does not.
                scheduleCplRefresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_sdk_home);
        SdkUtils.setStatusBarColor(this, R.color.pale_white);
        SdkUtils.setLightStatusBar(this, true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        transparentLayout = findViewById(R.id.layout_part_transparent);
        emptyView = findViewById(R.id.empty_view);
        headRightButton = findViewById(R.id.btn_head_layout_right);
        signRedDot = findViewById(R.id.symbol_red_dot_daily_sign);
        myTaskRedDot = findViewById(R.id.symbol_red_dot_my_task);
        tabsLayout = findViewById(R.id.layout_tabs);
        answerTaskButton = findViewById(R.id.btn_answer_task);
        cplTaskButton = findViewById(R.id.btn_cpl_task);
        // The answer tab starts selected, so updateTaskList shows task_list when both lists exist
        // until the user picks CPL.
        answerTaskButton.setSelected(true);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(taskAdapter);
        // The adapter gets the empty view so it can control it while its data changes.
        taskAdapter.emptyView = emptyView;
        presenter = new HomePresenter(this);
        // The permission block below reads the helper's activity and callback fields directly and
        // casts the callback back to PermissionCallback.
        permissionHelper = new PermissionHelper(this, new PermissionCallback(this));
        // 申请尚未授予的权限
        Activity activity = permissionHelper.activity;
        String[] permissions = ((PermissionCallback) permissionHelper.callback).getPermissions();
        // missing stays null below API 23, so older devices go straight to onGranted. For example,
        // if permissions is {A, B} and only A is granted, missing is {B}. onPermissionCheck runs,
        // then only B is requested.
        String[] missing = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> list = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            if (list.size() > 0) {
                missing = list.toArray(new String[list.size()]);
            }
        }
        if (missing != null && missing.length > 0) {
            ((PermissionCallback) permissionHelper.callback).onPermissionCheck();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This request code must equal the one checked in onRequestPermissionsResult, or
                // the result falls through to super.
                activity.requestPermissions(missing, 210330);
            }
        } else {
            ((PermissionCallback) permissionHelper.callback).onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ((PermissionCallback) permissionHelper.callback).onPermissionCheck();
        // onPermissionCheck above runs for every request code, before this check.
        if (requestCode == 210330) {
            // An empty grantResults array, as when the request is interrupted, counts as not
            // granted.
            boolean allGranted = grantResults.length > 0;
            // One denial is enough: {GRANTED, DENIED} sets allGranted to false, breaks the loop
            // and calls onDenied.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    break;
                }
            }
            PermissionCallback callback = (PermissionCallback) permissionHelper.callback;
            if (allGranted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
            return;
        }
        // Results for other request codes go to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The red dot shows when today's "yyyy-MM-dd" differs from the last daily sign click, or when
     * forceShow is true. If no click has been stored, the stored value is null, so the dot shows.
     */
    public void updateSignRedDot(boolean forceShow) {
        String today;
        try {
            today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            today = null;
        }
        // today is null only if formatting threw. In that case this line throws
        // NullPointerException.
        boolean show = !today.equals(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("date_last_daily_sign_click", null));
        // forceShow shows the dot even when the user has already clicked daily sign today.
        signRedDot.setVisibility(show || forceShow ? View.VISIBLE : View.GONE);
    }

    public void updateTaskList(SdkHomeModelBean homeData) {
        // Tabs appear only when both lists are non-empty, and the selected tab then picks the
        // list. Otherwise the tabs are hidden and the one available list is used. For example, an
        // empty task_list with three CPL tasks shows cpl_list. The selected tab is left unchanged,
        // so a later load with both lists restores that tab.
        if (homeData.haveCplTask() && homeData.haveAnswerTask()) {
            tabsLayout.setVisibility(View.VISIBLE);
            if (!cplTaskButton.isSelected()) {
                taskAdapter.setData(homeData.task_list);
            } else {
                taskAdapter.setData(homeData.cpl_list);
            }
        } else {
            tabsLayout.setVisibility(View.GONE);
            if (!homeData.haveCplTask()) {
                // When neither list has tasks, task_list is passed as it is, which may be null or
                // empty.
                taskAdapter.setData(homeData.task_list);
            } else {
                taskAdapter.setData(homeData.cpl_list);
            }
        }
    }

    public void setMyTaskRedDot(boolean show) {
        myTaskRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * showNetError, showLoading and showContent each leave exactly one of the three layouts
     * visible.
     */
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the part-transparent overlay, and only a second press leaves the
        // screen.
        if (transparentLayout.getVisibility() == View.VISIBLE) {
            transparentLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Flips to false only on a resume that actually loads, so the first real load gets true and
     * later ones get false.
     */
    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            presenter.load(firstResume);
            firstResume = false;
        }
    }
}
