package tn.network.core.rpc;

import com.google.gson.annotations.Expose;

/**
 * Answer to an {@link RPCAction}: {"id": n, "result": {"status": "success", "data": ...}} or {"id": n, "error": "..."}
 */
public class RPCResponse<T> {

    @Expose
    private int id;

    @Expose
    private RPCResult<T> result;

    @Expose
    private String error;

    public int getId() {
        return id;
    }

    public RPCResult<T> getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
