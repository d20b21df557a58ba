/*
 * Spaces grid cells evenly by splitting the spacing between the left and right offsets of each
 * column. Every row except the first gets a top gap.
 */
package com.dradetix.android.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Even spacing between grid cells, inner edges only (includeEdge is unused). */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, as during removal, gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % mSpanCount;
        // With 3 columns and 30 px spacing, the columns get left/right offsets of 0/20, 10/10 and
        // 20/0. Every cell then loses 20 px in width, and each gap between columns is 30 px.
        outRect.left = column * mSpacing / mSpanCount;
        outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
        if (position >= mSpanCount) {
            outRect.top = mSpacing;
        }
    }
}
