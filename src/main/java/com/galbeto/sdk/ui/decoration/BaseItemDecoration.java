/*
 * Gives RecyclerView items even spacing and offers helpers that tell subclasses where an item sits
 * in the grid. On the first getItemOffsets call it reads orientation and span count from the
 * layout manager and caches them in fields. It then sets half the spacing on every side, so two
 * neighbours together are one full spacing apart. The span helpers handle each layout manager
 * kind, and the first/last row and column tests built on them let subclasses change only edge
 * items.
 */
package com.galbeto.sdk.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class BaseItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * halfSpacing uses integer division, so a spacing of 5 gives 2 per side and gaps of 4 between
     * neighbours.
     */
    protected int spacing;
    protected int halfSpacing;

    /**
     * -1 means not read yet; once set, the values are kept, so a later change of layout manager or
     * span count is not seen.
     */
    protected int orientation = -1;
    protected int spanCount = -1;

    public BaseItemDecoration(Context context, @DimenRes int itemOffsetId) {
        spacing = context.getResources().getDimensionPixelSize(itemOffsetId);
        halfSpacing = spacing / 2;
    }

    public BaseItemDecoration(int itemOffset) {
        spacing = itemOffset;
        halfSpacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (orientation == -1) {
            orientation = getOrientation(parent);
        }
        if (spanCount == -1) {
            spanCount = getSpanCount(parent);
        }

        // getSpanCount gives -1 for a null or unknown layout manager; offsets then stay as the
        // superclass set them, and the lookup is retried on the next call.
        if (spanCount < 1) {
            return;
        }

        applySpacing(outRect);
    }

    private void applySpacing(Rect outRect) {
        outRect.top = halfSpacing;
        outRect.bottom = halfSpacing;
        outRect.left = halfSpacing;
        outRect.right = halfSpacing;
    }


    protected int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Grid is checked before Linear because GridLayoutManager extends LinearLayoutManager; the
        // other order would give every grid a span count of 1.
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanCount = 1;
        }
        return spanCount;
    }

    protected int getSpanSize(RecyclerView parent, int pos) {

        int spanSize = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The grid's SpanSizeLookup reports how many spans an item covers; staggered and
            // linear items always count as one.
            spanSize = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(pos);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanSize = 1;
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanSize = 1;
        }
        return spanSize;
    }

    protected int getSpanIndex(RecyclerView parent, int pos) {
        int spanIndex = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Relies on the cached spanCount field, so it needs getItemOffsets to have run first;
            // for staggered layouts, position 7 with 3 spans gives index 1.
            spanIndex = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanIndex(pos, spanCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanIndex = pos % spanCount;
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanIndex = 0;
        }
        return spanIndex;
    }

    protected int getOrientation(RecyclerView parent) {
        int orientaion = RecyclerView.VERTICAL;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            orientaion = ((LinearLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof GridLayoutManager) {
            orientaion = ((GridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            orientaion = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        }
        return orientaion;
    }

    protected boolean isFirstColumn(RecyclerView parent, int pos, int spanIndex) {
        // In a vertical grid the spans run across the screen; in a horizontal one the first column
        // is the items that fit in the first span group from position 0.
        if (orientation == RecyclerView.VERTICAL) {
            return spanIndex == 0;
        } else {
            return pos == 0 || fitsInSpan(pos < spanCount, parent, pos);
        }
    }

    protected boolean isLastColumn(RecyclerView parent, int itemCount, int pos, int spanSize, int spanIndex) {
        if (orientation == RecyclerView.VERTICAL) {
            // With 3 spans, an item at span index 1 covering 2 spans ends at 3 and is in the last
            // column.
            return (spanIndex + spanSize) == spanCount;
        } else {
            return fitsInSpanFrom(pos >= (itemCount - spanCount), parent, itemCount, pos, spanIndex);
        }
    }

    protected boolean isFirstRow(RecyclerView parent, int pos, int spanIndex) {
        if (orientation == RecyclerView.VERTICAL) {
            // Mirrors isFirstColumn with the axes swapped.
            return pos == 0 || fitsInSpan(pos < spanCount, parent, pos);
        } else {
            return spanIndex == 0;
        }
    }

    protected boolean isLastRow(RecyclerView parent, int itemCount, int pos, int spanSize, int spanIndex) {
        if (orientation == RecyclerView.VERTICAL) {
            return fitsInSpanFrom(pos >= (itemCount - spanCount), parent, itemCount, pos, spanIndex);
        } else {
            return (spanIndex + spanSize) == spanCount;
        }
    }

    // True when the items from 0 to pos together take no more than one full span row
    private boolean fitsInSpan(boolean willFit, RecyclerView parent, int pos) {
        // When willFit is false the loop is skipped; with 3 spans and sizes 2,1,1, position 1
        // totals 3 and fits, but position 2 totals 4 and does not.
        int totalSpanSize = 0;
        if (willFit) {
            for (int i = pos; i >= 0; --i) {
                totalSpanSize += getSpanSize(parent, i);
            }
        }
        return willFit && totalSpanSize <= spanCount;
    }

    // True when the items from pos to the end fit into the spans left after spanIndex
    private boolean fitsInSpanFrom(boolean willFit, RecyclerView parent, int itemCount, int pos, int spanIndex) {
        // With 10 items, 3 spans and all sizes 1, position 9 at index 0 totals 1 and fits in 3.
        // Position 8 at index 2 totals 2 but has only 1 span left, so it does not fit.
        int totalSpanSize = 0;
        if (willFit) {
            for (int i = pos; i < itemCount; ++i) {
                totalSpanSize += getSpanSize(parent, i);
            }
        }
        return willFit && totalSpanSize <= (spanCount - spanIndex);
    }

}
