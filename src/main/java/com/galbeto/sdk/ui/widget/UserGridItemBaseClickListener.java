/*
 * Click listener that forwards any click to the grid item's onPhotoClicked, ignoring the clicked
 * view.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class UserGridItemBaseClickListener implements View.OnClickListener {

    final UserGridItemBase base;

    UserGridItemBaseClickListener(UserGridItemBase base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        this.base.onPhotoClicked();
    }

}
