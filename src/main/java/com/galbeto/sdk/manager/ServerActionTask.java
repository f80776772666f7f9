/*
 * Runs one ServerAction by calling executeAction on the ServerManager's api, on whichever thread
 * runs this task.
 */
package com.galbeto.sdk.manager;

import tn.phoenix.api.actions.ServerAction;

class ServerActionTask implements Runnable {
    final ServerManager networkManager;
    final ServerAction action;

    ServerActionTask(ServerManager manager, ServerAction action) {
        this.networkManager = manager;
        this.action = action;
    }

    @Override
    public void run() {
        networkManager.api.executeAction(action);
    }
}
