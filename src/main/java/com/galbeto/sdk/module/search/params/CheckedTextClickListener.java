/*
 * Makes the three filter checks act as a single-choice group: a tap clears all three, checks the
 * tapped view, then copies every check state into the owner's search data, so exactly one flag
 * ends true. searchData must have been set by onSearchLoaded first.
 */
package com.galbeto.sdk.module.search.params;

import android.view.View;
import android.widget.Checkable;

class CheckedTextClickListener implements View.OnClickListener {

    final SearchOnineSelectorChecktext owner;

    CheckedTextClickListener(SearchOnineSelectorChecktext checktext) {
        owner = checktext;
    }

    @Override
    public void onClick(View v) {
        owner.resetChecks();
        Checkable check = (Checkable) v;
        check.setChecked(true);
        owner.searchData.setOnlyNew(owner.newOnlyCheck.isChecked());
        owner.searchData.setOnline(owner.onlineCheck.isChecked());
        owner.searchData.setSearchAll(owner.searchAllCheck.isChecked());
    }

}
