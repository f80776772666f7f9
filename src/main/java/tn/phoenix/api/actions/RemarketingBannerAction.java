package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.RemarketingBannerData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Asks which banner url serves a remarketing placement (zone); the banner itself is then loaded by {@link RequestRmBannerAction}
 */
public class RemarketingBannerAction extends ServerAction<ServerResponse<RemarketingBannerData>> {

    private final String zone;
    private Object bannerContainer;

    public RemarketingBannerAction(String zone) {
        this.zone = zone;
    }

    @Override
    public String getUrl() {
        return "/remarketing/banner";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("zone", new SingleParamValue<>(zone));
    }

    @Override
    public RequestType getType() {
        return RequestType.GET;
    }

    public String getZone() {
        return zone;
    }

    public Object getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(Object bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
