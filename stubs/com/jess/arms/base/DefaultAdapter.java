// Small working replacement of the unserved library MVPArms: adapter helper (releases a list's holders).
package com.jess.arms.base;

import android.support.v7.widget.RecyclerView;

public final class DefaultAdapter {
    private DefaultAdapter() {
    }

    /** Detaches the adapter so every holder is recycled; safe when the view or its adapter is null. */
    public static void releaseAllHolder(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.setAdapter(null);
        }
    }
}
