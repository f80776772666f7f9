/*
 * Handles Picasso's callbacks for one sticker download: a loaded bitmap is passed with this target
 * to the manager's saveExecutor as a StickerSaveTask, while a failure removes this target and the
 * sticker id from the manager's activeDownloads and downloadingIds.
 */
package com.galbeto.sdk.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.galbeto.sdk.util.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target to cache stickers.
 */
class StickerTarget implements Target {

    final StickersManager stickers;
    StickerItem sticker;

    public StickerTarget(StickersManager stickers, StickerItem sticker) {
        this.stickers = stickers;
        this.sticker = sticker;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        Logger.log("StickersManager", "sticker bitmap download complete " + sticker.getId());
        // Saving is queued on the executor, not done inside this callback.
        stickers.saveExecutor.execute(new StickerSaveTask(this, bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        Logger.log("StickersManager", "Failed to load sticker: " + sticker.getUrl());
        // Both records are dropped on failure.
        stickers.activeDownloads.remove(this);
        stickers.downloadingIds.remove(sticker.id);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // do nothing
    }
}
