/*
 * Event message describing an action whose response failed. It carries the raw response, the
 * request log, the action name, and a flag marking a parse failure.
 */
package tn.phoenix.api.utilityEvents;

import tn.network.core.models.messages.ApiMessage;

public class BusEventFailedGetResponseFromAction extends ApiMessage {

    private String response;
    private String logForRequest;
    private String actionName;
    /**
     * This stays false until setParseFailed(true) is called.
     */
    private boolean parseFailed;

    public String getResponse() {
        return this.response;
    }

    public String getLogForRequest() {
        return this.logForRequest;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setLogForRequest(String logForRequest) {
        this.logForRequest = logForRequest;
    }

    public boolean isParseFailed() {
        return this.parseFailed;
    }

    public void setParseFailed(boolean parseFailed) {
        this.parseFailed = parseFailed;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return this.actionName;
    }
}
