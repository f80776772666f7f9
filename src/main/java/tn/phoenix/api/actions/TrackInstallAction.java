/*
 * Tracks an install. The referrer, URL-encoded as UTF-8, is added to the shared parameters from
 * BaseTrackInstallAction. An "advPlace" of "facebook" is also added when the raw referrer contains
 * "fb=1".
 */
package tn.phoenix.api.actions;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class TrackInstallAction extends BaseTrackInstallAction {

    private String referrer;

    public TrackInstallAction(Context context, String referrer) {
        super(context);
        this.referrer = referrer;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // The referrer must not be null. If encoding throws, the error is printed and the base
        // parameters are never added, because that call comes later in the same try.
        try {
            if (referrer.contains("fb=1")) {
                params.put("advPlace", new SingleParamValue<CharSequence>("facebook"));
            }
            params.put("referrer", new SingleParamValue<CharSequence>(URLEncoder.encode(referrer, "UTF-8")));
            super.addBaseRequestParams(params, session);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
