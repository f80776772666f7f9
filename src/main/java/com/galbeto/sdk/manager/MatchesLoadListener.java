package com.galbeto.sdk.manager;

import android.support.annotation.NonNull;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;

import java.util.List;

import tn.network.core.models.data.MatchesUser;

/**
 * Receives the matches stored in the database and marks the matches from the server with their stored read state:
 * a match that is not stored yet is new, so unread.
 */
class MatchesLoadListener implements ResultCallback<List<MatchesUser>> {
    final MatchesManager manager;
    final List<MatchesUser> existingItems;
    final ResultCallback<List<MatchesUser>> callback;

    MatchesLoadListener(MatchesManager manager, List<MatchesUser> existingItems, ResultCallback<List<MatchesUser>> callback) {
        this.manager = manager;
        this.existingItems = existingItems;
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull Result<List<MatchesUser>> result) {
        List<MatchesUser> stored = result.value;
        for (MatchesUser item : existingItems) {
            boolean unread = true;
            if (stored != null) {
                for (MatchesUser storedItem : stored) {
                    if (storedItem.getId() != null && storedItem.getId().equals(item.getId())) {
                        unread = storedItem.isUnread();
                        break;
                    }
                }
            }
            item.setUnread(unread);
        }
        callback.onResult(new Result<>(existingItems));
    }
}
