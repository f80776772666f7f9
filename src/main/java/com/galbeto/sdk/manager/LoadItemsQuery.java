package com.galbeto.sdk.manager;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the database thread: hands back the given items that the manager does not hold yet.
 */
class LoadItemsQuery<T> implements Runnable {
    final BasicNotificationManager<T> manager;
    final List<T> items;
    final ResultCallback<List<T>> callback;

    LoadItemsQuery(BasicNotificationManager<T> manager, List<T> items, ResultCallback<List<T>> callback) {
        this.manager = manager;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<T> missing = new ArrayList<>(items);
        missing.removeAll(manager.getItems());
        callback.onResult(new Result<>(missing));
    }
}
