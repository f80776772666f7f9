/*
 * Takes a loaded list of matches users from a handler-backed callback. A non-empty list goes to
 * the matches manager, and then a VisitEvent is posted on the application event bus.
 */
package com.galbeto.sdk.manager;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.galbeto.sdk.events.VisitEvent;
import com.galbeto.sdk.media.Result;

import java.util.List;

import tn.network.core.models.data.MatchesUser;

class MatchesLoadCallback extends UiThreadCallback<List<MatchesUser>> {
    final UserManager userManager;
    final MatchesManager matchesManager;

    MatchesLoadCallback(UserManager userManager, Handler handler, MatchesManager matchesManager) {
        super(handler);
        this.userManager = userManager;
        this.matchesManager = matchesManager;
    }

    @Override
    public void deliverResult(@NonNull Result<List<MatchesUser>> result) {
        List<MatchesUser> matchesUsers = result.value;
        // A null or empty list leaves the current items untouched and posts no VisitEvent.
        if (matchesUsers == null || matchesUsers.isEmpty()) {
            return;
        }
        matchesManager.updateItems(matchesUsers);
        userManager.app.getEventBus().post(new VisitEvent());
    }
}
