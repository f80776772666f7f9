/*
 * Opens one writable SQLite database through a lazily built helper. It hands that same database,
 * together with itself, to each of the eight table objects created in the constructor, and callers
 * reach the tables through the getters. It also owns a cached thread pool that getExecutor
 * recreates whenever it finds the pool shut down, so work can still be submitted afterwards.
 */
package com.galbeto.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseManager {
    final String tag = "DatabaseManager";

    /**
     * Not final, because resetExecutor replaces it; fetch the pool through getExecutor instead of
     * keeping an old reference.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private DatabaseHelper databaseHelper;

    private MessengerRestrictionsCache propertyTable;
    private FavoriteTable favoriteTable;
    private MessagesCache messageTable;
    private WhoLikedMeCache notificationTable;
    private MessengerListCache matchTable;
    private WinksCache userTable;
    private VisitorsCache profileTable;    
    private AskForTable askForTable;

    public DatabaseManager(Context context) {
        // Every table shares this one connection, so it has to be open before any table is built.
        SQLiteDatabase database = openDatabase(context);
        messageTable = new MessagesCache(database, this, context);
        userTable = new WinksCache(database, this, context);
        profileTable = new VisitorsCache(database, this, context);
        matchTable = new MessengerListCache(database, this, context);
        favoriteTable = new FavoriteTable(database, this, context);
        notificationTable = new WhoLikedMeCache(database, this, context);
        askForTable = new AskForTable(database, this, context);
        propertyTable = new MessengerRestrictionsCache(database, this, context);
    }

    private SQLiteDatabase openDatabase(Context context) {
        // The helper is built at most once per manager, and later calls reuse it.
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context);
        }
        return databaseHelper.getWritableDatabase();
    }

    public MessagesCache getMessageTable() {
        return messageTable;
    }

    public WinksCache getUserTable() {
        return userTable;
    }

    public VisitorsCache getProfileTable() {
        return profileTable;
    }

    public MessengerRestrictionsCache getPropertyTable() {
        return propertyTable;
    }

    public FavoriteTable getFavoriteTable() {
        return favoriteTable;
    }

    public WhoLikedMeCache getNotificationTable() {
        return notificationTable;
    }

    public AskForTable getAskForTable() {
        return askForTable;
    }

    /**
     * The previous pool is dropped without being shut down, so tasks already submitted to it keep
     * running there.
     */
    public void resetExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    public ExecutorService getExecutor() {
        // A shut-down pool rejects new tasks, so a fresh pool is swapped in rather than the old
        // one being revived.
        if (executor.isShutdown()) {
            resetExecutor();
        }
        return executor;
    }
}
