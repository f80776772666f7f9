/*
 * Maps each report operation to the action name that ReportUserAction writes into its JSON
 * payload.
 */
package tn.phoenix.api.actions.reportUser;

enum ReportActions {

    ADD("addUserComplaint"),
    CHANGE("changeReasonId"),
    CANCEL("cancelScammerCandidate");

    String actionName;

    ReportActions(String name) {
        actionName = name;
    }
}
