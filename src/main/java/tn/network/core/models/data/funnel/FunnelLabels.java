/*
 * Gson-filled label lists for funnel choices plus a flag to hide one of them. Getters return the
 * stored arrays themselves, so a caller's edits show here; a missing key leaves null, or false for
 * the flag.
 */
package tn.network.core.models.data.funnel;

import com.google.gson.annotations.Expose;

public class FunnelLabels {
    @Expose
    private String[] race = null;
    @Expose
    private String[] religion = null;
    @Expose
    private String[] naughtyMode = null;
    @Expose
    private String[] photoLevel;
    @Expose
    private boolean hideNaughtyMode;

    public String[] getNaughtyMode() {
        return naughtyMode;
    }

    public String[] getRace() {
        return race;
    }

    public String[] getReligion() {
        return religion;
    }

    public boolean isHideNaughtyMode() {
        return hideNaughtyMode;
    }

    public String[] getPhotoLevel() {
        return photoLevel;
    }
}
