/*
 * Forwards photo taps to the adapter's photoClickListener, read at click time, and ignores them
 * while it is null.
 */
package com.galbeto.sdk.ui.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {

    final LikeOrNotPhotoAdapter outer;

    PhotoClickListener(LikeOrNotPhotoAdapter outer1){
        outer = outer1;
    }

    @Override
    public void onClick(View view) {
        if (outer.photoClickListener != null) {
            outer.photoClickListener.onClick(view);
        }
    }

}
