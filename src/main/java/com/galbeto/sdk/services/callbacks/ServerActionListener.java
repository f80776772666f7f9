package com.galbeto.sdk.services.callbacks;

public interface ServerActionListener {

    /**
     * Called after the session token has been refreshed.
     */
    void onSessionRefreshed();
    /** Called when the server asks to go back to the start screen. */
    void onRedirectToStart();
}
