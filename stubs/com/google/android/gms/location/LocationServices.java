// Stand-in for Google Play services location, which no served package holds: the API never connects and there is no last location.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.UnavailableApi;

public class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API =
            UnavailableApi.create("LocationServices.API", ConnectionResult.API_UNAVAILABLE);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return null;
        }
    };

    private LocationServices() {
    }
}
