// Small working replacement of the unserved library MVPArms.
package com.jess.arms.base;

import android.support.v7.widget.RecyclerView;

public final class DefaultAdapter {
    /** Detaches the adapter so every holder is recycled. */
    public static void releaseAllHolder(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // MVPArms instead calls onRelease on each child holder and keeps the adapter.
            recyclerView.setAdapter(null);
        }
    }
}
