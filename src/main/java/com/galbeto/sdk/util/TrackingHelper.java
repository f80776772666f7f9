/*
 * Lazily created singleton that writes short HTTP-status codes to the verbose log under one tag.
 */
package com.galbeto.sdk.util;

import android.util.Log;

public class TrackingHelper {


    private static String tag = "THelper";

    private static TrackingHelper instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized TrackingHelper getInstance(){
        if(instance == null){
            instance = new TrackingHelper();
        }
        return instance;
    }

    public void report401(boolean unauthorized){
        // For example, report401(true) logs "401_1" and report401(false) logs "401_0"; the 403 and
        // 404 methods follow the same pattern.
        log("401_" + (unauthorized ? "1" : "0"));
    }

    public void report402(){
        log("402");
    }

    public void report404(boolean userpic){
        log("404_" + (userpic ? "1" : "0"));
    }

    public void report403(boolean userpic){
        log("403_" + (userpic ? "1" : "0"));
    }

    private void log(String s) {
        Log.v(tag, s);
    }

}
