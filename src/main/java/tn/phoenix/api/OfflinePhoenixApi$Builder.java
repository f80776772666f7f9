/*
 * Builder whose create() returns the offline API instead of the parent type.
 */
package tn.phoenix.api;

import android.content.Context;

public final class OfflinePhoenixApi$Builder extends PhoenixAPI.Builder {

    public OfflinePhoenixApi$Builder(Context context) {
        super(context);
    }

    @Override
    public PhoenixAPI create() {
        return new OfflinePhoenixApi(this);
    }
}
