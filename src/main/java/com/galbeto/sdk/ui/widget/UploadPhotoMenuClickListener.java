/*
 * Routes clicks on the upload photo menu by view id. The add button toggles the menu. Each of the
 * four other buttons posts one profile event on the application's event bus and closes the menu.
 * Unmatched ids are ignored.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

import com.galbeto.sdk.events.profile.ProfileBlockEvent;
import com.galbeto.sdk.events.profile.ProfileReportEvent;
import com.galbeto.sdk.events.profile.ProfileShareEvent;
import com.galbeto.sdk.events.profile.ProfileVisitEvent;

class UploadPhotoMenuClickListener implements View.OnClickListener {

    final UploadPhotoMenu menu;

    UploadPhotoMenuClickListener(UploadPhotoMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.galbeto.sdk.ViewIds.btnAdd) {
            this.menu.toggle();
        } else if (id == com.galbeto.sdk.ViewIds.btnFacebook) {
            this.menu.application.getEventBus().post(new ProfileReportEvent());
            this.menu.close();
        } else if (id == com.galbeto.sdk.ViewIds.btnGallery) {
            this.menu.application.getEventBus().post(new ProfileShareEvent());
            this.menu.close();
        } else if (id == com.galbeto.sdk.ViewIds.btnCamera) {
            // Unlike the other branches, this one closes the menu before posting its event.
            this.menu.close();
            this.menu.application.getEventBus().post(new ProfileBlockEvent());
        } else if (v.getId() == com.galbeto.sdk.ViewIds.btnInstagram) {
            this.menu.application.getEventBus().post(new ProfileVisitEvent());
            this.menu.close();
        }
    }
}
