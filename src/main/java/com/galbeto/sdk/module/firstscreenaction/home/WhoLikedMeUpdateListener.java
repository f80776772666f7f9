/*
 * Refreshes the menu's matches counter on any who-liked-me data change, because that counter adds
 * who-liked-me users to matches.
 */
package com.galbeto.sdk.module.firstscreenaction.home;

import java.util.List;

import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;
import tn.network.core.models.data.WhoLikedMeUser;

class WhoLikedMeUpdateListener implements DataListener<List<WhoLikedMeUser>> {
    final MenuFragment menu;

    WhoLikedMeUpdateListener(MenuFragment menu) {
        this.menu = menu;
    }

    @Override
    public void onDataChanged(DataSource<List<WhoLikedMeUser>> source, List<WhoLikedMeUser> list,
                         List<WhoLikedMeUser> list1, List<WhoLikedMeUser> list2) {

        menu.selectItem("MATCHES");
    }
}
