/*
 * Refreshes the menu's matches counter whenever the matches data source reports a change, ignoring
 * the source and lists it is given.
 */
package com.galbeto.sdk.module.firstscreenaction.home;

import java.util.List;

import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;
import tn.network.core.models.data.MatchesUser;

class MatchesUpdateListener implements DataListener<List<MatchesUser>> {
    final MenuFragment menu;

    MatchesUpdateListener(MenuFragment menu) {
        this.menu = menu;
    }

    @Override
    public void onDataChanged(DataSource<List<MatchesUser>> source, List<MatchesUser> list,
                         List<MatchesUser> list1, List<MatchesUser> list2) {

        // selectItem recomputes the MATCHES item's counter and redraws the list; it does not
        // change what is selected.
        menu.selectItem("MATCHES");
    }
}
