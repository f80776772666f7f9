/*
 * Records a visit to payment with a secure POST to "/track/paymentVisit", sending the entry point
 * as "via" and the related profile as "viaProfileId".
 */
package tn.phoenix.api.actions;

import android.text.TextUtils;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class TrackPaymentVisitAction extends ServerAction<ServerResponse> {

    private String via;
    private String profileId;

    public TrackPaymentVisitAction(String via, String profileId) {
        this.via = via;
        this.profileId = profileId;
    }

    @Override
    public String getUrl() {
        return "/track/paymentVisit";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // TextUtils.isEmpty treats null and "" alike, so each parameter is left out rather than
        // sent blank; when both are empty the request has no parameters.
        if (!TextUtils.isEmpty(via)) {
            params.put("via", new SingleParamValue<CharSequence>(via));
        }
        if (!TextUtils.isEmpty(profileId)) {
            params.put("viaProfileId", new SingleParamValue<CharSequence>(profileId));
        }
    }

    @Override
    public boolean isSecure() {
        return true;
    }

}
