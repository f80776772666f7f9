/*
 * Main screen variant with no drawer, navigation menu or pending navigation. Its toolbar shows a
 * back icon that acts as the back button, and the menu button is hidden. On start it shows the
 * start screen to authorized users or when opened with a notification extra, and it may prompt for
 * setup; otherwise it sends the user to the auth activity.
 */
package com.galbeto.sdk.module.auth.hh.ui;

import android.view.MenuItem;
import android.view.View;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.util.ActivityUtils;

public class MainActivityHH extends MainActivity {

    @Override
    protected void showInitialContent() {
        // Either an authorized session or a notification extra is enough to skip the auth
        // activity.
        if (application.getSessionManager().isAuthorized() || hasNotificationExtra()) {
            mediator.showStartScreen();

            // The setup prompt appears only when the config enables the check and setup is not yet
            // complete.
            if (application.getConfigManager().isSetupCheckEnabled() && !ActivityUtils.isSetupComplete(this)) {
                ActivityUtils.showSetupPrompt(this);
            }

        } else {
            getMediator().startAuthActivity();
        }
    }

    @Override
    public FragmentMediator getMediator() {
        return mediator;
    }

    @Override
    public void setupDrawer() {}

    @Override
    protected void setupNavigationMenu() {}

    @Override
    protected boolean hasPendingNavigation() {
        // Always reports that no navigation is pending.
        return false;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        actionBarToolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
        actionBarToolbar.findViewById(ViewIds.menu_button).setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean wasHandled;

        // The toolbar's navigation icon raises android.R.id.home, which is routed to the back
        // button here; other items go to the base class.
        if (itemId == android.R.id.home) {
            onBackPressed();
            wasHandled = true;
        } else {
            wasHandled = super.onOptionsItemSelected(item);
        }
        return wasHandled;
    }

    /**
     * Push events are ignored on this screen.
     */
    @Override
    public void onEvent(PushEvent event) {
    }
}
