/*
 * Queries every column of the dao's table with the given selection, grouping, having and ordering.
 * It turns each row into an object through the dao's fromValues and passes the resulting list to
 * the callback on the executing thread.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class QueryRunnable implements Runnable {
    final BaseDao dao;
    final String selection;
    final String[] selectionArgs;
    final String groupBy;
    final String having;
    final String orderBy;
    final ResultCallback callback;

    QueryRunnable(BaseDao dao, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, ResultCallback callback) {
        this.dao = dao;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.groupBy = groupBy;
        this.having = having;
        this.orderBy = orderBy;
        this.callback = callback;
    }

    @Override
    public void run() {
        List list = new ArrayList<>();
        Cursor cursor = dao.database.query(dao.tableName, null, selection, selectionArgs, groupBy, having, orderBy);
        // moveToFirst returns false on an empty result, so the loop is skipped and the callback
        // still receives an empty list.
        if (cursor.moveToFirst()) {
            do {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);

                // Rows that fromValues maps to null are dropped, so the list can be shorter than
                // the row count.
                Object t = dao.fromValues(values);
                if (t != null) {
                    list.add(t);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Needs a non-null callback, and it is called only after the cursor has been closed.
        callback.onResult(new Result<>(list));
    }
}
