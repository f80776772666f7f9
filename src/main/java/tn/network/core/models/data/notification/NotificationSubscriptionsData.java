/*
 * Models a user's notification opt-ins as read from and written to JSON with Gson: a top object
 * holds one Subscriptions, which holds a push and an email Subscription, each carrying five
 * SubscriptionState values. Setters take booleans and store ENABLED or DISABLED, which serialize
 * as "1" and "0". clone builds a fresh Subscriptions and two fresh Subscription objects, so setter
 * calls on the copy leave the original's states unchanged. equals walks the same tree, comparing
 * each state slot of push and then email.
 */
package tn.network.core.models.data.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSubscriptionsData implements Cloneable{
    @Expose
    private Subscriptions subscriptions;

    public Subscriptions getSubscriptions() {
        return subscriptions;
    }

    /**
     * Requires subscriptions, push and email to be non-null, or a NullPointerException is thrown.
     * Copying the state references is enough because enum constants are shared singletons, and
     * each copied slot can then be reassigned through a setter without touching the original.
     */
    @Override
    public NotificationSubscriptionsData clone() {
        NotificationSubscriptionsData lNotificationSubscriptionsData = new NotificationSubscriptionsData();
        lNotificationSubscriptionsData.subscriptions = new Subscriptions(this);
        lNotificationSubscriptionsData.subscriptions.push =
                new Subscription(this, subscriptions.push.siteActivity, subscriptions.push.matches,
                        subscriptions.push.siteOffers, subscriptions.push.partnerSitesOffers,
                        subscriptions.push.serviceAlerts);
        lNotificationSubscriptionsData.subscriptions.email =
                new Subscription(this, subscriptions.email.siteActivity, subscriptions.email.matches,
                        subscriptions.email.siteOffers, subscriptions.email.partnerSitesOffers,
                        subscriptions.email.serviceAlerts);

        return lNotificationSubscriptionsData;
    }

    /**
     * Two distinct objects are equal only when this side has non-null subscriptions and they
     * match; if both hold null subscriptions the result is false.
     */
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

    public static class Subscriptions {
        final NotificationSubscriptionsData outer;
        @Expose
        Subscription push;
        @Expose
        Subscription email;

        public Subscriptions(NotificationSubscriptionsData pOuter) {
            outer = pOuter;
        }



        public Subscription getPush() {
            return push;
        }

        public Subscription getEmail() {
            return email;
        }

        /**
         * Needs push and email to be non-null on this side; a null in either makes the result
         * false even against an object with the same content.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Subscriptions lSubscriptions = (Subscriptions) o;

            return push != null && push.equals(lSubscriptions.push)
                    && email != null && email.equals(lSubscriptions.email);

        }

    }

    public static class Subscription {
        final NotificationSubscriptionsData outer;
        @Expose
        @SerializedName("On site activity")
        SubscriptionState siteActivity;
        @Expose
        @SerializedName("Matches")
        SubscriptionState matches;
        @Expose
        @SerializedName("Site offers")
        SubscriptionState siteOffers;
        @Expose
        @SerializedName("Partner sites offers")
        SubscriptionState partnerSitesOffers;
        @Expose
        @SerializedName("Service alerts")
        SubscriptionState serviceAlerts;

        public Subscription(NotificationSubscriptionsData pOuter) {
            outer = pOuter;
        }

        public Subscription(NotificationSubscriptionsData pOuter,
                            SubscriptionState siteActivity,
                            SubscriptionState matches,
                            SubscriptionState siteOffers,
                            SubscriptionState partnerSitesOffers,
                            SubscriptionState serviceAlerts) {
            outer = pOuter;
            this.siteActivity = siteActivity;
            this.matches = matches;
            this.siteOffers = siteOffers;
            this.partnerSitesOffers = partnerSitesOffers;
            this.serviceAlerts = serviceAlerts;
        }

        /**
         * Uses == because each state is an enum constant; two nulls in the same slot count as
         * equal here.
         */
        @Override
        public boolean equals(Object anotherData) {
            if (this == anotherData) return true;
            if (anotherData == null || getClass() != anotherData.getClass()) return false;

            Subscription lSubscription = (Subscription) anotherData;
            return siteActivity == lSubscription.siteActivity
                    && matches == lSubscription.matches
                    && siteOffers == lSubscription.siteOffers
                    && partnerSitesOffers == lSubscription.partnerSitesOffers
                    && serviceAlerts == lSubscription.serviceAlerts;
        }

        public SubscriptionState getSiteActivity() {
            return siteActivity;
        }

        /**
         * Each setter below maps true to ENABLED and false to DISABLED, so after a setter call
         * that state is never null.
         */
        public void setSiteActivity(boolean isEnabled) {
            siteActivity= isEnabled? SubscriptionState.ENABLED: SubscriptionState.DISABLED;
        }

        public SubscriptionState getMatches() {
            return matches;
        }

        public void setMatches(boolean isEnabled) {
            matches= isEnabled? SubscriptionState.ENABLED: SubscriptionState.DISABLED;
        }

        public SubscriptionState getSiteOffers() {
            return siteOffers;
        }

        public void setSiteOffers(boolean isEnabled) {
            siteOffers= isEnabled? SubscriptionState.ENABLED: SubscriptionState.DISABLED;
        }

        public SubscriptionState getPartnerSitesOffers() {
            return partnerSitesOffers;
        }

        public void setPartnerSitesOffers(boolean isEnabled) {
            partnerSitesOffers= isEnabled? SubscriptionState.ENABLED: SubscriptionState.DISABLED;
        }

        public SubscriptionState getServiceAlerts() {
            return serviceAlerts;
        }

        public void setServiceAlerts(boolean isEnabled) {
            serviceAlerts= isEnabled? SubscriptionState.ENABLED: SubscriptionState.DISABLED;
        }

    }

    /**
     * Gson writes ENABLED as "1" and DISABLED as "0" and reads those strings back to the same
     * constants.
     */
    public enum SubscriptionState {@SerializedName("1")ENABLED, @SerializedName("0")DISABLED;
        /**
         * True only for ENABLED; getters return null for a state missing from the JSON, so call
         * this on a null-checked value.
         */
        public boolean isEnabled(){
            return this==ENABLED;
        }
    }
}
