package tn.network.core.models.data.notification;

import com.google.gson.annotations.Expose;

public class NotificationSubscriptionsData implements Cloneable{
    @Expose
    private NotificationSubscriptionsData$Subscriptions subscriptions;

    public NotificationSubscriptionsData$Subscriptions getSubscriptions() {
        return subscriptions;
    }

    @Override
    public NotificationSubscriptionsData clone() {
        NotificationSubscriptionsData lNotificationSubscriptionsData = new NotificationSubscriptionsData();
        lNotificationSubscriptionsData.subscriptions = new NotificationSubscriptionsData$Subscriptions(this);
        lNotificationSubscriptionsData.subscriptions.push =
                new NotificationSubscriptionsData$Subscription(this, subscriptions.push.siteActivity, subscriptions.push.matches,
                        subscriptions.push.siteOffers, subscriptions.push.partnerSitesOffers,
                        subscriptions.push.serviceAlerts);
        lNotificationSubscriptionsData.subscriptions.email =
                new NotificationSubscriptionsData$Subscription(this, subscriptions.email.siteActivity, subscriptions.email.matches,
                        subscriptions.email.siteOffers, subscriptions.email.partnerSitesOffers,
                        subscriptions.email.serviceAlerts);

        return lNotificationSubscriptionsData;
    }

    @Override
    public boolean equals(Object second) {
        if (this == second) {
            return true;
        } else if (second == null || getClass() != second.getClass()) {
            return false;
        } else {
            NotificationSubscriptionsData lNotificationSubscriptionsData = (NotificationSubscriptionsData) second;
            return subscriptions==null?false:subscriptions.equals(lNotificationSubscriptionsData.subscriptions);
        }
    }
}
