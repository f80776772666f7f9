/*
 * Rebuilds the sticker index on a background thread from the files in the app's external
 * "Stickers" folder, storing a file URL and a width-to-height ratio for each sticker id. When the
 * scan is done it asks the network manager for the server's sticker list.
 */
package com.galbeto.sdk.manager;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.galbeto.sdk.util.Logger;

import java.io.File;

/**
 * Loads the cached sticker files with their aspect ratios, then requests the stickers from the server.
 */
class LoadCachedStickersTask extends AsyncTask<Void, Void, Void> {

    final StickersManager stickers;

    LoadCachedStickersTask(StickersManager stickers) {
        this.stickers = stickers;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Cleared first so that ids whose files are gone do not stay in the shared maps.
        stickers.cachedUrls.clear();
        stickers.aspectRatios.clear();

        File targetFolder = stickers.application.getExternalFilesDir("Stickers");
        if (targetFolder != null) {
            for (File file : stickers.listStickerFiles(targetFolder)) {
                String filename = file.getName();
                // The id is the name before the last dot, so "heart.png" gives "heart". This
                // matches the id + ".png" names that StickerSaveTask writes, and assumes every
                // file has an extension.
                String stickerId = filename.substring(0, filename.lastIndexOf("."));
                stickers.cachedUrls.put(stickerId, "file://" + file.getAbsolutePath());

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the image bounds are read and no pixels are decoded; a 300x150 file gives a
                // ratio of 2.0.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                float aspectRatio = (float)options.outWidth / options.outHeight;
                stickers.aspectRatios.put(stickerId, aspectRatio);
            }
        }
        Logger.log("StickersManager", "loadCachedStickers cachedStickers size=" + stickers.cachedUrls.size());
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // request actual stickers
        Logger.log("StickersManager", "request stickers from server");
        // onPostExecute runs on the main thread after the scan, so the server request goes out
        // once the maps are filled and onServerAction can skip the cached ids.
        stickers.application.getNetworkManager().requestStickers();
    }
}
