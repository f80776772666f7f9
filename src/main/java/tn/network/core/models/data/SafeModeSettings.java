/*
 * Pairs an availability flag with a SafeMode level; when their keys are missing, available stays
 * false and mode stays null.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class SafeModeSettings {

    @Expose
    private boolean available;

    @Expose
    private SafeMode mode;

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setMode(SafeMode mode) {
        this.mode = mode;
    }

    public SafeMode getMode() {
        return mode;
    }
}
