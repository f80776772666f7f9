/*
 * Holds a single url string that Gson reads and getUrl returns.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class RemarketingBannerData{

    public String getUrl(){
        return url;
    }

    @Expose
    private String url;
}
