// Stand-in for Google+ sign-in of Google Play services, which no served package holds: connecting always answers sign-in failed.
package com.google.android.gms.plus;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.UnavailableApi;

public final class Plus {

    public static final Api<Api.ApiOptions.NoOptions> API =
            UnavailableApi.create("Plus.API", ConnectionResult.SIGN_IN_FAILED);

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    private Plus() {
    }
}
