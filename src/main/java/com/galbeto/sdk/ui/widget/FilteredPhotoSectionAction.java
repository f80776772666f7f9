/*
 * Image-load callback that tells the FilteredUserPhotoSection it was built with that its photo has
 * loaded. It overrides only onSuccess, so every other outcome keeps EmptyImageCallback's
 * behaviour.
 */
package com.galbeto.sdk.ui.widget;

import com.galbeto.sdk.listeners.EmptyImageCallback;

class FilteredPhotoSectionAction extends EmptyImageCallback {

    final FilteredUserPhotoSection section;

    FilteredPhotoSectionAction(FilteredUserPhotoSection section) {
        this.section = section;
    }

    @Override
    public void onSuccess() {
        section.onPhotoLoaded();
    }
}
