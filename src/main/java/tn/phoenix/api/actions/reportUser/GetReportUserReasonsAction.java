/*
 * Loads the reasons a user can be reported for, through a GET to "/reportProfile/show". The
 * reported user's id is fixed at construction, sent as the "id" parameter and readable again
 * through getUserId.
 */
package tn.phoenix.api.actions.reportUser;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.reportUser.ReportUserReasonsData;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.ServerAction.RequestType;

public class GetReportUserReasonsAction extends ServerAction<ServerResponse<ReportUserReasonsData>> {

    private String userId;

    public GetReportUserReasonsAction(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return "/reportProfile/show";
    }

    @Override
    public RequestType getType() {
        return RequestType.GET;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> paramsMap, ServerSession session) {
        // The target goes under the key "id", unlike the ask-for requests, which use "toUserId".
        paramsMap.put("id", new SingleParamValue<>(userId));
    }

    public String getUserId() {
        return userId;
    }
}
