/*
 * Deletes the rows of the dao's table that match the where clause and arguments, on whichever
 * thread runs it.
 */
package com.galbeto.sdk.database;

class DeleteRunnable implements Runnable {
    final BaseDao dao;
    final String whereClause;
    final String[] whereArgs;

    DeleteRunnable(BaseDao dao, String whereClause, String[] whereArgs) {
        this.dao = dao;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public void run() {
        dao.database.delete(dao.tableName, whereClause, whereArgs);
    }
}
