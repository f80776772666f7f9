/*
 * Holds the flirtcast form: the preset messages to choose from and a cooldown integer, whose unit
 * is not given here.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FlirtcastForm {
    @Expose
    private List<String> messages;
    @Expose
    private int cooldown;

    public List<String> getMessages() {
        return messages;
    }

    public int getCooldown() {
        return cooldown;
    }
}
