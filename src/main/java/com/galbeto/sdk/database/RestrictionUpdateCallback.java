/*
 * Inserts or updates a user's last chat-read restriction once a lookup for an existing record
 * returns. With no record, a new item for the user is saved. Otherwise, the first record found
 * gets the new state and is written back through the owner's update.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.model.ChatReadRestriction;
import com.galbeto.sdk.model.MessengerRestrictionDBItem;

import java.util.List;

class RestrictionUpdateCallback implements ResultCallback<List<MessengerRestrictionDBItem>> {
    final MessengerRestrictionsCache owner;
    final String userId;
    final ChatReadRestriction restriction;
    final String[] keyArgs;

    RestrictionUpdateCallback(MessengerRestrictionsCache owner,
                              String userId,
                              ChatReadRestriction restriction,
                              String[] keyArgs) {
        this.owner = owner;
        this.userId = userId;
        this.restriction = restriction;
        this.keyArgs = keyArgs;
    }

    @Override
    public void onResult(@NonNull Result<List<MessengerRestrictionDBItem>> result) {
        // A null result and an empty list are treated alike, so a failed lookup also leads to
        // saving a new item.
        if ((result.value == null) || result.value.isEmpty()) {
            MessengerRestrictionDBItem item = new MessengerRestrictionDBItem();
            item.setUserId(userId);
            item.setLastRestrictionState(restriction);
            owner.save(item);
        } else {
            MessengerRestrictionDBItem restrictionInfo = result.value.get(0);
            restrictionInfo.setLastRestrictionState(restriction);
            ContentValues values = owner.buildValues(restrictionInfo);
            // keyArgs must hold two values, the user id and then the current user id, to match the
            // two placeholders. Every row matching both receives the first record's values.
            owner.update(values, MessengerRestrictionsCache.Columns.user_id + "=? AND " + MessengerRestrictionsCache.Columns.current_user_id + "=?", keyArgs);
        }
    }
}
