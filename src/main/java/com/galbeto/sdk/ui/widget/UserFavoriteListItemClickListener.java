/*
 * Click listener that asks the favorites manager to show the item's profile, passing along the
 * item's photo section.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class UserFavoriteListItemClickListener implements View.OnClickListener {

    final UserFavoriteListItem item;

    UserFavoriteListItemClickListener(UserFavoriteListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.item.app.getFavoritesManager().showProfile(this.item.profile, this.item.photoSection);
    }

}
