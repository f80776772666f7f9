/*
 * Only logs an info line saying the autologin install was tracked; run does not use the held
 * ServerManager.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.util.Logger;

class InstallTrackingTask implements Runnable {
    final ServerManager networkManager;

    InstallTrackingTask(ServerManager manager) {
        this.networkManager = manager;
    }

    @Override
    public void run() {
        Logger.info("TrackingManager", "autologin install tracked");
    }
}
