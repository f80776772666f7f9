/*
 * Tracks an install with no referrer: the request carries only the parameters that
 * BaseTrackInstallAction adds, and the URL and method come from that class.
 */
package tn.phoenix.api.actions;

import android.content.Context;

import java.util.Map;

import tn.network.core.okhttp.ParamValue;
import tn.phoenix.api.ServerSession;

public class TrackInstallActionWithoutReferrer extends BaseTrackInstallAction {

    public TrackInstallActionWithoutReferrer(Context context) {
        super(context);
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        super.addBaseRequestParams(params, session);
    }
}
