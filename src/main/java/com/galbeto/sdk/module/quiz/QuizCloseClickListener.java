/*
 * Posts a marker event on the fragment's event bus when the quiz close button is tapped.
 */
package com.galbeto.sdk.module.quiz;

import android.view.View;

import com.galbeto.sdk.events.AppEventMarker;

class QuizCloseClickListener implements View.OnClickListener {
    final QuizFragment fragment;

    QuizCloseClickListener(QuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getEventBus().post(new AppEventMarker());
    }
}
