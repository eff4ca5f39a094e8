/*
 * Binds every adapter row at once into a vertical scrolling list and ignores the layout manager,
 * unlike the support library, which lays out and recycles rows lazily.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

// Stand-in for the support library's RecyclerView: the adapter's rows, top to bottom, scrolling.
public class RecyclerView extends ScrollView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
    }

    public void setAdapter(Adapter adapter) {
        adapter.rows = (ViewGroup) getChildAt(0);
        adapter.notifyDataSetChanged();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private ViewGroup rows;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (rows != null) {
                rows.removeAllViews();
                for (int i = 0; i < getItemCount(); i++) {
                    VH holder = onCreateViewHolder(rows, 0);
                    onBindViewHolder(holder, i);
                    rows.addView(holder.itemView);
                }
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
