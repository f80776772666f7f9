/*
 * Routes clicks in a sent-photo row by view id. The image opens the photo and the upsell button
 * starts payment; any other id is ignored.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.ViewIds;

class SentImageClickListener implements View.OnClickListener {
    final SentImageItem item;

    SentImageClickListener(SentImageItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.sent_photo) {
            item.onShowAllPhotosClicked();
        } else if (v.getId() == ViewIds.up_to_view_button) {
            item.onViewSentPhotosClicked();
        }
    }
}
