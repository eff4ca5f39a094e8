/*
 * Search screen over task lists handed in by another activity. launch packs the full and
 * recommended lists into the intent, and onCreate reads them back and lists the recommended ones.
 * Every edit of the search box refilters the full list, and an empty box brings the recommended
 * list back.
 */
package com.obrevel.sdk.cpl_search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;

import lib.sdk.core.base.BaseActivity;
import lib.sdk.core.home.TaskListAdapter;

public class SearchCPLActivity extends BaseActivity implements TextWatcher {
    private ArrayList<TaskBean> allTasks, recommendList;
    private TaskListAdapter adapter;

    /**
     * Both lists travel as Serializable extras, so every TaskBean in them must serialize.
     */
    public static void launch(Activity activity, ArrayList<TaskBean> allTasks, ArrayList<TaskBean> recommendList) {
        activity.startActivity(new Intent(activity, SearchCPLActivity.class)
                .putExtra("all", allTasks).putExtra("recommend", recommendList));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = showList(R.string.search);
        // Precondition: the activity is started through launch, since afterTextChanged walks
        // allTasks with no null check.
        allTasks = (ArrayList<TaskBean>) getIntent().getSerializableExtra("all");
        recommendList = (ArrayList<TaskBean>) getIntent().getSerializableExtra("recommend");
        EditText searchBox = findViewById(R.id.et_search);
        searchBox.setVisibility(View.VISIBLE);
        searchBox.addTextChangedListener(this);
        adapter.setData(recommendList);
    }

    @Override
    public void afterTextChanged(Editable keyword) {
        ArrayList<TaskBean> found = new ArrayList<>();
        for (TaskBean task : allTasks) {
            // A case-sensitive substring match on app_name, and tasks without a name never match;
            // typing "Star" keeps StarQuiz and StarRun but not Match3.
            if (task.app_name != null && task.app_name.contains(keyword)) {
                found.add(task);
            }
        }
        adapter.setData(keyword.length() == 0 ? recommendList : found);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
