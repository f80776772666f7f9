/*
 * Generic base for table caches. Subclasses convert between entities and ContentValues, and this
 * class runs inserts, queries and deletes as tasks on the database manager's executor. It passes
 * itself to package runnables, which read its database and table name. The synchronous query and
 * update run on whichever thread calls them.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.media.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {

    private DatabaseManager databaseManager;
    protected final SQLiteDatabase database;
    final String tableName;

    protected DatingApplication application;

    public BaseDao(Context context, DatabaseManager databaseManager,
            SQLiteDatabase database, String table) {
        this.databaseManager = databaseManager;
        this.database = database;
        this.tableName = table;

        // The application context must be a DatingApplication, or this cast throws
        // ClassCastException.
        application = (DatingApplication) context.getApplicationContext();
    }

    protected abstract ContentValues toValues(T object);

    protected abstract void deleteRow(T object);

    protected abstract T fromValues(ContentValues values);

    public void save(T object) {
        saveAsync(object, null);
    }

    public void saveAsync(T object, ResultCallback<T> callback) {
        // A null object is ignored, and its callback is then never invoked.
        if (object != null) {
            databaseManager.getExecutor().execute(
                    new InsertRunnable(this, object, callback));
        }
    }

    public void saveAllAsync(List<T> objects,
            ResultCallback<List<T>> callback) {
        if (objects != null) {
            // The list is copied so that changes the caller makes after this call do not alter the
            // queued batch.
            List<T> list = new ArrayList<>(objects);


            databaseManager.getExecutor().execute(new InsertAllRunnable(this, list, callback));
        }
    }

    public void saveAll(List<T> objects) {
        saveAllAsync(objects, null);
    }

    protected List<T> query(String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        // Blocks the calling thread. Each row is copied into ContentValues and passed to
        // fromValues, and null results are dropped, so an empty table or no match yields an empty
        // list.
        List<T> list = new ArrayList<>();
        Cursor cursor = database.query(tableName, null, selection,
                selectionArgs, groupBy, having, orderBy);
        if (cursor.moveToFirst()) {
            do {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);

                T t = fromValues(values);
                if (t != null) {
                    list.add(t);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    protected void queryAsync(String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, ResultCallback<List<T>> callback) {
        databaseManager.getExecutor().execute(
                new QueryRunnable(this, selection, selectionArgs, groupBy, having,
                        orderBy, callback));
    }

    /**
     * Runs immediately on the calling thread and returns the number of rows changed.
     */
    protected int update(ContentValues values, String selection,
            String[] selectionArgs) {
        return database.update(tableName, values, selection, selectionArgs);
    }

    public void deleteAsync(T obj) {
        // Queued deletion goes through InsertRowRunnable, which calls the subclass's deleteRow on
        // the executor.
        databaseManager.getExecutor().execute(new InsertRowRunnable(this, obj));
    }

    public void deleteAllAsync(List<T> list) {
        // Each element becomes its own executor task, so the deletes are not grouped in one
        // transaction.
        for (T obj : list) {
            deleteAsync(obj);
       }
   }

    protected final void deleteAsync(String whereClause, String[] whereArgs) {
        databaseManager.getExecutor().execute(
                new DeleteRunnable(this, whereClause, whereArgs));
    }

    public void runQuery(Runnable runnable) {
        databaseManager.getExecutor().execute(runnable);
    }
}
