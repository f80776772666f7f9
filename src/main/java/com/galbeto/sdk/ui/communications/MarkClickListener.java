/*
 * Passes a tap to the presenter's action listener as onMarkClick(), ignoring which view was
 * tapped.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class MarkClickListener implements View.OnClickListener {

    final ChatForProfile presenter;

    MarkClickListener(ChatForProfile presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.actionListener.onMarkClick();
    }
}
