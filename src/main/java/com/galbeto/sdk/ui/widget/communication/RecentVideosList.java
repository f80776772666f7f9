/*
 * A grid of at most 20 recent videos with single selection. show makes it visible and starts an
 * async video query that fills recentMedia. onMediaTypeLoaded then installs a RecentVideosAdapter,
 * or hides the grid when the result is empty. Selection lives in selectedMediaId, where -1 means
 * none, and in selectedMedia. RecentVideoClickListener changes both and reports to
 * selectionListener. The Picasso instance carries the thumbnail handler that the adapter's
 * scheme-prefixed URIs depend on.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.manager.RecentMediaQueryBuilder;
import com.galbeto.sdk.media.VideoThumbnailRequestHandler;
import com.galbeto.sdk.model.RecentMedia;
import com.galbeto.sdk.util.ScreenUtils;
import com.squareup.picasso.Picasso;

public class RecentVideosList extends BaseRecentMediaList {

    int selectedMediaId = -1;
    RecentMedia selectedMedia;
    Picasso picasso;
    VideoThumbnailRequestHandler requestListener = new VideoThumbnailRequestHandler();
    UriCallback selectionListener;

    public RecentVideosList(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Context appContext = context.getApplicationContext();
        picasso = new Picasso.Builder(appContext).addRequestHandler(requestListener).build();
    }

    @Override
    protected void init() {
        // Large screens get 6 columns and others 3; this check uses isLargeScreen, while
        // RecentMediaList uses isTablet.
        setLayoutManager(new GridLayoutManager(getContext(), ScreenUtils.isLargeScreen(app) ? 6 : 3));
    }

    @Override
    protected void refresh() {
        // The list is emptied so the new query result replaces the old items rather than adding to
        // them.
        recentMedia.clear();

        new RecentMediaQueryBuilder(app)
                .withMediaList(recentMedia)
                .withListener(this)
                .withMediaType(RecentMedia.MediaType.VIDEO)
                .withSortOrder(" DESC LIMIT 20")
                .getTask()
                .execute();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        refresh();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setSelectionListener(UriCallback listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onMediaTypeLoaded(RecentMedia.MediaType type) {
        if (!recentMedia.isEmpty())
            setAdapter(new RecentVideosAdapter(this, recentMedia));
        else
            hide();
    }

    public int getSelectedMediaId() {
        return selectedMediaId;
    }

    /**
     * Sets only the id; selectedMedia is left as it was.
     */
    public void setSelectedMediaId(int selectedMediaId) {
        this.selectedMediaId = selectedMediaId;
        // Before the first load there is no adapter, so the new id only takes effect on the first
        // bind.
        if (getAdapter() != null)
            getAdapter().notifyDataSetChanged();
    }

}
