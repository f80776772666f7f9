/*
 * Holds the links and metadata needed to offer an app download. That means download and store
 * URLs, a redirect, a bundle, a referrer and the app name, each as a string from JSON.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class ImbDownloadApplicationData {

    @Expose
    private String downloadingUrl;
    @Expose
    private String marketUrl;
    @Expose
    private String redirect;
    @Expose
    private String bundle;
    @Expose
    private String referrer;
    @Expose
    private String appName;

    public String getBundle() {
        return bundle;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getDownloadingUrl() {
        return downloadingUrl;
    }

    /**
     * Returns the appName field; the getter name differs from the JSON key.
     */
    public String getApplicationName() {
        return appName;
    }
}
