package android.support.v7.widget;

import android.content.Context;

// Stand-in for the support library's LinearLayoutManager.
public class LinearLayoutManager {
    /**
     * Inert here, unlike the library's layout manager.
     */
    public LinearLayoutManager(Context context) {
    }
}
