/*
 * Holds the flirtcast messages offered by the server and reacts to the outcome of sending a
 * flirtcast. The constructor registers the manager with the network manager; search responses then
 * fill the message list and send responses clear it or show feedback. canSend and isBannerEnabled
 * report whether the feature is switched on and messages are at hand. saveState and restoreState
 * carry the list across a Bundle round trip.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import tn.network.core.models.data.FlirtCastData;
import tn.phoenix.api.actions.SearchAction;
import tn.phoenix.api.actions.SendFlirtcastAction;

public class FlirtCastManager {
    private final static String TAG = FlirtCastManager.class.getName();
    /**
     * Bundle key under which saveState and restoreState keep the message list.
     */
    private final String saveMessagesKey = "extras_save_messages";
    protected DatingApplication app;
    /**
     * Read once from a boolean resource in the constructor; when false, canSend stays false
     * whatever messages arrive.
     */
    protected boolean enabled;
    /**
     * Null until a search response brings a non-empty list, and reset to null after a successful
     * send.
     */
    private List<String> messages;

    public FlirtCastManager(Context context) {
        app = (DatingApplication) context.getApplicationContext();
        // Registers with the network manager, whose responses reach the onServerAction overloads
        // below.
        app.getNetworkManager().register(this);

        enabled = app.getResources().getBoolean(BoolRes.flirtcast_allowed);
    }

    /**
     * True only when the feature is enabled and at least one message is held; a null or empty list
     * both give false.
     */
    public boolean canSend() {
        return enabled && messages != null && !messages.isEmpty();
    }


    public List<String> getMessages() {
        return messages;
    }

    /**
     * Stores the flirtcast messages of the search response form, if any.
     */
    public void onServerAction(SearchAction action) {
        if (action.isSuccess()) {
            if (action.getResponse().getData().getFlirtcastForm() != null) {
                List<String> messages = action.getResponse().getData().getFlirtcastForm().getMessages();
                // A missing or empty list leaves the earlier messages in place instead of wiping
                // them.
                if (messages != null && !messages.isEmpty()) {
                    this.messages = messages;
                }
            }
        }
    }

    /**
     * Server response handler.
     */
    public void onServerAction(SendFlirtcastAction action) {
        if (action.isSuccess()) {
            // Dropping the messages makes canSend false until a later search response supplies a
            // new list.
            messages = null;
            FlirtCastData data = action.getResponse().getData();
            if (data.getMessage() != null) showToast(data.getMessage());
        } else if (action.getResponse() != null) {
            final String redirect = action.getResponse().getMeta().getRedirect();
            // The redirect is tested by substring, so any redirect containing the marker opens the
            // photo upload motivation dialog instead of an error.
            if (!TextUtils.isEmpty(redirect) && redirect.contains("photoupload_motivation")) {
                openPhotoUpload();

            } else {
                // If the meta has no description map, neither the approval dialog nor the error
                // toast is shown.
                HashMap<String, String[]> description = action.getResponse().getMeta().getDescription();
                if (description != null) {

                    String[] photoRestrictions =  description.get("communicationPhotoRestrictions");
                    // Only the "waitForApprove" entry under "communicationPhotoRestrictions" leads
                    // to the approval dialog; any other description gives the generic send error
                    // toast.
                    if (photoRestrictions != null && Arrays.asList(photoRestrictions).contains("waitForApprove"))
                            app.getDialogHelper().showPhotoWaitForApproveDialog();

                    else
                        showToast(app.getResources().getString(StringIds.error_send_flirtcast));
                }
            }
        }
    }

    public void showToast(String message) {
        Toast.makeText(app, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Started if photoupload_motivation is received by request response
     */
    public void openPhotoUpload() {
        app.getDialogHelper().showPhotoUploadMotivation();
    }

    public void saveState(Bundle outState) {
        // A null list is stored as null under the key, so restoreState will put null back.
        outState.putStringArrayList(saveMessagesKey, (ArrayList<String>) messages);
    }

    public void restoreState(Bundle savedInstanceState) {
        // The list is replaced only when the key is present; otherwise the current messages are
        // kept.
        if (savedInstanceState.containsKey(saveMessagesKey)) {
            messages = savedInstanceState.getStringArrayList(saveMessagesKey);
        }
    }

    /**
     * The banner follows the same rule as canSend.
     */
    public boolean isBannerEnabled() {
        return canSend();
    }
}
