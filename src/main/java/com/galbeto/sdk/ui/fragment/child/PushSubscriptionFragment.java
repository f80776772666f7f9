/*
 * Notification settings screen for push notifications. It picks the push entry from the loaded
 * subscriptions data for the base class to use.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.ui.fragment.NotificationSettingsFragment;

import tn.network.core.models.data.notification.NotificationSubscriptionsData;

public class PushSubscriptionFragment extends NotificationSettingsFragment {
    @Override
    protected NotificationSubscriptionsData.Subscription getSubscription() {
        return subscriptionsData.getSubscriptions().getPush();
    }
}
