/*
 * Builds a POST to "/activity/askFor/" that names a target user and an activity type, and
 * subclasses supply only the type. When the base class fills the parameter map through
 * onRequestCreate, this class reads the subclass's getActivityType() and the userId fixed at
 * construction.
 */
package tn.phoenix.api.actions.askfor;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.askfor.AskForData;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.ServerAction.RequestType;

public abstract class BaseAskForAction extends ServerAction<ServerResponse<AskForData>> {

    private String userId;

    public BaseAskForAction(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return "/activity/askFor/";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> paramsMap, ServerSession session) {
        // Only these two entries are added, so the request body carries just the activity type and
        // the target user id.
        paramsMap.put("activityType", new SingleParamValue<>(getActivityType()));
        paramsMap.put("toUserId", new SingleParamValue<>(userId));
    }

    /**
     * Value sent as "activityType"; for example, AskForPhotoAction returns "askForPhoto".
     */
    protected abstract String getActivityType();
}
