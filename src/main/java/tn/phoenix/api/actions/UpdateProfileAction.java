/*
 * Turns a Profile into the parameters of a request to the profile update endpoint. onRequestCreate
 * copies each profile field under its server key through the two fillParam overloads, which leave
 * out empty text and null properties. It then passes the filled map on to the base action's own
 * request setup.
 */
package tn.phoenix.api.actions;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class UpdateProfileAction extends ServerAction<ServerResponse> {

    private final Profile profile;
    /**
     * Gives a four-digit year, then two-digit month and day joined by dashes; Locale.US keeps the
     * output the same whatever the device locale is.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public UpdateProfileAction(Profile profile) {
        this.profile = profile;
    }

    @Override
    public String getUrl() {
        return "/profile/update";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // getBirthday must not return null here, since SimpleDateFormat.format rejects a null
        // date; the other fields may be empty and are then left out.
        fillParam(params, "birthday", DATE_FORMAT.format(profile.getBirthday()));
        fillParam(params, "description", profile.getDescription());
        fillParam(params, "sexual_orientation", profile.getSexualOrientation());
        fillParam(params, "marital_status", profile.getMaritalStatus());
        fillParam(params, "children", profile.getChildren());
        fillParam(params, "living", profile.getLiving());
        fillParam(params, "race", profile.getRace());
        fillParam(params, "religion", profile.getReligion());
        fillParam(params, "height", profile.getHeight());
        fillParam(params, "weight", profile.getWeight());
        fillParam(params, "build", profile.getBuild());
        fillParam(params, "hair_color", profile.getHairColor());
        fillParam(params, "eye_color", profile.getEyeColor());
        fillParam(params, "tattoo", profile.getTattoo());
        fillParam(params, "pierced", profile.getPierced());
        fillParam(params, "smoke", profile.getSmoke());
        fillParam(params, "drink", profile.getDrink());
        fillParam(params, "education", profile.getEducation());
        fillParam(params, "income", profile.getIncome());
        // A profession given as a property takes priority and is sent by its id; only without one
        // is the plain profession value tried, so the key is written at most once.
        if (profile.getProfessionProperty() != null) {
            fillParam(params, "profession", profile.getProfessionProperty());
        } else {
            fillParam(params, "profession", profile.getProfession());
        }

        // The base class's handling runs last, with the profile fields already in the map.
        super.onRequestCreate(params, session);
    }

    /**
     * Adds the value only if it is neither null nor an empty string, so an unset field sends no
     * key at all instead of an empty one.
     */
    private static void fillParam(Map<String, ParamValue<?>> params, String param, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(param, new SingleParamValue<String>(value));
        }
    }

    /**
     * Sends the property by its id; a null property adds nothing.
     */
    private static void fillParam(Map<String, ParamValue<?>> params, String param, Property property) {
        if (property != null) {
            params.put(param, new SingleParamValue<String>(property.getId()));
        }
    }
}
