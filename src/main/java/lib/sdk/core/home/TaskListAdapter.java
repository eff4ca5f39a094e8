/*
 * Adapter that draws each task as one plain TextView reading "name reward state", for example
 * "ShotKing +120 报名". It shows a separate empty view whenever there are no items.
 */
package lib.sdk.core.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View emptyView;
    private ArrayList<TaskBean> data;

    public void setData(ArrayList<TaskBean> list) {
        data = list;
        // emptyView must be set before the first call; a null or empty list counts as zero items
        // and makes the empty view visible.
        emptyView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskBean task = data.get(position);
        // The first matching state check wins, and its result indexes R.array.task_states. A task
        // that matches none gets 6, so the array needs at least seven entries.
        int state = task.isSignState() ? 0 : task.isOngoingState() ? 1 : task.isCheckingState() ? 2
                : task.isReUploadState() ? 3 : task.isSuccessState() ? 4 : task.isFailState() ? 5 : 6;
        ((TextView) holder.itemView).setText(task.app_name + " " + task.reward + " "
                + holder.itemView.getResources().getStringArray(R.array.task_states)[state]);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
