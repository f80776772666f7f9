/*
 * Pairs a sticker id with its download URL. StickersManager creates one for each uncached sticker,
 * and StickerTarget and StickerSaveTask read both values.
 */
package com.galbeto.sdk.manager;

class StickerItem {

    final StickersManager stickers;
    private String url;
    String id;

    StickerItem(StickersManager stickers, String id, String url) {
        this.stickers = stickers;

        this.id = id;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
