/*
 * Asks the server for the minimum app version for this app, identified by its package name, with a
 * GET request.
 */
package tn.phoenix.api.actions;

import android.content.Context;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.VersionCheckData;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class VersionCheckAction extends ServerAction<ServerResponse<VersionCheckData>> {

    private String bundleId;

    public VersionCheckAction(Context context) {
        // The package name is read once here, so the Context itself is not kept.
        bundleId = context.getPackageName();
    }

    @Override
    public String getUrl() {
        return "/app/getMinAppVersion";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // The base hook runs first, so the bundle entry is put last and replaces any bundle key it
        // set.
        super.onRequestCreate(params, session);

        params.put("bundle", new SingleParamValue<String>(bundleId));
    }

    @Override
    public RequestType getType() {
        return RequestType.GET;
    }
}
