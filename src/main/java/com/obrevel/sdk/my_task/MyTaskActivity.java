/*
 * Lists the tasks flagged mine from the last loaded home data, under the my_task title; the list
 * is built once in onCreate.
 */
package com.obrevel.sdk.my_task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;

import lib.sdk.core.base.BaseActivity;
import lib.sdk.core.home.HomeDataHolder;

public class MyTaskActivity extends BaseActivity {
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyTaskActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<TaskBean> mine = new ArrayList<>();
        // Needs a finished home load, because HomeDataHolder.homeData is read without a null
        // check; later loads don't refresh this list.
        for (TaskBean task : HomeDataHolder.homeData.getAllTask()) {
            if (task.mine) {
                mine.add(task);
            }
        }
        showList(R.string.my_task).setData(mine);
    }
}
