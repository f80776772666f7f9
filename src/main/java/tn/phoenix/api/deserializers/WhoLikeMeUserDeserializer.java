/*
 * Turns a JSON profile object into a WhoLikedMeUser, returning null for JSON null. It parses the
 * object as a Profile with a lazily built shared Gson. It then overwrites login, country and city
 * from the raw "name", "country" and "city" fields and reads "createdAt" as the like time. When no
 * photos were parsed, it makes one Photo from a "photo" URL.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Date;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.WhoLikedMeUser;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.GsonConfig;

public class WhoLikeMeUserDeserializer implements JsonDeserializer<WhoLikedMeUser> {

    /**
     * Shared by all instances; built on the first non-null call and reused after that.
     */
    private static Gson gson;

    public WhoLikeMeUserDeserializer() {
    }

    @Override
    public WhoLikedMeUser deserialize(JsonElement profileElement, Type typeOfT,
                                      JsonDeserializationContext context) {
        if (profileElement.isJsonNull()) {
            return null;
        }

        // Profile parsing uses this GsonConfig instance, not the context passed in.
        if (gson == null) {
            gson = GsonConfig.createGson();
        }

        Profile profile = gson.fromJson(profileElement, Profile.class);
        // These three keys must be present, because get returns null for a missing key and the
        // getAsString call then throws.
        profile.setLogin(profileElement.getAsJsonObject().get("name").getAsString());
        profile.setCountry(profileElement.getAsJsonObject().get("country").getAsString());
        profile.setCity(profileElement.getAsJsonObject().get("city").getAsString());

        WhoLikedMeUser user = new WhoLikedMeUser();
        user.setProfile(profile);
        Date time = gson.fromJson(profileElement.getAsJsonObject().get("createdAt"), Date.class);
        user.setTime(time);

        // This is a fallback only, so parsed photos win; the single URL fills the preview,
        // full-size and avatar slots.
        if ((profile.getPhotos() == null || profile.getPhotos().isEmpty())
                && profileElement.getAsJsonObject().has("photo")) {
            String photoUrl = profileElement.getAsJsonObject().get("photo").getAsString();
            Photo photo = new Photo();
            photo.setPreviewUrl(photoUrl);
            photo.setFullSizeUrl(photoUrl);
            photo.setAvatarUrl(photoUrl);
            profile.setPhotos(Collections.singletonList(photo));

        }

        return user;
    }
}
