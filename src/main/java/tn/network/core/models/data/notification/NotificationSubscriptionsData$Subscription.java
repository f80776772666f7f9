package tn.network.core.models.data.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSubscriptionsData$Subscription {
    final NotificationSubscriptionsData outer;
    @Expose
    @SerializedName("On site activity")
    NotificationSubscriptionsData$SubscriptionState siteActivity;
    @Expose
    @SerializedName("Matches")
    NotificationSubscriptionsData$SubscriptionState matches;
    @Expose
    @SerializedName("Site offers")
    NotificationSubscriptionsData$SubscriptionState siteOffers;
    @Expose
    @SerializedName("Partner sites offers")
    NotificationSubscriptionsData$SubscriptionState partnerSitesOffers;
    @Expose
    @SerializedName("Service alerts")
    NotificationSubscriptionsData$SubscriptionState serviceAlerts;

    public NotificationSubscriptionsData$Subscription(NotificationSubscriptionsData pOuter) {
        outer = pOuter;
    }

    public NotificationSubscriptionsData$Subscription(NotificationSubscriptionsData pOuter,
                        NotificationSubscriptionsData$SubscriptionState siteActivity,
                        NotificationSubscriptionsData$SubscriptionState matches,
                        NotificationSubscriptionsData$SubscriptionState siteOffers,
                        NotificationSubscriptionsData$SubscriptionState partnerSitesOffers,
                        NotificationSubscriptionsData$SubscriptionState serviceAlerts) {
        outer = pOuter;
        this.siteActivity = siteActivity;
        this.matches = matches;
        this.siteOffers = siteOffers;
        this.partnerSitesOffers = partnerSitesOffers;
        this.serviceAlerts = serviceAlerts;
    }

    @Override
    public boolean equals(Object anotherData) {
        if (this == anotherData) return true;
        if (anotherData == null || getClass() != anotherData.getClass()) return false;

        NotificationSubscriptionsData$Subscription lSubscription = (NotificationSubscriptionsData$Subscription) anotherData;
        return siteActivity == lSubscription.siteActivity
                && matches == lSubscription.matches
                && siteOffers == lSubscription.siteOffers
                && partnerSitesOffers == lSubscription.partnerSitesOffers
                && serviceAlerts == lSubscription.serviceAlerts;
    }

    public NotificationSubscriptionsData$SubscriptionState getSiteActivity() {
        return siteActivity;
    }

    public void setSiteActivity(boolean isEnabled) {
        siteActivity= isEnabled? NotificationSubscriptionsData$SubscriptionState.ENABLED: NotificationSubscriptionsData$SubscriptionState.DISABLED;
    }

    public NotificationSubscriptionsData$SubscriptionState getMatches() {
        return matches;
    }

    public void setMatches(boolean isEnabled) {
        matches= isEnabled? NotificationSubscriptionsData$SubscriptionState.ENABLED: NotificationSubscriptionsData$SubscriptionState.DISABLED;
    }

    public NotificationSubscriptionsData$SubscriptionState getSiteOffers() {
        return siteOffers;
    }

    public void setSiteOffers(boolean isEnabled) {
        siteOffers= isEnabled? NotificationSubscriptionsData$SubscriptionState.ENABLED: NotificationSubscriptionsData$SubscriptionState.DISABLED;
    }

    public NotificationSubscriptionsData$SubscriptionState getPartnerSitesOffers() {
        return partnerSitesOffers;
    }

    public void setPartnerSitesOffers(boolean isEnabled) {
        partnerSitesOffers= isEnabled? NotificationSubscriptionsData$SubscriptionState.ENABLED: NotificationSubscriptionsData$SubscriptionState.DISABLED;
    }

    public NotificationSubscriptionsData$SubscriptionState getServiceAlerts() {
        return serviceAlerts;
    }

    public void setServiceAlerts(boolean isEnabled) {
        serviceAlerts= isEnabled? NotificationSubscriptionsData$SubscriptionState.ENABLED: NotificationSubscriptionsData$SubscriptionState.DISABLED;
    }

}
