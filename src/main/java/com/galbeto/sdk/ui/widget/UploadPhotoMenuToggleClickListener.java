/*
 * Click listener that closes the menu through toggle only when it is open. A click on a closed
 * menu does nothing.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class UploadPhotoMenuToggleClickListener implements View.OnClickListener {

    final UploadPhotoMenu menu;

    UploadPhotoMenuToggleClickListener(UploadPhotoMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (this.menu.isOpened()) {
            this.menu.toggle();
        }
    }

}
