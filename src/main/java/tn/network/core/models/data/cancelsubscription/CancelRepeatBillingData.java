/*
 * Wraps a single Gson-mapped result flag, which isSucceed returns.
 */
package tn.network.core.models.data.cancelsubscription;

import com.google.gson.annotations.Expose;

public class CancelRepeatBillingData {

    @Expose
    private boolean result;

    public boolean isSucceed() {
        return result;
    }
}
