/*
 * Gson deserializer that wraps a parsed Profile in a MatchesUser. It overrides the profile's
 * login, country and city with the raw "name", "country" and "city" strings from the same JSON
 * object. JSON null gives null.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.GsonConfig;

public class MatchesUserDeserializer implements JsonDeserializer<MatchesUser> {

    /**
     * Created on first use with GsonConfig.createGson() and reused afterwards by every instance.
     */
    private static Gson gson;

    @Override
    public MatchesUser deserialize(JsonElement profileElement,
                                   Type typeOfT, JsonDeserializationContext context) {
        MatchesUser user;
        if (profileElement.isJsonNull()) {
            user = null;
        } else {
            if (gson == null) {
                gson = GsonConfig.createGson();
            }
            Profile profile = gson.fromJson(profileElement, Profile.class);
            // Each of these three keys must be present and non-null in the JSON, or the chained
            // getAsString call throws.
            profile.setLogin(profileElement.getAsJsonObject().get("name").getAsString());
            profile.setCountry(profileElement.getAsJsonObject().get("country").getAsString());
            profile.setCity(profileElement.getAsJsonObject().get("city").getAsString());

            user = new MatchesUser();
            user.setProfile(profile);
        }
        return user;
    }
}
