/*
 * Adds a fixed bottom offset, in the pixels passed in, under every item and leaves the other sides
 * of the rectangle untouched.
 */
package com.galbeto.sdk.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BottomOffsetItemDecoration extends RecyclerView.ItemDecoration {

    private final int bottom;

    public BottomOffsetItemDecoration(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottom;
    }
}
