package com.galbeto.sdk.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given height between the items of a vertical list.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;

    public DividerDecoration(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = height;
        }
    }
}
