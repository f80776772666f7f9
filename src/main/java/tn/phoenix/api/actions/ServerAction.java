/*
 * Base for every API call in this package: a subclass names its endpoint through getUrl and may
 * add request parameters in onRequestCreate. The same object then holds the outcome: setResponse
 * or setException stores the reply or failure, setRequestStartTime stores a timestamp, and setTag
 * stores any caller value. Defaults are POST, a non-secure request and a URL without a domain.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.phoenix.api.ServerSession;

public abstract class ServerAction<R extends ServerResponse> {
    private R response;
    private Throwable exception;
    private long requestStartTime;
    private Object tag;

    public boolean isSecure() {
        return false;
    }

    public abstract String getUrl();

    public boolean isUrlWithDomain() {
        return false;
    }

    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {

    }

    public void onResponseReceived(ServerResponse.Status result) {

    }

    public final R getResponse() {
        return response;
    }

    public final void setResponse(R message) {
        response = message;
    }

    public RequestType getType() {
        return RequestType.POST;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    /**
     * True only for a stored response whose status is SUCCESS; before setResponse, or when no
     * response was stored, it is false.
     */
    public boolean isSuccess() {
        return response != null && response.getStatus() == ServerResponse.Status.SUCCESS;
    }

    public enum RequestType {
        GET, POST
    }
}
