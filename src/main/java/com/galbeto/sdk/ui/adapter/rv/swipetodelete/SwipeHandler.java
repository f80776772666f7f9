/*
 * Receives the view holder whose row a swipe gesture has completed on.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import android.support.v7.widget.RecyclerView;

public interface SwipeHandler {
    void onSwiped(RecyclerView.ViewHolder holder);
}
