/*
 * Executor task that hands one entity to the DAO's deleteRow on the executor thread.
 */
package com.galbeto.sdk.database;

class InsertRowRunnable implements Runnable {
    final BaseDao dao;
    final Object entity;

    InsertRowRunnable(BaseDao dao, Object entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public void run() {
        dao.deleteRow(entity);
    }
}
