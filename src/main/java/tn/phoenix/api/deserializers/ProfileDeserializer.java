/*
 * Turns a JSON profile into a Profile: a Gson built by GsonConfig for Profile does the bulk
 * mapping, then the method overwrites photos, videos, gender and status from fields that can
 * arrive in more than one shape. That Gson sits in a static field, is created on the first call
 * and is reused by initAttributes, so initAttributes relies on deserialize having set it. Photos
 * come either as an array or as one summary object, videos are sorted newest first by
 * videoComparator, and split entries with a null key are dropped.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.PhotoAttributes;
import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.data.profile.ProfileStatus;
import tn.phoenix.api.GsonConfig;

public class ProfileDeserializer implements JsonDeserializer<Profile> {

    private static Gson gsonProfile;

    @Override
    public Profile deserialize(JsonElement profileElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // A JSON null yields a null Profile instead of going through the mapping below.
        if (profileElement.isJsonNull()) {
            return null;
        }

        // Because the field is static, the Gson is built once and shared by every instance; the
        // photo, video, gender, status and attribute mapping all go through it.
        if (gsonProfile == null) {
            gsonProfile = GsonConfig.createGson(Profile.class);
        }

        Profile profile = gsonProfile.fromJson(profileElement, Profile.class);
        // Set before the photo handling, so the flag is on whatever shape the photo data takes.
        profile.setInited(true);

        if (profileElement.getAsJsonObject().has("primary")) {
            JsonObject primaryJson = profileElement.getAsJsonObject().get("primary").getAsJsonObject();
            Photo primaryPhoto = new Photo();

            // The primary object must carry both url and normal: url becomes the avatar and
            // preview, normal the full size.
            String url = primaryJson.get("url").getAsString();
            String fullUrl = primaryJson.get("normal").getAsString();

            primaryPhoto.setAvatarUrl(url);
            primaryPhoto.setPreviewUrl(url);
            primaryPhoto.setFullSizeUrl(fullUrl);

            JsonElement isBlockedJson = primaryJson.get("pendingDelete");

            if (isBlockedJson != null) {
                // The string "1" or a boolean true sets the flag, while "0" or false clears it.
                primaryPhoto.setPendingDelete(isBlockedJson.getAsString().equals("1") || isBlockedJson.getAsBoolean());
            }

            initAttributes(primaryJson, primaryPhoto);

            profile.setPrimaryPhoto(primaryPhoto);
        }


        JsonElement photosElement = profileElement.getAsJsonObject().get("photos");
        if (photosElement != null && !photosElement.isJsonNull()) {
            if (photosElement.isJsonArray()) {
                JsonArray photos = photosElement.getAsJsonArray();
                Type photoListType = new TypeToken<List<Photo>>() {
                }.getType();
                List<Photo> photoList = gsonProfile.fromJson(photos, photoListType);
                profile.setPhotos(photoList);

                // Moves the first photo flagged primary to index 0; the break right after the
                // change keeps the loop from going on over the altered list.
                for (Photo p: photoList){
                    if (p.isPrimary()){
                        photoList.remove(p);
                        photoList.add(0, p);
                        break;
                    }
                }

                // An empty array, when a primary was read from "primary", falls back to a
                // one-element list holding that photo.
                if (profile.getPhotos().isEmpty() && profile.getPrimaryPhoto() != null) {
                    profile.setPhotos(Collections.singletonList(profile.getPrimaryPhoto()));
                }
            } else {
                // A non-array value is a summary object with url, normal and has; count is read
                // only when has is true and attributes were found.
                JsonObject primary = photosElement.getAsJsonObject();

                Photo photo = new Photo();

                String url = primary.get("url").getAsString();

                photo.setPreviewUrl(url);
                photo.setAvatarUrl(url);
                photo.setFullSizeUrl(primary.get("normal").getAsString());

                initAttributes(primary, photo);

                profile.setPrimaryPhoto(photo);
                profile.setPhotos(Collections.<Photo>emptyList());

                Boolean has = primary.get("has").getAsBoolean();

                if (has && photo.getAttributes() != null) {
                    profile.setPhotoCount(primary.getAsJsonPrimitive("count").getAsInt());
                }

                // When has is false the list stays empty and only the primary photo is kept.
                if (has) {
                    profile.setPhotos(Collections.singletonList(photo));
                } else {
                    profile.setPrimaryPhoto(photo);
                }
            }
        } else {
            profile.setPhotos(Collections.<Photo>emptyList());
        }

        JsonElement videosElement = profileElement.getAsJsonObject().get("videos");
        // A non-array videos value leaves the videos as the bulk mapping set them.
        if (videosElement != null && !videosElement.isJsonNull()) {
            if (videosElement.isJsonArray()) {
                JsonArray videos = videosElement.getAsJsonArray();
                Type videoListType = new TypeToken<List<Video>>() {
                }.getType();
                List<Video> videoList = gsonProfile.fromJson(videos, videoListType);

                Collections.sort(videoList, videoComparator);
                profile.setVideos(videoList);
            }
        } else {
            profile.setVideos(Collections.<Video>emptyList());
        }

        JsonElement genderElement;

        // gender_key is used when present, otherwise gender; user_status and statuses below follow
        // the same rule.
        if (profileElement.getAsJsonObject().has("gender_key")) {
            genderElement = profileElement.getAsJsonObject().get("gender_key");
        } else {
            genderElement = profileElement.getAsJsonObject().get("gender");
        }

        profile.setGender(gsonProfile.fromJson(genderElement, Gender.class));


        JsonElement profileStatuses;

        if (profileElement.getAsJsonObject().has("user_status")) {
            profileStatuses = profileElement.getAsJsonObject().get("user_status");
        } else {
            profileStatuses = profileElement.getAsJsonObject().get("statuses");
        }

        profile.setStatus(gsonProfile.fromJson(profileStatuses, ProfileStatus.class));


        // Entries whose key mapped to null are removed through the iterator, which avoids the
        // ConcurrentModificationException that removing from the map inside the loop would raise.
        if (profile.getSplits() != null && profile.getSplits().size() > 0) {
            Iterator<Map.Entry<SplitType, Integer>> iterator = profile.getSplits().entrySet().iterator();
            Map.Entry<SplitType, Integer> entry;

            while (iterator.hasNext()) {
                entry = iterator.next();
                if (entry.getKey() == null) {
                    iterator.remove();
                }
            }
        }

        return profile;
    }

    /**
     * Orders by createdAt descending: times of 2000 and 1000 give -1, so the 2000 video comes
     * first. A pair with a null video or a null date compares as equal.
     */
    private Comparator<Video> videoComparator = new Comparator<Video>() {
        @Override
        public int compare(Video video1, Video video2) {
            if (video1 == null || video2 == null
                    || video1.getCreatedAt() == null || video2.getCreatedAt() == null) {
                return 0;
            }

            long d1 = video1.getCreatedAt().getTime();
            long d2 = video2.getCreatedAt().getTime();

            if (d1 == d2) {
                return 0;
            }

            return d1 > d2 ? -1 : 1;
        }
    };

    /**
     * Only an object-valued attributes field is mapped; anything else leaves the photo's
     * attributes untouched.
     */
    private void initAttributes(JsonObject url, Photo photo) {
        if (url.has("attributes")) {
            JsonElement photoAttrJson = url.get("attributes");

            if (photoAttrJson.isJsonObject()) {
                PhotoAttributes photoAttributes = gsonProfile.fromJson(photoAttrJson, PhotoAttributes.class);

                photo.setAttributes(photoAttributes);
            }
        }
    }
}
