package com.galbeto.sdk.ui;

import android.support.v4.widget.DrawerLayout;

class MediatorDrawerListener extends DrawerLayout.SimpleDrawerListener {
    final FragmentMediator mediator;

    MediatorDrawerListener(FragmentMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // the keyboard of the current screen would cover the drawer
        if (newState == DrawerLayout.STATE_DRAGGING || newState == DrawerLayout.STATE_SETTLING) {
            mediator.hideKeyboard();
        }
    }
}
