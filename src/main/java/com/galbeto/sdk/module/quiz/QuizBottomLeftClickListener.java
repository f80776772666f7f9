/*
 * Discards the top quiz card toward the bottom left, the action tied to the skip button.
 */
package com.galbeto.sdk.module.quiz;

import android.view.View;

import com.galbeto.sdk.ui.widget.cardstack.CardUtils;

class QuizBottomLeftClickListener implements View.OnClickListener {
    final QuizFragment fragment;

    QuizBottomLeftClickListener(QuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.cardStack.discardTop(CardUtils.Direction.DIRECTION_BOTTOM_LEFT);
    }
}
