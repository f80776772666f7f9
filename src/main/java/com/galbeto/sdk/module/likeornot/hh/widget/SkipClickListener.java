/*
 * Click listener for the user card's skip button; it skips the profile through the like-or-not
 * manager.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final UserCard card;

    SkipClickListener(UserCard userCard) {
        this.card = userCard;
    }

    @Override
    public void onClick(View v) {
        card.skipCard();
    }
}
