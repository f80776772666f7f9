/*
 * Abstracts a media item by its id and its avatar, preview, full-size, slideshow and video URLs,
 * so images and videos can be handled through one type.
 */
package tn.network.core.models.data;

public interface Media {
    String getId();
    String getAvatarUrl();
    String getPreviewUrl();
    String getFullSizeUrl();
    String getSlideshow();
    String getVideo();
}
