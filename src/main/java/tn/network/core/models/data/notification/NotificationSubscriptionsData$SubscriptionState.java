package tn.network.core.models.data.notification;

import com.google.gson.annotations.SerializedName;

public enum NotificationSubscriptionsData$SubscriptionState {@SerializedName("1")ENABLED, @SerializedName("0")DISABLED;
    public boolean isEnabled(){
        return this==ENABLED;
    }
}
