/*
 * Base for the list screens: showList replaces the content view with the shared list layout, sets
 * the title, and returns a new adapter already wired to the RecyclerView and to the empty view.
 * Callers must call it before looking up views from that layout.
 */
package lib.sdk.core.base;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obrevel.sdk.R;

import lib.sdk.core.home.TaskListAdapter;

public class BaseActivity extends Activity {
    public TaskListAdapter showList(int title) {
        setContentView(R.layout.obrevel_activity_list);
        setTitle(title);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TaskListAdapter adapter = new TaskListAdapter();
        adapter.emptyView = findViewById(R.id.empty_view);
        recyclerView.setAdapter(adapter);
        return adapter;
    }
}
