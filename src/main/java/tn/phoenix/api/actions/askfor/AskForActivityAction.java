/*
 * Points an activity request at the "/requests" endpoint and takes everything else from
 * ActivityAction.
 */
package tn.phoenix.api.actions.askfor;

import tn.phoenix.api.actions.ActivityAction;

public class AskForActivityAction extends ActivityAction {

    @Override
    public String getUrl() {
        return "/requests";
    }
}
