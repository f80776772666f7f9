/*
 * Converts one entity to column values through the dao and writes them into the dao's table,
 * replacing any conflicting row. It then reports the same entity back through the callback.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;

class InsertRunnable implements Runnable {
    final BaseDao dao;
    final Object entity;
    final ResultCallback callback;

    InsertRunnable(BaseDao dao, Object entity, ResultCallback callback) {
        this.dao = dao;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void run() {

        ContentValues values = dao.toValues(entity);

        // If toValues yields null, nothing is written and the callback is never invoked, so the
        // caller gets no signal at all.
        if (values != null) {
            dao.database.insertWithOnConflict(dao.tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (callback != null) {
                callback.onResult(new Result<>(entity));
            }
        }
    }
}
