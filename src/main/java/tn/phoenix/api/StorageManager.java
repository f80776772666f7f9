/*
 * Saves and loads the server session as JSON in preferences, under a key made from a fixed prefix
 * plus the class name. Writes run on a single background thread, so they happen in submit order
 * and off the caller's thread. Reads run on the caller's thread.
 */
package tn.phoenix.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tn.network.core.util.PreferenceHelper;

final class StorageManager extends PreferenceHelper {
    private final static String STORAGE_MANAGER = "STORAGE_MANAGER";
    private final ExecutorService executorSingle;
    private Gson gson;

    StorageManager(Context context) {
        super(context, StorageManager.class.getName());
        // One worker thread keeps queued session writes in order.
        executorSingle = Executors.newSingleThreadExecutor();
    }

    ServerSession getSession() {
        return (ServerSession) this.getObject(ServerSession.class);
    }

    void storeSession(ServerSession session) {
        // Returns before the write happens, so a getSession called immediately afterwards may
        // still read the previous value.
        this.executorSingle.submit(new StoreValueTask(this, session));
    }

    void clear() {
        // The key matches the one storeObject uses for a ServerSession value.
        this.removeValue(STORAGE_MANAGER + ServerSession.class.getName());
    }

    private synchronized Gson getGson() {
        if (gson == null) {
            // Only fields annotated with @Expose are written or read.
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }
        return gson;
    }

    final void storeObject(Object value, Class classType) {
        String str = getGson().toJson(value);
        // The key uses the value's runtime class, and classType is not read. A null value throws
        // here.
        this.storeValue(STORAGE_MANAGER + value.getClass().getName(), str, false);
    }

    private boolean hasStoredObject(Class classType) {
        return this.hasStoredValue(STORAGE_MANAGER + classType.getName());
    }

    private Object getObject(Class classType) {
        // Locks on the Class object, so concurrent reads of the same type run one at a time.
        synchronized (classType) {
            Object obj = null;
            String str = this.getStringValue(STORAGE_MANAGER + classType.getName(), false);
            if (str != null) {
                obj = getGson().fromJson(str, classType);
            }
            return obj;
        }
    }

    static class StoreValueTask<T> implements Runnable {
        private final T value;
        final StorageManager storageManager;

        public StoreValueTask(StorageManager manager, T value) {
            this.storageManager = manager;
            this.value = value;
        }

        @Override
        public void run() {
            this.storageManager.storeObject(this.value, value.getClass());
        }
    }
}
