package com.galbeto.sdk.database;

class DeleteRowRunnable implements Runnable {
    final BaseDao dao;
    final Object entity;

    DeleteRowRunnable(BaseDao dao, Object entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public void run() {
        dao.deleteRow(entity);
    }
}
