/*
 * Keeps a device cache of sticker images keyed by id and gives callers each sticker's local file
 * URL and aspect ratio. fetchStickers scans the cached files through LoadCachedStickersTask, which
 * then asks the server for the sticker list. onServerAction stores the ids and queues the stickers
 * that are neither cached nor downloading. downloadStickers loads those with Picasso into
 * StickerTarget objects, and StickerSaveTask writes the resulting bitmaps to disk. The
 * package-visible maps and lists are updated by those helper classes.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.Logger;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tn.phoenix.api.actions.GetStickersAction;

public class StickersManager {

    /**
     * Picasso holds a Target only weakly, so each StickerTarget is kept here until it loads or
     * fails.
     */
    List<StickerTarget> activeDownloads = new ArrayList<>();
    List<StickerItem> pendingStickers;
    /**
     * Ids from the last successful server response. The list stays empty until one arrives, and
     * fetchStickers and allStickersReady test for that.
     */
    List<String> stickerIds;
    Map<String, String> cachedUrls = new HashMap<>();
    Map<String, Float> aspectRatios = new HashMap<>();
    /**
     * Ids whose download has started. StickerSaveTask removes an id once its file is written.
     */
    List<String> downloadingIds = new ArrayList<>();
    DatingApplication application;
    ExecutorService saveExecutor;
    private int maxStickerSize;
    private final String folderName = "Stickers";

    public StickersManager(DatingApplication app) {
        // Fields
        pendingStickers = new ArrayList<>();
        stickerIds = new ArrayList<>();

        // Create service
        Logger.log("StickersManager", "Create StickersManager");
        this.application = app;
        this.application.getNetworkManager().register(this);
        // A single thread, so sticker files are saved one after another in the order they were
        // submitted.
        saveExecutor = Executors.newFixedThreadPool(1);
    }

    // Fetch stickers

    public void fetchStickers() {
        // After a successful server response the id list is non-empty, so later calls skip both
        // the rescan and the server request.
        if (stickerIds.isEmpty()) {
            loadCachedStickers();
        } else {
            Logger.log("StickersManager", "Stickers are already cached");
        }
    }

    public boolean allStickersReady() {
        // Compares sizes, not ids: 12 listed ids and 12 cached URLs give true, and an empty id
        // list always gives false.
        return !stickerIds.isEmpty() && (stickerIds.size() == cachedUrls.size());
    }

    // Cache stickers

    public void onServerAction(GetStickersAction action) {
        Logger.log("StickersManager", "GetStickersAction success=" + action.isSuccess());
        if (action.isSuccess()) {
            // Both lists are cleared so they reflect this response alone.
            stickerIds.clear();
            pendingStickers.clear();

            for (Map.Entry<String, String> idUrl : action.getResponse().getData().entrySet()) {
                String stickerId = idUrl.getKey();
                stickerIds.add(stickerId);

                boolean cached = cachedUrls.containsKey(stickerId);
                boolean downloading = downloadingIds.contains(stickerId);
                // Stickers already on disk or already requested are not queued again, so a
                // repeated response starts no duplicate download.
                if (!cached && !downloading) {
                    StickerItem item = new StickerItem(StickersManager.this, idUrl.getKey(), idUrl.getValue());
                    pendingStickers.add(item);
                }
            }
            downloadStickers();
        }
    }

    public void downloadStickers() {
        Logger.log("StickersManager", "downloadStickers size=" + pendingStickers.size());
        int screenHeight = AndroidUtils.getScreenHeight(application);
        int screenWidth = AndroidUtils.getScreenWidth(application);
        // Caps the width at half the shorter screen side; on a 1080x1920 screen that is 540 px. In
        // the resize call, a height of 0 keeps the aspect ratio and onlyScaleDown leaves smaller
        // images as they are.
        maxStickerSize = (int) (Math.min(screenWidth, screenHeight) * 0.5f);
        for (StickerItem item : pendingStickers) {
            downloadSticker(item);
        }
    }

    private void downloadSticker(StickerItem item) {
        // Checked again here because downloadStickers is public and can run again over the same
        // pending list.
        if (!downloadingIds.contains(item.id)) {
            Logger.log("StickersManager", "start sticker download " + item.getId() + "; "  + item.getUrl());
            downloadingIds.add(item.getId());
            StickerTarget target = new StickerTarget(this, item);
            activeDownloads.add(target);
            // The memory policy neither reads from nor stores into Picasso's memory cache. LOW
            // priority lets other image loads go first.
            Picasso.with(application)
                    .load(item.getUrl())
                    .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                    .resize(maxStickerSize, 0)
                    .onlyScaleDown()
                    .priority(Picasso.Priority.LOW)
                    .into(target);
        }
    }

    private void loadCachedStickers() {
        new LoadCachedStickersTask(this).execute();
    }

    List<File> listStickerFiles(File targetFolder) {
        List<File> stickerFiles = new ArrayList<>();
        // listFiles returns null when the folder cannot be listed, and that case yields an empty
        // list.
        File[] files = targetFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                stickerFiles.add(file);
            }
        }
        return stickerFiles;
    }

    public String getStickerUrl(String reaction) {
        return cachedUrls.get(reaction);
    }

    public float getAspectRatio(String reaction) {
        // The map holds boxed Floats, so an id with no entry throws NullPointerException on
        // unboxing. Call this only for ids that have a cached URL.
        return aspectRatios.get(reaction);
    }

    public List<String> getStickerIds() {
        return stickerIds;
    }
}
