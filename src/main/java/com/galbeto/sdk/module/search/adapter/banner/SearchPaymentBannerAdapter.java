/*
 * Ad adapter whose inserted banners are full-width payment promos. Their placement comes from ad
 * settings, and each banner is a freshly inflated layout whose background drawable is chosen from
 * the current user's gender and orientation. A click on a banner goes through
 * PaymentBannerClickListener to the payment page, and position changes are ignored.
 */
package com.galbeto.sdk.module.search.adapter.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.adapter.AdAdapter;

import java.util.List;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Orientation;
import tn.network.core.models.data.profile.Profile;

public class SearchPaymentBannerAdapter extends AdAdapter {

    public SearchPaymentBannerAdapter(Context context, List<Profile> profiles) {
        super(context, profiles);
    }

    @Override
    protected void initDefaults() {
        // Both the first banner position and the repeat spacing come from ad settings.
        firstPosition = adSettings.getFirstPosition();
        repeatInterval = adSettings.getRepeatInterval();
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected View createBannerView() {
        // Inflated without a parent, so the view is returned detached.
        View v = inflater.inflate(LayoutResources.banner_search, null);

        ImageView ivBannerBg = (ImageView) v.findViewById(ViewIds.banner_background);
        Profile user = application.getUserManager().getCurrentUser();

        // Female users, and male users with homosexual orientation, get the man background;
        // everyone else, including any other gender value, gets the default one.
        if ((user.getGender() == Gender.MALE && user.getOrientation() == Orientation.HOMOSEXUAL)
                || user.getGender() == Gender.FEMALE) {
            ivBannerBg.setImageResource(DrawableResources.bg_search_payment_banner_man);
        } else {
            ivBannerBg.setImageResource(DrawableResources.bg_search_payment_banner);
        }

        v.setOnClickListener(new PaymentBannerClickListener(this));

        return v;
    }

    /**
     * Left empty, so position updates have no effect on these banners.
     */
    @Override
    public void onPositionChanged(int position) {
    }

}
