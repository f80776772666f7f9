/*
 * Click listener that asks the favorites manager to remove the item's profile from favorites.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class UserFavoriteListItemUnlikeClickListener implements View.OnClickListener {

    final UserFavoriteListItem item;

    UserFavoriteListItemUnlikeClickListener(UserFavoriteListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.item.app.getFavoritesManager().removeFromFavorites(this.item.profile);
    }

}
