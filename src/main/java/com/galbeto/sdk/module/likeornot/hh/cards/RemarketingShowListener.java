/*
 * Decides the next card when a show animation ends. Outside remarketing mode it swaps cards
 * directly. In remarketing mode it prepares a remarketing card, but it swaps only if the
 * LIKE_OR_NOT placement is ready; otherwise it shows a connecting notification instead.
 */
package com.galbeto.sdk.module.likeornot.hh.cards;

import android.animation.Animator;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.listeners.AnimationListener;
import com.galbeto.sdk.module.likeornot.hh.widget.LikeOrNotRemarketingCard;
import com.galbeto.sdk.remarketing.RemarketingManager;

class RemarketingShowListener extends AnimationListener {
    final LikeOrNotFragment card;

    RemarketingShowListener(LikeOrNotFragment fragment) {
        card = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (card.showingRemarketing) {
            if (card.remarketingManager.isReady(RemarketingManager.RemarketingPlacement.LIKE_OR_NOT)) {
                // Without a banner, remarketing mode is switched off, so the next animation end
                // takes the plain swap branch.
                if (!card.hasRemarketingBanner())
                    card.showingRemarketing = false;
                card.savedCard = new LikeOrNotRemarketingCard(card.getDatingApplication());
                card.swapCards();
            } else {
                // The remarketing card is saved here even though no swap happens on this path.
                card.savedCard = new LikeOrNotRemarketingCard(card.getDatingApplication());
                card.getDatingApplication().getNotificationManager().showNotification("Connection", card.getString(StringIds.notification_connecting));
            }
        } else
            card.swapCards();
    }
}
