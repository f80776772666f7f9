/*
 * Caches winks in SQLite as rows of sender, recipient, time, unread and deleted flags, mapping
 * Wink objects to and from ContentValues through the generic hooks BaseDao calls. Removal comes in
 * two forms. markDeleted only sets the deleted flag, which loadInto filters out while loadWinks
 * still returns the row; deleteRow and deleteAll remove rows from the table. Recipient IDs come
 * from each Wink rather than the current user, except in the two load queries.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.model.Wink;

import java.util.List;

public class WinksCache extends BaseDao {

    static final String TABLE_NAME = "winks_cache";
    /**
     * There is no primary key, so nothing stops two rows for the same sender and recipient, and
     * updateRow then changes all of them. Every query must use the column name recepient_id
     * exactly as written here.
     */
    static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + "sender_id TEXT,"
            + "recepient_id TEXT,"
            + "time INTEGER,"
            + "unread INTEGER,"
            + "deleted INTEGER DEFAULT 0"
            + " )";

    @Override
    protected void deleteRow(Object o) {
        deleteRow((Wink) o);
    }

    @Override
    protected ContentValues toValues(Object o) {
        return buildValues((Wink) o);
    }

    @Override
    protected Object fromValues(ContentValues contentValues) {
        return buildWink(contentValues);
    }

    public WinksCache(SQLiteDatabase db, DatabaseManager dbManager, Context context) {
        super(context, dbManager, db, TABLE_NAME);
    }

    protected ContentValues buildValues(Wink wink) {
        ContentValues cv = null;
        // Returns null unless the wink and both of its IDs are present. The recipient is taken
        // from the wink itself.
        if (wink != null && wink.getSenderId() != null && wink.getRecipientId() != null) {
            cv = new ContentValues(4);
            cv.put("sender_id", wink.getSenderId());
            cv.put("recepient_id", wink.getRecipientId());
            cv.put("time", wink.getTime());
            cv.put("unread", wink.isUnread());
            cv.put("deleted", wink.isDeleted());
        }
        return cv;
    }

    protected Wink buildWink(ContentValues values) {
        Wink wink = new Wink();

        long time = values.getAsLong("time");
        // Flags read as true for any positive stored value. A missing unread or deleted value
        // fails on unboxing.
        boolean unread = values.getAsInteger("unread") > 0;
        boolean deleted = values.getAsInteger("deleted") > 0;

        wink.setSenderId(values.getAsString("sender_id"));
        wink.setRecipientId(values.getAsString("recepient_id"));
        wink.setTime(time);
        wink.setUnread(unread);
        wink.setIsdeleted(deleted);

        return wink;
    }

    public void loadWinks(ResultCallback<List<Wink>> callback) {
        queryAsync("recepient_id=?", new String[] { application.getUserManager().getCurrentUserId() }, null, null, null,
                callback);
    }

    public void loadInto(ResultCallback<List<Wink>> callback) {

        // Deleted is bound as the string "0". The INTEGER column compares it as the number 0, so
        // only rows never marked deleted come back.
        queryAsync("recepient_id=? and deleted=?",
                new String[] { application.getUserManager().getCurrentUserId(), String.valueOf(0) }, null, null, null, callback);
    }

    protected void deleteRow(Wink wink) {
        // Time must match the stored value exactly, along with both IDs, for a row to be removed.
        deleteAsync("time=? and recepient_id=? and sender_id=?",
                new String[] { String.valueOf(wink.getTime()), wink.getRecipientId(), wink.getSenderId() });
    }

    public void markRead(Wink wink) {
        ContentValues cv = new ContentValues(1);
        cv.put("unread", false);
        updateRow(wink, cv);
    }

    public void markDeleted(Wink wink) {
        ContentValues cv = new ContentValues(1);
        cv.put("deleted", true);
        updateRow(wink, cv);
    }

    /**
     * Issues one asynchronous delete per wink, in list order; an empty list does nothing.
     */
    public void deleteAll(List<Wink> winks) {
        for (Wink wink : winks) {
            deleteRow(wink);
        }
    }

    private void updateRow(Wink wink, ContentValues cv) {
        update(cv, "recepient_id=? and sender_id=?",
                new String[] { wink.getRecipientId(), wink.getSenderId() });
    }

}
