/*
 * Gson-mapped version check reply holding the minimum app version and a server time used to
 * compute clock offset.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import java.util.Calendar;

public class VersionCheckData {

    @Expose
    private int minAppVersion;
    @Expose
    private int serverTime;


    public int getMinAppVersion() {
        return minAppVersion;
    }

    /**
     * Current device time in seconds minus serverTime, so a positive result means the local clock
     * is ahead.
     */
    public int getServerDelta() {
        int now = (int) (Calendar.getInstance().getTimeInMillis() / 1000L);
        return now - serverTime;
    }
}
