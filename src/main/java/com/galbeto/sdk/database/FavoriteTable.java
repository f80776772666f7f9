package com.galbeto.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import tn.network.core.models.data.MatchesUser;

/**
 * The matches cache as the matches manager uses it: with deletion of single matches and lists of them.
 */
public class FavoriteTable extends MatchesCache {

    public FavoriteTable(SQLiteDatabase database, DatabaseManager databaseManager, Context application) {
        super(database, databaseManager, application);
    }

    public void delete(MatchesUser user) {
        deleteMatch(user);
    }

    public void deleteAll(List<MatchesUser> users) {
        for (MatchesUser user : users) {
            deleteMatch(user);
        }
    }
}
