/*
 * Passes a tap straight to the presenter's action listener as onActionClick(); the tapped view
 * itself is not read.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final ChatForProfile presenter;

    ActionClickListener(ChatForProfile presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.actionListener.onActionClick();
    }
}
