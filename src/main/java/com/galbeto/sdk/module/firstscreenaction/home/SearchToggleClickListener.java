/*
 * Click handler for the search screen's quick-return button that opens the criteria overlay when
 * it is closed and closes it when it is open.
 */
package com.galbeto.sdk.module.firstscreenaction.home;

import android.view.View;

class SearchToggleClickListener implements View.OnClickListener {
    final FirstScreenSearchFragment owner;

    SearchToggleClickListener(FirstScreenSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.isParamsOpen())
            owner.closeDrawer();
        else
            owner.openDrawer();
    }
}
