/*
 * Generic envelope for RPC responses that Gson fills from JSON. It carries the typed payload, a
 * success or error status, an optional behaviour banner, a safe-mode flag and a list of items not
 * found. The setters let callers build or adjust a result locally, for example to substitute data
 * or status.
 */
package tn.network.core.rpc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tn.network.core.models.data.payment.BehaviourBannerData;

public class RPCResult<T> {

    /**
     * Payload type comes from the type argument given to Gson, so the parse must use the full
     * generic type for it to be filled correctly.
     */
    @Expose
    private T data;

    @Expose
    private Status status;

    @Expose
    @SerializedName("behaviour_banner")
    private BehaviourBannerData behaviourBanner;

    @Expose
    @SerializedName("disabled_by_safe_mode")
    private boolean disabledBySafeMode;

    /**
     * Null when the response omits the key.
     */
    @Expose
    private List<String> notFound;


    public Status getStatus() {
        return status;
    }

    public BehaviourBannerData getBehaviourBanner() {
        return behaviourBanner;
    }

    public boolean isDisabledBySafeMode() {
        return disabledBySafeMode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<String> getNotFound() {
        return notFound;
    }

    /**
     * Binds the JSON strings "success" and "error"; any other value leaves status null.
     */
    public enum Status {

        @SerializedName("success")
        SUCCESS,

        @SerializedName("error")
        ERROR
    }
}
