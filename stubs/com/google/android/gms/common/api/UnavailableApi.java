// Stand-in helper for Google Play services APIs that no served package holds (location, plus): an Api whose client's every connection fails with a given error.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class UnavailableApi {

    private UnavailableApi() {
    }

    public static Api<Api.ApiOptions.NoOptions> create(String name, final int errorCode) {
        Api.zza<Client, Api.ApiOptions.NoOptions> builder = new Api.zza<Client, Api.ApiOptions.NoOptions>() {
            @Override
            public Client zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
                    GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                return new Client(errorCode);
            }
        };
        return new Api<>(name, builder, new Api.zzc<Client>());
    }

    static final class Client implements Api.zzb {

        private final int errorCode;

        Client(int errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public void zza(GoogleApiClient.zza connectionCallback) {
            connectionCallback.zza(new ConnectionResult(errorCode));
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
