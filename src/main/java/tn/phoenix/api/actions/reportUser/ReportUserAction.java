/*
 * Sends a report about a user to "/reportProfile/send" and covers three operations: filing a
 * complaint, changing its reason and cancelling it. Instances come only from the static factories,
 * which set the reason fields and the ReportActions value. onRequestCreate then packs the user id,
 * reason id, message and action name into one JSON object, which is sent as the single "data"
 * parameter.
 */
package tn.phoenix.api.actions.reportUser;

import com.google.gson.JsonObject;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.reportUser.ReportUserReasonsData;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.actions.ServerAction;

public class ReportUserAction extends ServerAction<ServerResponse<ReportUserReasonsData>> {

    private String userId;

    private String reasonId;

    private String customReason;

    private ReportActions actionType;

    /**
     * The constructor is private, so every instance gets its actionType from a factory. Without
     * one, onRequestCreate would throw on actionType.actionName.
     */
    private ReportUserAction(String userId) {
        this.userId = userId;
    }

    public static ReportUserAction createReportUserAction(String userId, String reasonId, String customUserReason) {
        ReportUserAction action = new ReportUserAction(userId);
        action.reasonId = reasonId;
        action.customReason = customUserReason;
        action.actionType = ReportActions.ADD;
        return action;
    }

    public static ReportUserAction createChangeReportUserReasonAction(String userId, String reasonId, String customReason) {
        // Reuses the add factory to set the reason fields, then replaces ADD with CHANGE.
        ReportUserAction action = createReportUserAction(userId, reasonId, customReason);
        action.actionType = ReportActions.CHANGE;
        return action;
    }

    public static ReportUserAction createCancelReportUserAction(String userId) {
        // The cancel action leaves reasonId and customReason null, so the payload sends null for
        // "reasonId" and "message".
        ReportUserAction action = new ReportUserAction(userId);
        action.actionType = ReportActions.CANCEL;
        return action;
    }

    @Override
    public String getUrl() {
        return "/reportProfile/send";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> paramsMap, ServerSession session) {
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("candidateId", userId);
        jsonData.addProperty("reasonId", reasonId);
        jsonData.addProperty("message", customReason);
        jsonData.addProperty("action", actionType.actionName);
        // The whole report becomes one JSON string, for example
        // {"candidateId":"42","reasonId":"3","message":"spam","action":"addUserComplaint"}, sent
        // as a single form value.
        paramsMap.put("data", new SingleParamValue<>(jsonData.toString()));
    }
}
