/*
 * Routes a click on a view that stands in for a menu item through the fragment's options-menu
 * handling, as if that item had been chosen.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.MenuItem;
import android.view.View;

class FbSelectAllClickListener implements View.OnClickListener {
    final FacebookPhotosFragment fragment;
    final MenuItem item;

    FbSelectAllClickListener(FacebookPhotosFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        fragment.onOptionsItemSelected(item);
    }
}
