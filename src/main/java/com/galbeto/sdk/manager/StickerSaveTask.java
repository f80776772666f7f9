/*
 * Runs on the sticker manager's single-thread save executor after Picasso delivers a bitmap. It
 * writes the bitmap as a PNG named after the sticker id, marks the download as finished and
 * records the file URL and aspect ratio. Once the cached count matches the listed ids, it posts a
 * PurchaseEvent.
 */
package com.galbeto.sdk.manager;

import android.graphics.Bitmap;

import com.galbeto.sdk.events.PurchaseEvent;
import com.galbeto.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Save retrieved sticker's bitmap in long-living cache
 */
class StickerSaveTask implements Runnable {
    final StickerTarget downloader;
    final Bitmap bitmap;

    StickerSaveTask(StickerTarget downloader, Bitmap bitmap) {
        this.downloader = downloader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // StickersManager kept the target only while the load was running, so it is released here.
        downloader.stickers.activeDownloads.remove(downloader);
        String filename = downloader.stickers.application.getExternalFilesDir("Stickers") + File.separator + downloader.sticker.getId() + ".png";
        FileOutputStream openFileOutput = null;
        try {
            openFileOutput = new FileOutputStream(filename);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, openFileOutput);
        } catch (Exception ex) {
            Logger.logException(ex);
        } finally {
            try {
                if (openFileOutput != null) {
                    openFileOutput.close();
                }
            } catch (IOException e) {
                Logger.logException(e);
            }
        }

        downloader.stickers.downloadingIds.remove(downloader.sticker.id);

        // Recording the id here makes a later GetStickersAction skip it. A 200x100 bitmap stores a
        // ratio of 2.0.
        downloader.stickers.cachedUrls.put(downloader.sticker.getId(), "file://" + filename);
        float aspectRatio = (float)bitmap.getWidth() / bitmap.getHeight();
        downloader.stickers.aspectRatios.put(downloader.sticker.getId(), aspectRatio);

        // allStickersReady compares counts, so the event fires when the cached total reaches the
        // listed total.
        if (downloader.stickers.allStickersReady()) {
            // All stickers are downloaded
            downloader.stickers.application.getEventBus().post(new PurchaseEvent());
        }
    }
}
