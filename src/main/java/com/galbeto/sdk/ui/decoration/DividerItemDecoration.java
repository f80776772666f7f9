/*
 * Starts from the base half spacing on every side and then adjusts items at the edges. Items in
 * the first row get full spacing on top and items in the last row get full spacing on the bottom,
 * while items in the first and last column lose their outer left or right spacing.
 */
package com.galbeto.sdk.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends BaseItemDecoration {

    public DividerItemDecoration(Context context, @DimenRes int itemOffsetId) {
        super(context, itemOffsetId);
    }

    public DividerItemDecoration(int itemOffset) {
        super(itemOffset);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = parent.getLayoutManager().getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        int spanSize = getSpanSize(parent, itemPosition);
        int spanIndex = getSpanIndex(parent, itemPosition);
        applyOffsets(outRect, parent, itemCount, itemPosition, spanSize, spanIndex);
    }

    /**
     * With spacing 16, a first-row item gets top 16 and bottom 8, and the next row adds top 8, so
     * rows are 16 apart and 16 from the outer top edge; inner columns meet at 8+8.
     */
    protected void applyOffsets(Rect outRect, RecyclerView parent, int itemCount, int itemPosition, int spanSize, int spanIndex) {
        if (isFirstRow(parent, itemPosition, spanIndex)) {
            outRect.top = spacing;
        }
        if (isFirstColumn(parent, itemPosition, spanIndex)) {
            outRect.left = 0;
        }
        if (isLastColumn(parent, itemCount, itemPosition, spanSize, spanIndex)) {
            outRect.right = 0;
        }
        if (isLastRow(parent, itemCount, itemPosition, spanSize, spanIndex)) {
            outRect.bottom = spacing;
        }
    }
}
