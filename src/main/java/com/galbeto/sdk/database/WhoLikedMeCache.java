/*
 * Caches in SQLite the users who liked the signed-in user. Each row pairs a sender ID with the
 * current user's ID as recipient, plus a time and an unread flag, and is keyed by that pair.
 * BaseDao's generic hooks cast to WhoLikedMeUser and hand off to the typed builders and delete, so
 * users read back come out of buildUser with only the profile ID set. Every query, update and
 * delete looks up the current user ID afresh, so results follow whoever is signed in at the time
 * of the call.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galbeto.sdk.media.ResultCallback;

import java.util.Date;
import java.util.List;

import tn.network.core.models.data.WhoLikedMeUser;
import tn.network.core.models.data.profile.Profile;

public class WhoLikedMeCache extends BaseDao {

    public static final String TABLE_NAME = "who_liked_me_cache";
    /**
     * The composite primary key allows at most one row per sender and recipient pair.
     */
    private static final String[] KEY_COLUMNS  = new String[] { "sender_id", "recipient_id" };
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
              + "sender_id TEXT not null,"
              + "recipient_id TEXT not null,"
              + "time INTEGER,"
              + "unread INTEGER,"
              + " PRIMARY KEY ("
              + KEY_COLUMNS[0] + ", "
              + KEY_COLUMNS[1]
              + ") )";

    @Override
    protected void deleteRow(Object o) {
        deleteRow((WhoLikedMeUser) o);
    }

    @Override
    protected ContentValues toValues(Object o) {
        return buildValues((WhoLikedMeUser) o);
    }

    @Override
    protected Object fromValues(ContentValues contentValues) {
        return buildUser(contentValues);
    }

    public WhoLikedMeCache(SQLiteDatabase db, DatabaseManager manager, Context context) {
        super(context, manager, db, TABLE_NAME);
    }

    private String getCurrentUserId() {
        return application.getUserManager().getCurrentUserId();
    }

    /**
     * Returns null when user is null or no user is signed in, so callers must cope with no values.
     * The recipient is always the current user, never a field of the user object, and time is
     * stored as epoch milliseconds.
     */
    protected ContentValues buildValues(WhoLikedMeUser user) {
        ContentValues cv = null;
        if (user != null && !TextUtils.isEmpty(getCurrentUserId())) {
            cv = new ContentValues(4);
            cv.put("sender_id", user.getId());
            cv.put("recipient_id", getCurrentUserId());
            cv.put("time", user.getTime().getTime());
            cv.put("unread", user.isUnread());
        }
        return cv;
    }

    protected WhoLikedMeUser buildUser(ContentValues values) {
        // Both time and unread are unboxed, so a row missing either fails here. Unread reads as
        // true only for the stored 1, which is what a true boolean becomes.
        long time = values.getAsLong("time");
        boolean unread = values.getAsInteger("unread") == 1;
        WhoLikedMeUser user = new WhoLikedMeUser();
        // Only the ID is set on the new profile; other profile fields keep whatever createProfile
        // gives them.
        Profile p = application.getUserManager().createProfile();
        p.setId(values.getAsString("sender_id"));
        user.setProfile(p);
        user.setTime(new Date(time));
        user.setUnread(unread);
        return user;
    }

    public void loadInto(ResultCallback<List<WhoLikedMeUser>> callback) {
        queryAsync("recipient_id=?", new String[] { getCurrentUserId() }, null, null, null, callback);
    }

    protected void deleteRow(WhoLikedMeUser user) {
        // Matches on time as well as both IDs, so getTime() must equal the stored milliseconds
        // exactly. For example, a like stored at 1500 is removed only when getTime().getTime()
        // returns 1500.
        deleteAsync("time=? and recipient_id=? and sender_id=?",
                new String[] { String.valueOf(user.getTime().getTime()), getCurrentUserId(), user.getId() });
    }

    public void markRead(WhoLikedMeUser user) {
        ContentValues cv = new ContentValues(1);
        cv.put("unread", false);
        updateRow(user, cv);
    }

    /**
     * The table keeps no deleted flag: a like the user removed is deleted.
     */
    public void markDeleted(WhoLikedMeUser user) {
        deleteRow(user);
    }

    public void deleteAll(List<WhoLikedMeUser> users) {
        for (WhoLikedMeUser user : users) {
            deleteRow(user);
        }
    }

    private void updateRow(WhoLikedMeUser user, ContentValues cv) {
        // Matches on the key pair alone, unlike deleteRow, so time plays no part in which row
        // changes.
        update(cv, "recipient_id=? and sender_id=?", new String[] { getCurrentUserId(), user.getId() });
    }
}
