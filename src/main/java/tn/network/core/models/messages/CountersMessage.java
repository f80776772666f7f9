/*
 * Server message whose only payload is the activity counters object, mapped by Gson and returned
 * unchanged.
 */
package tn.network.core.models.messages;

import com.google.gson.annotations.Expose;

import tn.network.core.models.data.profile.Profile.ActivityCounters;

public class CountersMessage extends ServerMessage {

    @Expose
    private ActivityCounters counters;

    public ActivityCounters getCounters() {
        return counters;
    }
}
