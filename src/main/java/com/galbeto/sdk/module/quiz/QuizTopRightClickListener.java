/*
 * Discards the top quiz card toward the top right, the action tied to the yes button.
 */
package com.galbeto.sdk.module.quiz;

import android.view.View;

import com.galbeto.sdk.ui.widget.cardstack.CardUtils;

class QuizTopRightClickListener implements View.OnClickListener {
    final QuizFragment fragment;

    QuizTopRightClickListener(QuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cardStack.discardTop(CardUtils.Direction.DIRECTION_TOP_RIGHT);
    }
}
