/*
 * Runs when Firebase reports a new instance ID token. It reads the current token from
 * FirebaseInstanceId and hands it to the DatingApplication push manager through updateToken. The
 * token may be null if Firebase has not generated one yet.
 */
package com.galbeto.sdk.service;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FcmRefreshTokenService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        Logger.debug("FcmRefreshTokenService", "onTokenRefresh()");
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        DatingApplication application = (DatingApplication) getApplication();
        application.getPushManager().updateToken(refreshedToken);
    }
}
