package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class Video implements Media {

    @Expose
    private String id;

    @Expose
    private String video;

    @Expose
    private String preview;

    @Expose
    private String slideshow;

    @Expose
    private boolean isConverted;

    @Expose
    private boolean isApproved;

    @Expose
    private int duration;

    @Expose
    private Date createdAt;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAvatarUrl() {
        return preview;
    }

    @Override
    public String getPreviewUrl() {
        return preview;
    }

    @Override
    public String getFullSizeUrl() {
        return preview;
    }

    @Override
    public String getSlideshow() {
        return slideshow;
    }

    @Override
    public String getVideo() {
        return video;
    }

    public boolean isConverted() {
        return isConverted;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public int getDuration() {
        return duration;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Video && id != null && id.equals(((Video) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
