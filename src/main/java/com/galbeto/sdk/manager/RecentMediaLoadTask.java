/*
 * Queries the platform media store on a background thread for one media type, sorted by its
 * date-taken column plus an optional suffix. Each row whose file still exists becomes an entry
 * appended to a list the caller supplies. On the main thread, onPostExecute then tells the
 * listener which type finished. RecentMediaQueryBuilder sets the fields through package-private
 * setters; application, mediaType, mediaList and listener are all used without null checks, so
 * each must be set before execute.
 */
package com.galbeto.sdk.manager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.RecentMedia;

import java.io.File;
import java.util.List;

public class RecentMediaLoadTask extends AsyncTask<Void, Void, Void> {
    private List<RecentMedia> mediaList;
    private DatingApplication application;
    private RecentMediaListener listener;
    private RecentMedia.MediaType mediaType;
    /**
     * Empty by default, so the date column alone is the sort; the suffix is joined with no
     * separator, so it must begin with a space, as in " DESC".
     */
    private String sortOrder = "";

    void setMediaType(RecentMedia.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    void setMediaList(List<RecentMedia> mediaList) {
        this.mediaList = mediaList;
    }

    void setApplication(DatingApplication application) {
        this.application = application;
    }

    void setListener(RecentMediaListener listener) {
        this.listener = listener;    }

    void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    protected Void doInBackground(Void... params) {
        loadMedia(params);

        return null;
    }

    /**
     * Always returns null, and doInBackground ignores the value anyway.
     */
    protected Void loadMedia(Void... params) {
        queryMediaStore();

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyListener(result);
    }

    protected void notifyListener(Void result) {
        // Called even when the query returned no rows, so the listener fires once for each run.
        listener.onMediaTypeLoaded(mediaType);
    }

    private void queryMediaStore() {
        Cursor cursor = null;

        try {

            ContentResolver contentResolver = application.getContentResolver();
            // Passes no selection, so every row under the type's URI is read, with columns and
            // sort column taken from the media type.
            cursor = contentResolver.query(mediaType.getUriType(), mediaType.getFields(), null, null, mediaType.getDateTaken() + sortOrder);

            if (cursor != null && cursor.getCount() != 0) {
                readCursor(cursor);
            }
        } finally {
            // Closing in finally frees the cursor even if reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private List<RecentMedia> readCursor(Cursor cursor) {
        // Starting from before the first row, each row is visited once; the fixed indices assume
        // getFields lists id, path and date taken in that order.
        while (cursor.moveToNext()) {
            // columns: id, file path, date taken
            int id = cursor.getInt(0);
            String columnData = cursor.getString(1);
            long dateTaken = cursor.getLong(2);

            File file = new File(columnData);
            // Rows whose file is gone are skipped, so the list can gain fewer entries than the
            // cursor count.
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                RecentMedia recentMedia = new RecentMedia(id, uri, dateTaken, mediaType);
                mediaList.add(recentMedia);
            }
        }
        
        // queryMediaStore drops this value; results reach the caller only through the shared
        // mediaList.
        return mediaList;
    }


}
