/*
 * Wraps a BehaviourBannerData read from the JSON key behaviour_banner; the key is the field name,
 * since no @SerializedName is given.
 */
package tn.network.core.models.data.payment;

import com.google.gson.annotations.Expose;

public class PaymentZoneData {
    @Expose
    private BehaviourBannerData behaviour_banner;

    public BehaviourBannerData getBehaviourBanner() {
        return behaviour_banner;
    }

    public void setBehaviourBanner(BehaviourBannerData behaviourBanner) {
        this.behaviour_banner = behaviourBanner;
    }
}
