package com.galbeto.sdk.model;

import com.google.gson.annotations.Expose;

public class FacebookAlbum {

    @Expose
    private long id;

    @Expose
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
