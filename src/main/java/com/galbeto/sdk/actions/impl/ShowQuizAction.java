/*
 * Queued task that opens the quiz screen when the boolean resource enables the quiz and
 * preferences say it has not been shown. Unlike the base class, it reports isDone as true.
 */
package com.galbeto.sdk.actions.impl;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;

public class ShowQuizAction extends BaseAction {
    public ShowQuizAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isReady() {
        return app.getResources().getBoolean(BoolRes.show_quiz_enabled) && !app.getPreferences().isQuizShown();
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public void run() {
        app.getNavigationManager().showQuiz();
    }
}
