/*
 * Profile adapter that mixes remarketing banner rows into the profile rows for one placement. The
 * manager's min and max banner counts set where the first banner goes and how far apart the later
 * ones are. getItemCount, getItemViewType and getProfilePosition all use this layout to move
 * between adapter positions and profile indexes. loadBanner requests a banner, and onBannerReady
 * refreshes the list.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.manager.SearchManager;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.BannerListener;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.remarketing.RemarketingManager.RemarketingPlacement;

import java.util.List;

import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.profile.Profile;

public class RemarketingProfileAdapter extends BaseProfileAdapter implements
        BannerListener, PositionMapper {

    private final int bannerViewType = 1;
    protected DatingApplication app;
    protected BaseProfileAdapter baseAdapter;
    private SearchManager searchManager;
    private RemarketingManager remarketingManager;
    private int bannerInterval;
    private int bannerOffset;
    private RemarketingPlacement placement;

    public RemarketingProfileAdapter(Context context, List<Profile> profiles,
                                     BaseProfileAdapter baseProfileAdapter, RemarketingPlacement placement) {
        super(context, profiles);
        app = (DatingApplication) context.getApplicationContext();
        baseAdapter = baseProfileAdapter;
        this.placement = placement;
        remarketingManager = app.getRemarketingManager();
        searchManager = app.getSearchManager();

        // Example: getMaxBanners 4 and getMinBanners 2 put a banner at position 2 and then every 5
        // positions, at 7, 12 and so on.
        bannerInterval = remarketingManager.getMaxBanners() + 1;
        bannerOffset = remarketingManager.getMinBanners();

    }

    public void loadBanner() {
        if (remarketingManager.canShowBanner(placement)) {
            remarketingManager.showBanner(this, placement);
        }
    }

    // Banner rows are inserted at bannerOffset and then after every bannerInterval positions
    @Override
    public int getItemCount() {
        int count;
        // Example with offset 2, interval 5 and 10 profiles: (10 - 2) / 5 = 1, plus 1 because 10 >
        // 2, plus 10 gives 12 rows; with no profiles -2 / 5 truncates to 0, so the count is 0.
        if (remarketingManager.hasBanners(placement)) {
            count = (super.getItemCount() - bannerOffset) / bannerInterval +
                    (super.getItemCount() > bannerOffset ? 1 : 0) +
                    super.getItemCount();
        } else {
            count = super.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Banner positions take priority; otherwise a profile index inside the list whose profile
        // has videos gives type 2 when the video feature flag is on, and every other case uses the
        // base type.
        int profilePosition = getProfilePosition(position);
        boolean isVideoEnabled = app.getResources().getBoolean(
                BoolRes.video_send_feature_is_enabled);
        return remarketingManager.hasBanners(placement) &&
                (position == bannerOffset ||
                        position > bannerOffset &&
                                ((position - bannerOffset) % bannerInterval == 0)) ?
                bannerViewType : profiles.size() > profilePosition && isVideoEnabled &&
                        profiles.get(profilePosition).hasVideos() ? 2 : super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected FullWidthViewHolder createProfileViewHolder(ViewGroup parent, int viewType) {
        return viewType == bannerViewType ?
                new BannerViewHolder(this, new BannerImageView(app)) :
                super.createProfileViewHolder(parent, viewType);
    }

    @Override
    protected void bindProfileViewHolder(FullWidthViewHolder holder, int position) {
        // The view type is recomputed from the position, and the old listener is cleared before
        // the manager displays the placement's banner in the holder's view.
        if (getItemViewType(position) == bannerViewType) {
            BannerImageView banner = (BannerImageView) holder.itemView;
            banner.setAdjustViewBounds(true);
            banner.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            banner.clearListener();
            remarketingManager.displayBanner(banner, placement);
        } else {
            // Passes the profile index, not the adapter position, to the base bind.
            super.bindProfileViewHolder(holder, getProfilePosition(position));
        }
    }

    // Maps an adapter position to a profile index by skipping the banner rows before it
    @Override
    public int getProfilePosition(int position) {
        int bannerIndex = 0;
        if (remarketingManager.hasBanners(placement) && position > bannerOffset) {
            // Example with offset 2 and interval 5: position 4 gives (4 - 2) / 5 + 1 = 1 banner
            // skipped, so profile 3, and position 8 gives 1 + 1 = 2, so profile 6; positions at or
            // before the offset map to themselves.
            bannerIndex = (position - bannerOffset) / bannerInterval +
                    (position > bannerOffset ? 1 : 0);
        }
        int profilePosition = position - bannerIndex;
        return profilePosition;
    }

    @Override
    public void onBannerReady(RemarketingBanner banner) {
        notifyDataSetChanged();
    }

}
