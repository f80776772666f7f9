/*
 * Reports a Throwable to "/site/errorHandler" by POST, sending its message and stack trace, its
 * class name and, when built with the two-argument constructor, the URL of the action that failed.
 */
package tn.phoenix.api.actions;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class TrackErrorAction extends ServerAction<ServerResponse> {
    private final Throwable throwable;
    /**
     * Stays null with the one-argument constructor, and in that case no "requestUri" parameter is
     * sent.
     */
    private ServerAction action;

    public TrackErrorAction(Throwable throwable) {
        this.throwable = throwable;
    }

    public TrackErrorAction(Throwable t, ServerAction action) {
        this(t);
        this.action = action;
    }

    @Override
    public String getUrl() {
        return "/site/errorHandler";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("error", new SingleParamValue<CharSequence>(throwableToString(throwable)));
        if (action != null) {
            params.put("requestUri", new SingleParamValue<CharSequence>(action.getUrl()));
        }
        params.put("type", new SingleParamValue<CharSequence>(throwable.getClass().getName()));
    }

    /**
     * Builds "error=" plus the message, followed by the full printed stack trace inside a CDATA
     * wrapper; a null message appears as the text "null".
     */
    private static String throwableToString(Throwable e) {
        StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));
        StringBuilder builder = new StringBuilder();
        builder.append("error=")
                .append(e.getMessage())
                .append("<![CDATA[")
                .append(errors.toString())
                .append("]]>");
        return builder.toString();
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }
}
