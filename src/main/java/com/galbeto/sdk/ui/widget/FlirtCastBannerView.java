/*
 * Shows one flirtcast message at a time from the application's shared manager in a banner, with
 * controls to send it or dismiss it. While attached to a window, the view is registered with the
 * network manager for search and send results. Each result re-runs refreshVisibility, which shows
 * the content only when the manager reports it can send. Sending posts a progress event tagged
 * with the class name, and the send result hides that progress again.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.manager.FlirtCastManager;

import tn.phoenix.api.actions.SearchAction;
import tn.phoenix.api.actions.SendFlirtcastAction;

public class FlirtCastBannerView extends FrameLayout {

    private DatingApplication app;
    private static final String TAG = FlirtCastBannerView.class.getName();

    private TextView messageView;
    private View contentView;

    FlirtCastManager manager;
    // Index of the message currently shown
    int currentIndex;

    /**
     * Both listeners are built in field initializers, which run before the constructor body, so
     * they already exist when init attaches them.
     */
    private View.OnClickListener refreshClickListener = new FlirtCastBannerDismissListener(this);

    private OnClickListener sendClickListener = new FlirtCastBannerItemClickListener(this);

    public FlirtCastBannerView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        app = (DatingApplication) context.getApplicationContext();
        manager = ((DatingApplication) context.getApplicationContext()).getFlirtCastManager();
        currentIndex = 0;
        inflate(getContext(), LayoutResources.send_flirtcast, this);
        contentView = findViewById(ViewIds.flirtcast_banner_content);
        messageView = (TextView) findViewById(ViewIds.flirtcast_message);
        findViewById(ViewIds.refresh_flirtcast_message).setOnClickListener(refreshClickListener);
        findViewById(ViewIds.send_flircast_button).setOnClickListener(sendClickListener);
        refreshVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any earlier registration is cleared before registering again, so reattaching the view
        // does not stack registrations.
        app.getNetworkManager().unregisterServerActions(this);
        app.getNetworkManager().registerServerActions(this, SearchAction.class, SendFlirtcastAction.class);
        refreshVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getNetworkManager().unregisterServerActions(this);
    }

    /**
     * Relies on currentIndex being a valid position in the manager's message list.
     */
    final void showCurrentMessage() {
        messageView.setText((CharSequence) manager.getMessages().get(currentIndex));
    }


    /**
     * Advances cyclically: with 3 messages, index 2 wraps back to 0. It does not redraw, so
     * showCurrentMessage must follow.
     */
    final void showNextMessage() {
        if (currentIndex < manager.getMessages().size() - 1) {
            currentIndex++;
        } else
            currentIndex = 0;
    }

    final void sendFlirtcast(String message, int index) {
        app.getNetworkManager().sendFlirtcast(message, index);
        app.getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
    }

    private boolean hasMessages() {
        // Visibility follows the manager's canSend result rather than the size of the message
        // list.
        return manager.canSend();
    }


    public void onServerAction(SearchAction action) {
        refreshVisibility();
    }

    public void onServerAction(SendFlirtcastAction action) {
        // Clears the progress indicator that sendFlirtcast showed.
        app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
        refreshVisibility();
    }

    public void refreshVisibility() {
        if (hasMessages()) {
            contentView.setVisibility(View.VISIBLE);
            showCurrentMessage();
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

}
