/*
 * Forwards clicks on a custom menu item view to the fragment's options handler.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {

    private final InstagramPhotosFragment fragment;
    private final MenuItem menuItem;

    MenuItemClickListener(InstagramPhotosFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        // The click is handled exactly like a normal selection of the same menu item.
        fragment.onOptionsItemSelected(menuItem);
    }
}
