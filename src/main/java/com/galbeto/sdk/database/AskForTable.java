/*
 * Caches ask-for activities in a local SQLite table and converts them to and from ContentValues
 * for BaseDao. Inserts, queries and deletes are queued through BaseDao onto the database manager's
 * executor and report back through ResultCallback. The read and deleted flags are updated directly
 * on the calling thread. Every read is limited to the current user as recipient, with the id taken
 * from the application's user manager when the read is requested.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.model.AskForActivity;

import java.util.List;

public class AskForTable extends BaseDao<AskForActivity> {
    public static final String TABLE_NAME = "askfor_cache";

    /**
     * Booleans are stored as INTEGER columns; deleted defaults to 0, so a row inserted without it
     * counts as not deleted.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + " ( " + "sender_id" + " TEXT," + "recepient_id"
            + " TEXT," + "activity_type" + " TEXT," + "time" + " INTEGER,"
            + "unread" + " INTEGER," + "deleted" + " INTEGER DEFAULT 0"
            + " )";

    public AskForTable(SQLiteDatabase database, DatabaseManager databaseManager,
            Context context) {
        super(context, databaseManager, database, TABLE_NAME);
    }

    protected ContentValues toValues(AskForActivity activity) {
        // Returns null when the activity or either id is missing; InsertAllRunnable skips null
        // values, so such entries are not stored.
        ContentValues values = null;
        if (activity != null && activity.getSenderId() != null
                && activity.getRecipientId() != null) {
            values = new ContentValues(6);
            values.put("sender_id", activity.getSenderId());
            values.put("recepient_id", activity.getRecipientId());
            values.put("activity_type", activity.getActivity());
            values.put("time", activity.getTime());
            values.put("unread", activity.isUnread());
            values.put("deleted", activity.isDeleted());
        }

        return values;
    }

    @Override
    protected void deleteRow(AskForActivity activity) {
        deleteActivity(activity);
    }

    protected AskForActivity toActivity(ContentValues values) {
        AskForActivity activity = new AskForActivity();

        long time = values.getAsLong("time");
        // SQLite keeps the flags as integers, so any positive value reads back as true.
        boolean unread = values.getAsInteger("unread") > 0;
        boolean deleted = values.getAsInteger("deleted") > 0;

        activity.setSenderId(values.getAsString("sender_id"));
        activity.setRecipientId(values.getAsString("recepient_id"));
        activity.setTime(time);
        activity.setUnread(unread);
        activity.setIsdeleted(deleted);
        activity.setActivityType(values.getAsString("activity_type"));

        return activity;
    }

    public void loadAll(ResultCallback<List<AskForActivity>> callback) {
        // Matches only rows whose recipient is the user signed in at call time, including rows
        // marked deleted.
        String selection = "recepient_id=?";
        String[] selectionArgs = new String[]{application.getUserManager().getCurrentUserId()};

        queryAsync(selection, selectionArgs, null, null, null, callback);
    }

    public void execute(ResultCallback<List<AskForActivity>> callback) {
        loadAll(callback);
    }

    public void loadNotDeleted(ResultCallback<List<AskForActivity>> callback) {
        String selection = "recepient_id=? and deleted=?";

        String[] selectionArgs = new String[]{
                application.getUserManager().getCurrentUserId(),
                String.valueOf(0)};

        queryAsync(selection, selectionArgs, null, null, null, callback);
    }

    protected void deleteActivity(AskForActivity like) {
        // A row is identified by time, recipient and sender together; the delete is queued as a
        // further task on the executor.
        String selection = "time=? and recepient_id=? and sender_id=?";
        String[] selectionArgs = new String[]{
                String.valueOf(like.getTime()),
                like.getRecipientId(),
                like.getSenderId()};

        deleteAsync(selection, selectionArgs);
    }

    public void markRead(AskForActivity activity) {
        ContentValues values = new ContentValues(1);
        values.put("unread", false);
        updateActivity(activity, values);
    }

    public void markDeleted(AskForActivity activity) {
        ContentValues values = new ContentValues(1);
        values.put("deleted", true);
        updateActivity(activity, values);
    }

    /**
     * Runs synchronously and matches only on recipient and sender, so every cached row for that
     * pair changes, whatever its time.
     */
    private void updateActivity(AskForActivity activity, ContentValues values) {
        String where = "recepient_id=? and sender_id=?";
        String[] args = new String[]{
                activity.getRecipientId(),
                activity.getSenderId()};

        update(values, where, args);
    }

    @Override
    protected AskForActivity fromValues(ContentValues values) {
        return toActivity(values);
    }
}
