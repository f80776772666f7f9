/*
 * Top-level Gson container for funnel settings, grouping search defaults, user attributes, labels
 * and step flags into one object; each part stays null when its key is missing, so callers must
 * check before use.
 */
package tn.network.core.models.data.funnel;

import com.google.gson.annotations.Expose;

public class FunnelData {
    @Expose
    private DefaultSearchParams defaultSearchParams = null;
    @Expose
    private UserAttributes userAttributes = null;
    @Expose
    private FunnelLabels labels = null;
    @Expose
    private FunnelProperties funnelProperties = null;

    public UserAttributes getUserAttributes(){
        return userAttributes;
    }

    public DefaultSearchParams getDefaultSearchParams() {
        return defaultSearchParams;
    }

    public FunnelLabels getLabels() {
        return labels;
    }

    public FunnelProperties getFunnelProperties() {
        return funnelProperties;
    }
}
