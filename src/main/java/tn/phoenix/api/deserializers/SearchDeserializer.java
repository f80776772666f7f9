/*
 * Parses a JSON array of profiles into a List<Profile>, converting each element on its own with a
 * Gson from GsonConfig. JSON null returns null, and any input that is not an array returns an
 * empty list.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.GsonConfig;

public class SearchDeserializer implements JsonDeserializer <List<Profile>>{

    /**
     * Static and created when the first array arrives, then shared by every instance.
     */
    private static Gson gsonProfile;

    @Override
    public List<Profile> deserialize(JsonElement profileListElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        if (profileListElement.isJsonNull()) {
            return null;
        }

        List<Profile> profiles = new ArrayList<>();

        if (profileListElement.isJsonArray()) {
            JsonArray profileArray = profileListElement.getAsJsonArray();

            if (gsonProfile == null) {
                gsonProfile = GsonConfig.createGson();
            }

            for (JsonElement jsonElement : profileArray) {
                // An element that fails to convert is dropped and the rest are kept. For example,
                // three elements with a malformed second one give two profiles.
                try {
                    Profile profile = gsonProfile.fromJson(jsonElement, Profile.class);
                    profiles.add(profile);
                } catch (Throwable throwable) {
                }
            }
        }
        return profiles;
    }
}
