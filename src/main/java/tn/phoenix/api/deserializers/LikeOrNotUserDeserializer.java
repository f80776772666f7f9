/*
 * Gson deserializer for LikeOrNotUser that parses the object with a separately configured Gson and
 * then makes sure the photo list is filled. When the parsed user has no photo list, one Photo is
 * made from the user's single photo URL and used for full size, avatar and preview alike.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import tn.network.core.models.data.LikeOrNotUser;
import tn.network.core.models.data.Photo;
import tn.phoenix.api.GsonConfig;

public class LikeOrNotUserDeserializer implements JsonDeserializer<LikeOrNotUser> {

    /**
     * Built lazily on first use and then shared by all instances.
     */
    private static Gson gsonUser;

    @Override
    public LikeOrNotUser deserialize(JsonElement profileElement,
                                     Type typeOfT, JsonDeserializationContext context) {
        LikeOrNotUser user;
        if (profileElement.isJsonNull()) {
            user = null;
        } else {
            if (gsonUser == null) {
                gsonUser = GsonConfig.createGson(LikeOrNotUser.class);
            }
            user = gsonUser.fromJson(profileElement, LikeOrNotUser.class);
            if (user.getPhotos() == null) {
                Photo photo = new Photo();
                photo.setFullSizeUrl(user.getPhoto());
                photo.setAvatarUrl(user.getPhoto());
                photo.setPreviewUrl(user.getPhoto());
                // Wrapped in an ArrayList so later code gets a list it can change, unlike the
                // fixed singleton list.
                user.setPhotos(new ArrayList<Photo>(Collections.singletonList(photo)));
            }
        }
        return user;
    }
}
