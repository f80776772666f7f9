package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.adapter.rv.LayoutViewHolder;
import com.galbeto.sdk.ui.adapter.rv.PositionMapper;
import com.galbeto.sdk.ui.adapter.rv.ProfileGridAdapter;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * A grid of profiles with a banner row put in after the first page and then after every page of profiles.
 * The page size follows the grid's height ({@link #setPageSize}).
 */
public class AdAdapter extends ProfileGridAdapter implements PositionMapper {

    protected static final int TYPE_PROFILE = 0;
    protected static final int TYPE_AD = 1;
    protected static final int TYPE_VIDEO = 2;

    private static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Where the banners go: the first one after a page of profiles, then one after every page.
     */
    public static class AdSettings {
        private int pageSize = DEFAULT_PAGE_SIZE;

        public int getFirstPosition() {
            return pageSize;
        }

        public int getRepeatInterval() {
            return pageSize;
        }
    }

    public final DatingApplication application;

    protected final AdSettings adSettings = new AdSettings();

    protected int firstPosition = -1;

    protected int repeatInterval;

    private boolean videoEnabled;

    public AdAdapter(Context context, List<Profile> profiles) {
        super(context, profiles);
        application = (DatingApplication) context.getApplicationContext();
        initDefaults();
    }

    /**
     * Reads the banner positions; no banners by default.
     */
    protected void initDefaults() {
        firstPosition = -1;
        repeatInterval = 0;
    }

    public void setPageSize(int pageSize) {
        if (pageSize > 0 && pageSize != adSettings.pageSize) {
            adSettings.pageSize = pageSize;
            resetAds();
            notifyDataSetChanged();
        }
    }

    public void resetAds() {
        initDefaults();
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    protected boolean hasAds() {
        return firstPosition >= 0 && repeatInterval > 0;
    }

    private int getAdCount() {
        int profileCount = super.getItemCount();
        if (!hasAds() || profileCount <= firstPosition) {
            return 0;
        }
        // a banner only ever stands between profiles
        return 1 + (profileCount - firstPosition - 1) / repeatInterval;
    }

    private boolean isAdPosition(int position) {
        return hasAds() && position >= firstPosition && (position - firstPosition) % (repeatInterval + 1) == 0;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + getAdCount();
    }

    @Override
    public int getProfilePosition(int position) {
        if (!hasAds() || position <= firstPosition) {
            return position;
        }
        int adsBefore = 1 + (position - firstPosition - 1) / (repeatInterval + 1);
        return position - adsBefore;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return TYPE_AD;
        }
        int profilePosition = getProfilePosition(position);
        return videoEnabled && getProfile(profilePosition).hasVideos() ? TYPE_VIDEO : TYPE_PROFILE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_AD) {
            return super.onCreateViewHolder(parent, viewType);
        }
        int width = isFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new LayoutViewHolder(createBannerView(),
                new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected View createItemView(int viewType) {
        return viewType == TYPE_VIDEO
                ? application.getViewFactory().createSearchVideoItem()
                : application.getViewFactory().createSearchPhotoItem();
    }

    /**
     * The view of a banner row.
     */
    protected View createBannerView() {
        return new View(application);
    }

    protected boolean isFullWidth() {
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_AD) {
            bindProfile(holder, getProfilePosition(position));
        }
        onPositionChanged(position);
    }

    /**
     * Called when the item at the given adapter position is bound.
     */
    public void onPositionChanged(int position) {
    }
}
