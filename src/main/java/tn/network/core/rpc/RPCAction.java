package tn.network.core.rpc;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

/**
 * A remote call sent on the socket "rpc" event: {"id": n, "method": "...", "params": {...}}.
 * The server answers on the same event with the same id.
 */
public abstract class RPCAction<T extends RPCResponse> {

    @Expose
    private int id;

    @Expose
    private final String method;

    @Expose
    private final JsonElement params;

    private T response;
    private long requestStartTime;
    private Object tag;

    public RPCAction(String method, JsonElement params) {
        this.method = method;
        this.params = params;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMethod() {
        return method;
    }

    public JsonElement getParams() {
        return params;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isSuccess() {
        return response != null && response.getResult() != null
                && response.getResult().getStatus() == RPCResult.Status.SUCCESS;
    }
}
