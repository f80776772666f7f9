package com.galbeto.sdk.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {

    private ExecutorService executor;

    public void prepare() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public ExecutorService createExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
