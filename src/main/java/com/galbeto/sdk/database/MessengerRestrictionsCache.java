/*
 * Records in SQLite, per other user and signed-in user, the last chat read restriction state. The
 * state is stored as a ChatReadRestriction ordinal and decoded with fromOrdinal. getRestriction
 * reads it directly and falls back to FREE. setRestriction and deleteByUserId go through the async
 * calls and act on the row matching the user and the current user.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galbeto.sdk.model.ChatReadRestriction;
import com.galbeto.sdk.model.MessengerRestrictionDBItem;

import java.util.List;

public class MessengerRestrictionsCache extends BaseDao {

    /**
     * Returned by getRestriction when no row exists for the pair.
     */
    private static final ChatReadRestriction DEFAULT_RESTRICTION = ChatReadRestriction.FREE;
    final static String TABLE_NAME = "messenger_restrictions_list";
    final static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + Columns.user_id + " TEXT PRIMARY KEY, " + Columns.current_user_id + " TEXT, " + Columns.can_be_read + " INTEGER DEFAULT " + DEFAULT_RESTRICTION + ")";
    private final int restrictionFlag = 0;


    public interface Columns {
        String user_id = "_id";
        String current_user_id = "current_user_id";
        String can_be_read = "can_be_read";
    }

    protected ContentValues buildValues(MessengerRestrictionDBItem value) {
        ContentValues values = new ContentValues();
        values.put(Columns.user_id, value.getUserId());
        values.put(Columns.current_user_id, currentUserId());
        // Stored as the ordinal, so the order of ChatReadRestriction constants must stay stable
        // for saved rows to decode the same way.
        values.put(Columns.can_be_read, value.getLastRestrictionState().ordinal());
        return values;
    }

    protected MessengerRestrictionDBItem buildItem(ContentValues values) {
        MessengerRestrictionDBItem result = new MessengerRestrictionDBItem();
        result.setUserId(values.getAsString(Columns.user_id));
        result.setCurrentUserId(currentUserId());
        // Unlike the other fields, the owner comes from the current session.
        result.setLastRestrictionState(ChatReadRestriction.fromOrdinal(values.getAsInteger(Columns.can_be_read)));
        return result;
    }

    private String currentUserId() {
        return application.getUserManager().getCurrentUserId();
    }

    public MessengerRestrictionsCache(SQLiteDatabase database, DatabaseManager databaseManager, Context application) {
        super(application, databaseManager, database, TABLE_NAME);
    }

    protected void deleteItem(MessengerRestrictionDBItem item) {
        deleteAsync(Columns.user_id + "=? AND " + Columns.current_user_id + "=?",
                new String[]{item.getUserId(), currentUserId()});
    }

    @Override
    protected Object fromValues(ContentValues values) {
        return buildItem(values);
    }

    @Override
    protected ContentValues toValues(Object value) {
        return buildValues((MessengerRestrictionDBItem) value);
    }

    @Override
    protected void deleteRow(Object value) {
        deleteItem((MessengerRestrictionDBItem) value);
    }

    public ChatReadRestriction getRestriction(String userId) {
        // Returns the rows directly to the caller, unlike the queryAsync calls used elsewhere in
        // this class.
        List<MessengerRestrictionDBItem> values = query(Columns.user_id + "=? AND " + Columns.current_user_id + "=?",
                new String[]{userId, currentUserId()},
                null, null, null);
        // A null or empty result gives FREE; if several rows match, the first one wins.
        if (values == null || values.isEmpty()) {
            return DEFAULT_RESTRICTION;
        } else {
            return values.get(0).getLastRestrictionState();
        }
    }

    public void setRestriction(String userId, ChatReadRestriction restriction) {
        String[] keyArgs = new String[]{userId, currentUserId()};
        // Existing rows for the pair are looked up first. RestrictionUpdateCallback gets the user
        // id, the new restriction and the same key arguments, so it can act on exactly that row.
        queryAsync(Columns.user_id + "=? AND " + Columns.current_user_id + "=?",
                keyArgs,
                null, null, null,
                new RestrictionUpdateCallback(this, userId, restriction, keyArgs));
    }

    public void deleteByUserId(String userId) {
        // Uses the same filter as deleteItem, but takes a bare user id.
        deleteAsync(Columns.user_id + "=? AND " + Columns.current_user_id + "=?",
                new String[]{userId, currentUserId()});
    }

}
