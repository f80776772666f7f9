/*
 * Caches profile visits in SQLite, one row per visitor and visited user, with a visit time, an
 * unread flag and a soft-delete flag. Visitors are written and read as Visitor objects. The
 * current user's list is loaded either whole or without soft-deleted rows. markRead and
 * markDeleted change a single flag on the row for the sender and recipient pair, while deleteRow
 * removes the row only if its time also matches.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.model.Visitor;

import java.util.List;

public class VisitorsCache extends BaseDao {

    public static final String TABLE_NAME = "visitors_cache";
    /**
     * The sender and recipient key allows a single row per pair. deleted defaults to 0, which
     * loadUndeletedVisitors treats as not deleted.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " + Columns.sender_id
            + " TEXT not null," + Columns.recipient_id + " TEXT not null," + Columns.time + " INTEGER," + Columns.unread + " INTEGER," + Columns.delete + " INTEGER DEFAULT 0, PRIMARY KEY ("
            + Columns.sender_id + ", " + Columns.recipient_id + ") )";


    public class Columns {
        private Columns() {
        }

        public final static String sender_id = "sender_id";
        /**
         * The column is named recepient_id, so queries should use this constant rather than typing
         * the name.
         */
        public final static String recipient_id = "recepient_id";
        public final static String time = "time";
        public final static String delete = "deleted";
        public final static String unread = "unread";
    }

    public VisitorsCache(SQLiteDatabase database, DatabaseManager databaseManager, Context application) {
        super(application, databaseManager, database, TABLE_NAME);
    }

    protected ContentValues buildValues(Visitor visitor) {
        ContentValues values = null;

        // Returns null when the visitor or either id is missing.
        if ((visitor != null) && (visitor.getSenderId() != null) && (visitor.getRecipientId() != null)) {
            values = new ContentValues(4);
            values.put(Columns.sender_id, visitor.getSenderId());
            values.put(Columns.recipient_id, visitor.getRecipientId());
            values.put(Columns.time, visitor.getTime());
            values.put(Columns.unread, visitor.isUnread());
            values.put(Columns.delete, visitor.isDeleted());
        }
        return values;
    }

    protected Visitor buildVisitor(ContentValues values) {
        Visitor visitor = new Visitor();

        // Booleans are stored as 1 or 0, and only 1 reads as true: unread 1 gives true and 0 gives
        // false.
        long time = values.getAsLong(Columns.time);
        boolean isunread = (values.getAsInteger(Columns.unread) == 1) ? true : false;
        boolean isdeleted = (values.getAsInteger(Columns.delete) == 1) ? true : false;
        visitor.setSenderId(values.getAsString(Columns.sender_id));
        visitor.setRecipientId(values.getAsString(Columns.recipient_id));
        visitor.setTime(time);
        visitor.setUnread(isunread);
        visitor.setIsdeleted(isdeleted);

        return visitor;
    }

    public void loadVisitors(ResultCallback<List<Visitor>> callback) {
        queryAsync(Columns.recipient_id + "=?", new String[]{application.getUserManager().getCurrentUserId()}, null, null, null, callback);
    }

    public void loadUndeletedVisitors(ResultCallback<List<Visitor>> callback) {
        // The deleted flag is compared with "0", so only rows that are not soft-deleted are
        // returned.
        queryAsync(Columns.recipient_id + "=? and " + Columns.delete + "=?", new String[]{application.getUserManager().getCurrentUserId(), String.valueOf(0)}, null, null, null, callback);
    }

    protected void deleteVisitor(Visitor visitor) {
        // The time must match as well as both ids, so a visitor whose time differs from the stored
        // row deletes nothing.
        deleteAsync(Columns.time + "=? and " + Columns.recipient_id + "=? and " + Columns.sender_id + "=?",
                new String[]{String.valueOf(visitor.getTime()), visitor.getRecipientId(), visitor.getSenderId()});
    }

    public void markRead(Visitor visitor) {
        ContentValues values = new ContentValues(1);
        values.put(Columns.unread, false);
        updateVisitor(visitor, values);
    }

    public void markDeleted(Visitor visitor) {
        ContentValues values = new ContentValues(1);
        // A soft delete: the row stays, and only loadUndeletedVisitors skips it.
        values.put(Columns.delete, true);
        updateVisitor(visitor, values);
    }

    public void markAllDeleted(List<Visitor> visitors) {
        // Issues one update per visitor; nothing here groups them into a single transaction.
        for (Visitor visitor : visitors) {
            markDeleted(visitor);
        }
    }

    private void updateVisitor(Visitor visitor, ContentValues values) {
        // Matches by recipient and sender only, unlike deleteVisitor, which also checks the time.
        update(values, Columns.recipient_id + "=? and " + Columns.sender_id + "=?", new String[]{visitor.getRecipientId(), visitor.getSenderId()});
    }

    @Override
    protected ContentValues toValues(Object value) {
        return buildValues((Visitor) value);
    }

    @Override
    protected void deleteRow(Object value) {
        deleteVisitor((Visitor) value);
    }

    @Override
    protected Object fromValues(ContentValues values) {
        return buildVisitor(values);
    }

}
