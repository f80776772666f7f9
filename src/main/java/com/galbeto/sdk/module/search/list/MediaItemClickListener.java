/*
 * Click handler for the basics and location texts. It takes the Profile stored in the tapped
 * view's tag and passes it to the owner's onMediaClick, so an untagged view yields null there.
 */
package com.galbeto.sdk.module.search.list;

import android.view.View;

import tn.network.core.models.data.profile.Profile;

class MediaItemClickListener implements View.OnClickListener {

    final BaseSearchListItemSingleMedia owner;

    MediaItemClickListener(BaseSearchListItemSingleMedia media) {
        owner = media;
    }

    @Override
    public void onClick(View v) {
        Profile user = (Profile) v.getTag();
        owner.onMediaClick(user);
    }

}
