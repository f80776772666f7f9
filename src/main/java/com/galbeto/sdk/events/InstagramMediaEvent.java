/*
 * Carries a list of InstagramMedia items; getMedia hands back the very list given to the
 * constructor.
 */
package com.galbeto.sdk.events;

import com.galbeto.sdk.model.instagram.InstagramMedia;

import java.util.List;

public class InstagramMediaEvent {
    private List<InstagramMedia> media;

    public InstagramMediaEvent(List<InstagramMedia> media) {
        this.media = media;
    }

    public List<InstagramMedia> getMedia() {
        return media;
    }
}
