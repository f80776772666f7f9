/*
 * Sends the user's notification subscription settings to the account subscriptions endpoint. The
 * constructor keeps the data; when the request is built, onRequestCreate serializes its
 * subscriptions to a JSON tree with one shared Gson and sends the resulting text as a single form
 * parameter.
 */
package tn.phoenix.api.actions;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.notification.NotificationSubscriptionsData;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.GsonConfig;
import tn.phoenix.api.ServerSession;

public class UpdateNotificationSubscriptionsAction extends ServerAction<ServerResponse<NotificationSubscriptionsData>> {
    private static Gson gson;

    private NotificationSubscriptionsData notificationSubscriptions;

    public UpdateNotificationSubscriptionsAction(NotificationSubscriptionsData notificationSubscriptions) {
        this.notificationSubscriptions = notificationSubscriptions;
    }

    @Override
    public String getUrl() {
        return "/mobApp/account/subscriptions";
    }

    /**
     * Builds the Gson from GsonConfig on the first call and returns that same instance afterwards,
     * for every instance of this class.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = GsonConfig.createGson();
        }
        return gson;
    }

    protected JsonElement createGraphObject() {
        return getGson().toJsonTree(notificationSubscriptions.getSubscriptions());
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // Every occurrence of the text null becomes a quoted empty string, so {"a":null} is sent
        // as {"a":""}.
        String subscriptionsJson = createGraphObject().toString().replaceAll("null", "\"\"");
        params.put("subscriptions", new SingleParamValue<>(subscriptionsJson));
    }
}
