package tn.phoenix.api.actions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;

/**
 * Fetches a profile through the data graph: the current user's own when no user id is given
 */
public class ProfileAction extends GraphAction<ServerResponse<Profile>> {

    private static final String REDIRECT_FUNNEL = "funnel";

    private static final String[] FIELDS = {
            "id", "login", "email", "age", "birthday", "description", "gender", "geo", "statuses",
            "sexual_orientation", "education", "height", "weight", "marital_status", "eye_color", "hair_color",
            "race", "build", "smoke", "drink", "religion", "income", "pierced", "children", "living", "tattoo",
            "profession", "lookingFor", "marks", "buttons", "activityCounters", "awards", "askFor", "activity",
            "behaviour_banner", "videoSettings", "splits", "photoCount", "paid", "admin", "reported", "blocked",
            "blockedByUser", "trusted", "scammer", "photoChatAvailable", "sendVideoAvailable", "fullProfile",
            "safeModeSettings", "primary"
    };

    private static final String[] LIST_FIELDS = {"photos", "videos"};

    private boolean afterLogin;

    public ProfileAction() {
        super();
    }

    public ProfileAction(String userId) {
        super(userId);
    }

    @Override
    protected JsonElement createGraphObject() {
        JsonObject object = new JsonObject();
        for (String field : FIELDS) {
            object.addProperty(field, "");
        }
        for (String field : LIST_FIELDS) {
            object.add(field, new JsonObject());
        }
        return object;
    }

    public boolean isOwnProfileRequest() {
        return getUserId() == null;
    }

    public boolean isAfterLogin() {
        return afterLogin;
    }

    public void setAfterLogin(boolean afterLogin) {
        this.afterLogin = afterLogin;
    }

    /**
     * The server answered that the user must first go through the registration funnel
     */
    public boolean isRedirectFunnel() {
        return getResponse() != null && getResponse().getMeta() != null
                && REDIRECT_FUNNEL.equals(getResponse().getMeta().getRedirect());
    }
}
