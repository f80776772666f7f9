/*
 * Describes a banner request for one zone whose whole target URL is supplied by the caller and can
 * be replaced later with setRequestUrl. getUrl returns whatever value is current when it is read.
 * The zone and an opaque banner container ride along on the action, but no request parameters are
 * added here.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.BannerListData;
import tn.network.core.models.data.ServerResponse;

public class RequestRmBannerAction extends ServerAction<ServerResponse<BannerListData>> {
    private String zone;

    private Object bannerContainer;
    private String requestUrl;

    public RequestRmBannerAction(String zone, String requestUrl) {
        this.zone = zone;
        this.requestUrl = requestUrl;
    }

    @Override
    public String getUrl() {
        return requestUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public Object getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(Object bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * Overrides the base value of false, so the URL is marked as already carrying its domain
     * rather than being a relative path.
     */
    @Override
    public boolean isUrlWithDomain() {
        return true;
    }
}
