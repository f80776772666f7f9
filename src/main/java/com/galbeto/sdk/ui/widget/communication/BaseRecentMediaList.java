/*
 * Abstract RecyclerView base for recent-media lists that also implements RecentMediaListener. The
 * constructor stores the application object before calling the subclass hook init, and subclasses
 * supply both init and refresh.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.manager.RecentMediaListener;
import com.galbeto.sdk.model.RecentMedia;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecentMediaList extends RecyclerView implements RecentMediaListener
{

    public BaseRecentMediaList(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        app = (DatingApplication) context.getApplicationContext();

        // The recentMedia initializer has already run and app is set by this point, so a subclass
        // init can use both.
        init();
    }

    protected abstract void init();

    public DatingApplication app;

    protected List<RecentMedia> recentMedia = new ArrayList<>();

    protected abstract void refresh();
}
