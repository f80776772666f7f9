/*
 * Turns a tap on a menu list row into a selection on MenuFragment by looking up that row's entry
 * in its menuTypes list.
 */
package com.galbeto.sdk.module.firstscreenaction.home;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final MenuFragment owner;

    SearchItemClickListener(MenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is used as an index into menuTypes, so the list must line up with
        // the rows shown.
        owner.onItemSelected(owner.menuTypes.get(position));
    }
}
