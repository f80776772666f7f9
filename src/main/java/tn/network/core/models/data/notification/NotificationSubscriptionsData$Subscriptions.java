package tn.network.core.models.data.notification;

import com.google.gson.annotations.Expose;

public class NotificationSubscriptionsData$Subscriptions {
    final NotificationSubscriptionsData outer;
    @Expose
    NotificationSubscriptionsData$Subscription push;
    @Expose
    NotificationSubscriptionsData$Subscription email;

    public NotificationSubscriptionsData$Subscriptions(NotificationSubscriptionsData pOuter) {
        outer = pOuter;
    }



    public NotificationSubscriptionsData$Subscription getPush() {
        return push;
    }

    public NotificationSubscriptionsData$Subscription getEmail() {
        return email;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotificationSubscriptionsData$Subscriptions lSubscriptions = (NotificationSubscriptionsData$Subscriptions) o;

        return push != null && push.equals(lSubscriptions.push)
                && email != null && email.equals(lSubscriptions.email);

    }

}
