/*
 * Connects session-related bus events and server actions to a ServerActionListener. register
 * subscribes this object to the event bus and to the network manager's server actions, and
 * unregister drops both, so the two should be called in pairs. Profile errors hide progress and
 * reset the session, a funnel action can send the user back to the start, and gift or
 * refresh-token events report a refreshed session.
 */
package com.galbeto.sdk.services.lifecycle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.GiftEvent;
import com.galbeto.sdk.events.ProfileErrorEvent;
import com.galbeto.sdk.services.callbacks.ServerActionListener;

import tn.network.core.models.messages.RefreshTokenReceivedEvent;
import tn.phoenix.api.actions.FunnelAction;

public class EventRegistrationImpl implements EventRegistration {

    private static final String LOG_TAG = EventRegistrationImpl.class.getName();

    private DatingApplication app;
    private ServerActionListener listener;

    public EventRegistrationImpl(DatingApplication app, ServerActionListener action) {
        this.app = app;
        this.listener = action;
    }

    @Override
    public void refresh() {
        // Only asks the network manager to refresh; the listener hears nothing from this call
        // itself.
        app.getNetworkManager().refreshSession();
    }

    @Override
    public void register() {
        app.getEventBus().register(this);
        app.getNetworkManager().registerServerActions(this);
    }

    @Override
    public void unregister() {
        app.getEventBus().unregister(this);
        app.getNetworkManager().unregisterServerActions(this);
    }

    public void onEvent(ProfileErrorEvent event) {
        app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(LOG_TAG));
        app.getNetworkManager().resetSession();
    }

    private void onServerAction(FunnelAction action) {
        // Only funnel actions flagged for a redirect reach the listener; the others are ignored.
        if (action.isRedirectToStart()) {
            listener.onRedirectToStart();
        }
    }

    public void onEvent(GiftEvent event) {
        // Treated as a session refresh; unlike a refresh-token event, it also hides progress.
        app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(LOG_TAG));
        listener.onSessionRefreshed();
    }

    public void onEvent(RefreshTokenReceivedEvent event) {
        listener.onSessionRefreshed();
    }
}
