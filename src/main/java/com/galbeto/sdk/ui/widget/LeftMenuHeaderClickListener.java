/*
 * Click handler for the left menu header. It posts a new EventBusHolder on the app's event bus and
 * then asks the fragment mediator to show the user's own profile.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

import com.galbeto.sdk.events.EventBusHolder;

class LeftMenuHeaderClickListener implements View.OnClickListener {

    final LeftMenuHeader header;

    LeftMenuHeaderClickListener(LeftMenuHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.app.getEventBus().post(new EventBusHolder());
        header.app.getFragmentMediator().showMyProfile();
    }
}
