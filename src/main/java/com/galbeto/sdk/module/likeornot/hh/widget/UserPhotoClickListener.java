/*
 * Tapping the photo posts a new ProfileLikeEvent on the application event bus, and the bus's
 * subscribers handle the rest.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.view.View;

import com.galbeto.sdk.events.profile.ProfileLikeEvent;

class UserPhotoClickListener implements View.OnClickListener {
    final UserCard card;

    UserPhotoClickListener(UserCard userCard) {
        this.card = userCard;
    }

    @Override
    public void onClick(View view) {
        card.app.getEventBus().post(new ProfileLikeEvent());
    }
}
