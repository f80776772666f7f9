/*
 * Click handler for the empty favorites state that sends the user to search through the fragment's
 * mediator.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class FavoritesEmptyClickListener implements View.OnClickListener {
    final FavoritesFragment2 fragment;

    FavoritesEmptyClickListener(FavoritesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentMediator().showSearch();
    }
}
