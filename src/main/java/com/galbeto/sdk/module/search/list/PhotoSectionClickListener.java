/*
 * Click handler for a row's media section. It casts the tapped view to UserPhotoSection, reads the
 * profile bound to it and forwards that to the owner's onMediaClick, so it works only on views
 * that are UserPhotoSection instances.
 */
package com.galbeto.sdk.module.search.list;

import android.view.View;

import com.galbeto.sdk.ui.widget.UserPhotoSection;

import tn.network.core.models.data.profile.Profile;

class PhotoSectionClickListener implements View.OnClickListener {

    final BaseSearchListItemSingleMedia owner;

    PhotoSectionClickListener(BaseSearchListItemSingleMedia media) {
        owner = media;
    }

    @Override
    public void onClick(View v) {
        final UserPhotoSection sec = (UserPhotoSection) v;
        Profile user = sec.getProfile();
        owner.onMediaClick(user);
    }

}
