/*
 * Handles the like button: it disables the button first, so repeated taps do not fire again, and
 * then likes the card.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    final UserCard card;

    LikeClickListener(UserCard userCard) {
        this.card = userCard;
    }

    @Override
    public void onClick(View v) {
        card.likeButton.setEnabled(false);
        card.likeCard();
    }
}
