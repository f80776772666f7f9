package tn.network.core.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Photo implements Media {

    @Expose
    private String id;

    @Expose
    @SerializedName("avatar")
    private String avatarUrl;

    @Expose
    @SerializedName("url")
    private String previewUrl;

    @Expose
    @SerializedName("normal")
    private String fullSizeUrl;

    @Expose
    @SerializedName("primary")
    private boolean isPrimary;

    @Expose
    private boolean pendingDelete;

    @Expose
    @SerializedName("banned")
    private boolean isBannedPhoto;

    @Expose
    private PhotoAttributes attributes;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    @Override
    public String getFullSizeUrl() {
        return fullSizeUrl;
    }

    public void setFullSizeUrl(String fullSizeUrl) {
        this.fullSizeUrl = fullSizeUrl;
    }

    @Override
    public String getSlideshow() {
        return null;
    }

    @Override
    public String getVideo() {
        return null;
    }

    public String getPhotoId() {
        return id;
    }

    public boolean isBannedPhoto() {
        return isBannedPhoto;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    public boolean isPendingDelete() {
        return pendingDelete;
    }

    public void setPendingDelete(boolean pendingDelete) {
        this.pendingDelete = pendingDelete;
    }

    public PhotoAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(PhotoAttributes attributes) {
        this.attributes = attributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Photo photo = (Photo) o;
        return id != null ? id.equals(photo.id) : photo.id == null && fullSizeUrl != null && fullSizeUrl.equals(photo.fullSizeUrl);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : (fullSizeUrl != null ? fullSizeUrl.hashCode() : 0);
    }

    /**
     * Face rectangle on a photo, sent with a primary photo change
     */
    public static class FaceCoordinates {

        @Expose
        private int x;

        @Expose
        private int y;

        @Expose
        private int width;

        @Expose
        private int height;

        public FaceCoordinates() {
        }

        public FaceCoordinates(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public boolean isEmpty() {
            return width <= 0 || height <= 0;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
