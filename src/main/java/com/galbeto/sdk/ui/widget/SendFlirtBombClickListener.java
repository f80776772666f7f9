/*
 * Records a tracking event for every click on the flirt-bomb confirm button. sendFlirtBomb runs
 * only when the user list returns non-null users.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class SendFlirtBombClickListener implements View.OnClickListener {

    final SendFlirtBombButton button;

    SendFlirtBombClickListener(SendFlirtBombButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.application.getTracker().trackEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_FLIRTBOMB_OK);
        if (button.userList.getUsers() != null) {
            button.sendFlirtBomb();
        }
    }

}
