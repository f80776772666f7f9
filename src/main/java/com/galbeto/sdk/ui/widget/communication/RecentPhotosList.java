/*
 * A horizontal strip of at most 20 recent photos. show makes the strip visible and starts an async
 * photo query that fills the shared recentMedia list, with this strip as the listener. When the
 * query finishes, onMediaTypeLoaded installs a RecentPhotosAdapter, or hides the strip again if
 * nothing was found. The package-visible selectionListener is stored for other classes in this
 * package to use.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.manager.RecentMediaQueryBuilder;
import com.galbeto.sdk.model.RecentMedia;

public class RecentPhotosList extends BaseRecentMediaList {

    UriCallback selectionListener;

    public RecentPhotosList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        this.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void refresh() {
        recentMedia.clear();

        new RecentMediaQueryBuilder(app)
                .withMediaList(recentMedia)
                .withListener(this)
                .withMediaType(RecentMedia.MediaType.PHOTO)
                .withSortOrder(" DESC LIMIT 20")
                .getTask()
                .execute();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // The strip becomes visible before the results arrive; an empty result then hides it again
        // through onMediaTypeLoaded.
        refresh();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setSelectionListener(UriCallback selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onMediaTypeLoaded(RecentMedia.MediaType type) {
        if (!recentMedia.isEmpty())
            setAdapter(new RecentPhotosAdapter(this, recentMedia));
        else
            hide();
    }

}
