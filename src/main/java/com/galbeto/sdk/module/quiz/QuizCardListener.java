/*
 * Advances the quiz progress bar on each swiped card and, after the last card, posts a marker
 * event and shows the browse matches dialog.
 */
package com.galbeto.sdk.module.quiz;

import com.galbeto.sdk.events.AppEventMarker;
import com.galbeto.sdk.ui.widget.cardstack.CardStackListener;
import com.galbeto.sdk.ui.widget.cardstack.CardUtils;

class QuizCardListener extends CardStackListener {
    final QuizFragment fragment;

    QuizCardListener(QuizFragment fragment, int animationTime) {
        super(animationTime);
        this.fragment = fragment;
    }

    @Override
    public void onCardSwiped(int index, CardUtils.Direction direction) {

        // index is zero-based: with five cards, swiping index 4 sets progress to 5, which equals
        // the count and ends the quiz.
        fragment.progressBar.setProgress(index + 1);
        if (index + 1 == fragment.cardStack.getAdapter().getCount()) {
            fragment.getEventBus().post(new AppEventMarker());
            fragment.showBrowseMatchesDialog();
        }
    }
}
