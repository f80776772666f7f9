package com.galbeto.sdk.events;

public class FileDownloadedEvent {

    private final String path;

    public FileDownloadedEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
