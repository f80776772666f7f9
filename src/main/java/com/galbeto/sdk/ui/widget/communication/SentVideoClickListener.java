/*
 * Routes clicks in a sent-video row by view id. The video section opens the video and the upsell
 * button starts payment; any other id is ignored.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.ViewIds;

class SentVideoClickListener implements View.OnClickListener {
    final SentVideoItem owner;

    SentVideoClickListener(SentVideoItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.sent_video) {
            owner.onShowAllVideosClicked();
        } else if (v.getId() == ViewIds.up_to_view_button) {
            owner.onUpToViewClicked();
        }
    }
}
