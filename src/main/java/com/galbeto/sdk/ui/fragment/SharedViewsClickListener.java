/*
 * Forwards any click on the shared views to LikeOrNotFragment.refreshSharedViews, with no extra
 * logic of its own.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class SharedViewsClickListener implements View.OnClickListener{

    final LikeOrNotFragment fragment;

    SharedViewsClickListener(LikeOrNotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshSharedViews();

    }
}
