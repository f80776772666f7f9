/*
 * Works like the divider version, but items in the outer columns get full spacing on the left and
 * right instead of zero, so every outer edge matches the inner gaps.
 */
package com.galbeto.sdk.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;

public class SpacingItemDecoration extends DividerItemDecoration {

    public SpacingItemDecoration(Context context, @DimenRes int itemOffsetId) {
        super(context, itemOffsetId);
    }

    public SpacingItemDecoration(int itemOffset) {
        super(itemOffset);
    }

    @Override
    protected void applyOffsets(Rect outRect, RecyclerView parent, int itemCount, int itemPosition, int spanSize, int spanIndex) {
        super.applyOffsets(outRect, parent, itemCount, itemPosition, spanSize, spanIndex);
        boolean isFirstColumn = isFirstColumn(parent, itemPosition, spanIndex);
        boolean isLastColumn = isLastColumn(parent, itemCount, itemPosition, spanSize, spanIndex);
        // Overwrites the zeros the superclass set; in a two-column grid with spacing 16, the left
        // item gets left 16 and right 8, the right item left 8 and right 16.
        if (isFirstColumn) {
            outRect.left = spacing;
        }
        if (isLastColumn) {
            outRect.right = spacing;
        }
    }

}
