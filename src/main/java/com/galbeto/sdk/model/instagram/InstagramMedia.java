/*
 * A Gson-mapped model of one Instagram media item: an id, a type and an "images" object that holds
 * three photo sizes, each with a URL. The URL helpers walk from the photo to the size to the url,
 * so they need the images object and the chosen size to be present.
 */
package com.galbeto.sdk.model.instagram;

import com.google.gson.annotations.SerializedName;

public class InstagramMedia {

    /**
     * Unique instagram id of media item
     */
    private String id;

    class InstagramPhoto {
        private String url;

        private InstagramPhoto() {
        }

        public String getUrl() {
            return url;
        }
    }

    private String type;

    class InstagramMediaPhoto {

        private InstagramMediaPhoto() {
        }

        public InstagramPhoto getLowResolution() {
            return lowResolution;
        }

        public InstagramPhoto getThumbNail() {
            return thumbNail;
        }

        public InstagramPhoto getStandardResolution() {
            return standardResolution;
        }

        @SerializedName("low_resolution")
        private InstagramPhoto lowResolution;
        @SerializedName("thumbnail")
        private InstagramPhoto thumbNail;
        @SerializedName("standard_resolution")
        private InstagramPhoto standardResolution;
    }

    @SerializedName("images")
    private InstagramMediaPhoto photo;


    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public InstagramMediaPhoto getPhoto() {
        return photo;
    }

    /**
     * Throws NullPointerException if the JSON had no "images" or no "standard_resolution" entry,
     * because nothing here supplies a default.
     */
    public String getStandartPhotoUrl() {
        return getPhoto().getStandardResolution().getUrl();
    }

    /**
     * Uses the same chain through the "thumbnail" entry.
     */
    public String getThumbnailPhotoUrl(){
        return getPhoto().getThumbNail().getUrl();
    }
}
