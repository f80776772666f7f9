/*
 * Caches the current user's matches in SQLite, one row per matched user and current user pair,
 * with an unread flag. Writes turn a MatchesUser into a row whose sender is the matched user and
 * whose recipient is the current user. Reads turn a row back into a MatchesUser that holds only a
 * profile id and the flag. Every query, update and delete is scoped to the current user id, which
 * is looked up at call time.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galbeto.sdk.media.ResultCallback;

import java.util.List;

import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.profile.Profile;

public class MatchesCache extends BaseDao {

    public static final String TABLE_NAME = "matches_cache";
    /**
     * The composite key on sender and recipient allows one row per matched user for each signed-in
     * user.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " + Columns.sender_id
            + " TEXT not null," + Columns.recipient_id + " TEXT not null," + Columns.unread + " INTEGER, PRIMARY KEY ("
            + Columns.sender_id + ", " + Columns.recipient_id + ") )";

    private String currentUserId() {
        return application.getUserManager().getCurrentUserId();
    }

    public MatchesCache(SQLiteDatabase database, DatabaseManager databaseManager, Context application) {
        super(application, databaseManager, database, TABLE_NAME);
    }

    /**
     * Returns null, so there is no row to write, when the user, its id or the current user id is
     * missing or empty; a signed-out session therefore stores nothing.
     */
    protected ContentValues buildValues(MatchesUser user) {
        ContentValues values = null;
        if ((user != null) && (user.getId() != null) && !TextUtils.isEmpty(currentUserId())) {
            values = new ContentValues(4);
            values.put(Columns.sender_id, user.getId());
            values.put(Columns.recipient_id, currentUserId());
            values.put(Columns.unread, user.isUnread());
        }
        return values;
    }

    protected MatchesUser buildMatch(ContentValues values) {
        // Only a stored 1 counts as unread; 0 or any other number reads as false.
        boolean unread = (values.getAsInteger(MatchesCache.Columns.unread) == 1);
        MatchesUser matchesUser = new MatchesUser();
        // The profile carries only the sender id; no other profile fields are cached.
        Profile profile = application.getUserManager().createProfile();
        profile.setId(values.getAsString(MatchesCache.Columns.sender_id));
        matchesUser.setProfile(profile);
        matchesUser.setUnread(unread);
        return matchesUser;
    }

    public void loadMatches(ResultCallback<List<MatchesUser>> callback) {
        // Lists the rows whose recipient is the current user, that is, the matches saved under the
        // signed-in account.
        queryAsync(Columns.recipient_id + "=?", new String[]{currentUserId()}, null, null, null, callback);
    }

    protected void deleteMatch(MatchesUser user) {
        // Argument order follows the placeholders: the current user first as recipient, then the
        // match's id as sender.
        deleteAsync(Columns.recipient_id + "=? and " + Columns.sender_id + "=?", new String[]{currentUserId(), user.getId()});
    }

    public void markRead(MatchesUser user) {
        ContentValues values = new ContentValues(1);
        // Only the unread column changes; the row is found by the same recipient and sender pair
        // used for deletion.
        values.put(Columns.unread, false);
        updateMatch(user, values);
    }

    private void updateMatch(MatchesUser user, ContentValues values) {
        update(values, Columns.recipient_id + "=? and " + Columns.sender_id + "=?", new String[]{currentUserId(), user.getId()});
    }

    @Override
    protected ContentValues toValues(Object value) {
        return buildValues((MatchesUser) value);
    }

    @Override
    protected void deleteRow(Object value) {
        deleteMatch((MatchesUser) value);
    }

    @Override
    protected Object fromValues(ContentValues values) {
        return buildMatch(values);
    }

    public class Columns {
        private Columns() {
        }

        public static final String sender_id = "sender_id";
        public static final String recipient_id = "recipient_id";
        public static final String unread = "unread";
    }

}
