/*
 * Executor task that writes a whole batch for any BaseDao inside one transaction, replacing rows
 * that clash on a constraint. It then hands the batch to the callback.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;

import java.util.List;

class InsertAllRunnable implements Runnable {
    final BaseDao dao;
    final List entities;
    final ResultCallback callback;

    InsertAllRunnable(BaseDao dao, List entities, ResultCallback callback) {
        this.dao = dao;
        this.entities = entities;
        this.callback = callback;
    }

    @Override
    public void run() {
        dao.database.beginTransaction();
        try {
            // Entities that toValues turns into null are skipped, but they still appear in the
            // list passed to the callback.
            for (Object entity : this.entities) {
                ContentValues values = dao.toValues(entity);
                if (values != null) {
                    dao.database.insertWithOnConflict(dao.tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            dao.database.setTransactionSuccessful();
        } finally {
            // If an insert throws, endTransaction rolls the batch back and the callback is not
            // reached.
            dao.database.endTransaction();
        }
        if (callback != null) {
            callback.onResult(new Result<>(entities));
        }
    }
}
