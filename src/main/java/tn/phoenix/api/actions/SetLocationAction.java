/*
 * Sends one latitude and longitude pair, taken unchanged from the constructor, as query parameters
 * of a GET to "/mobApp/account/location".
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class SetLocationAction extends ServerAction<ServerResponse> {

    private double latitude;
    private double longitude;

    /**
     * No range check is made, so any double, even one outside ±90 or ±180, is stored and passed on
     * as given.
     */
    public SetLocationAction(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
    }


    @Override
    public String getUrl() {
        return "/mobApp/account/location";
    }

    @Override
    public RequestType getType() {
        return RequestType.GET;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("latitude", new SingleParamValue<>(latitude));
        params.put("longitude", new SingleParamValue<>(longitude));
    }
}
