/*
 * Keeps, in SQLite, a list of other users, each with a direction string, for the signed-in user.
 * Each row records the other user id, the current user id at write time and the direction. Deletes
 * are limited to rows owned by the current user.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galbeto.sdk.model.ActivityDbItem;

public class MessengerListCache extends BaseDao {

    static final String TABLE_NAME = "messenger_list";
    /**
     * user_id, stored in the _id column, is the whole primary key.
     */
    static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + Columns.user_id + " TEXT PRIMARY KEY, " + Columns.current_user_id + " TEXT, " + Columns.direction + " TEXT)";

    public interface Columns {
        String user_id = "_id";
        String current_user_id = "current_user_id";
        String direction = "direction";
    }

    protected ContentValues buildValues(ActivityDbItem value) {
        ContentValues values = new ContentValues();
        values.put(Columns.user_id, value.getUserId());
        // The owner is always the current user at write time, not a value taken from the item.
        values.put(Columns.current_user_id, currentUserId());
        values.put(Columns.direction, value.getDirection());
        return values;
    }

    protected ActivityDbItem buildItem(ContentValues values) {
        ActivityDbItem result = new ActivityDbItem();
        result.setUserId(values.getAsString(Columns.user_id));
        // The owner is set from the current session, not read from the row.
        result.setCurrentUserId(currentUserId());
        result.setDirection(values.getAsString(Columns.direction));
        return result;
    }

    private String currentUserId() {
        return application.getUserManager().getCurrentUserId();
    }

    public MessengerListCache(SQLiteDatabase database, DatabaseManager databaseManager, Context application) {
        super(application, databaseManager, database, TABLE_NAME);
    }

    protected void deleteItem(ActivityDbItem item) {
        // Both the other user and the current user must match, so rows owned by another account
        // stay.
        deleteAsync(Columns.user_id + "=? AND " + Columns.current_user_id + "=?",
                new String[]{item.getUserId(), currentUserId()});
    }

    @Override
    protected ContentValues toValues(Object value) {
        return buildValues((ActivityDbItem) value);
    }

    @Override
    protected void deleteRow(Object value) {
        deleteItem((ActivityDbItem) value);
    }

    @Override
    protected Object fromValues(ContentValues values) {
        return buildItem(values);
    }

}
