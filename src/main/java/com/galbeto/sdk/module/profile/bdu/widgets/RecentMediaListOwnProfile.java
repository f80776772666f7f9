/*
 * Specializes RecentMediaList for the own-profile gallery. It plugs in OwnProfileAdapter, so the
 * upload tiles lead the grid, and it takes item padding from an own-profile dimension. After a
 * media type loads, it installs an adapter even when the media list is empty.
 */
package com.galbeto.sdk.module.profile.bdu.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.model.RecentMedia;
import com.galbeto.sdk.ui.widget.communication.RecentMediaAdapter;
import com.galbeto.sdk.ui.widget.communication.RecentMediaList;

public class RecentMediaListOwnProfile extends RecentMediaList {
    public RecentMediaListOwnProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getItemPadding() {
        // getDimensionPixelSize turns the dimension resource into a whole pixel count.
        return app.getResources().getDimensionPixelSize(DimenResIds.OwnProfile_Gallery_Decoration_Padding);
    }

    @Override
    public void onMediaTypeLoaded(RecentMedia.MediaType type) {
        super.onMediaTypeLoaded(type);
        // Runs after the parent has handled the load, so the check sees recentMedia as the parent
        // left it.
        getColumnCount();
    }

    // With no media the adapter is set anyway so the upload items are shown
    public void getColumnCount() {
        if (recentMedia.size() == 0){
            setAdapter(createAdapter());
        }
    }

    @Override
    protected RecentMediaAdapter createAdapter() {
        // Passing this as owner lets the adapter read columnWidth and app, and it shares the same
        // recentMedia list.
        return new OwnProfileAdapter(this, recentMedia);
    }
}
