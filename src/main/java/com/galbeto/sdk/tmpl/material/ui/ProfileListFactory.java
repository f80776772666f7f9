/*
 * Supplies the search list pieces for this template: a logo slide animation and a profile grid
 * adapter of the SearchPaymentBannerAdapter type.
 */
package com.galbeto.sdk.tmpl.material.ui;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.module.auth.animation.LogoSlideAnimation;
import com.galbeto.sdk.module.search.adapter.banner.SearchPaymentBannerAdapter;
import com.galbeto.sdk.ui.AdapterFactory;
import com.galbeto.sdk.ui.adapter.rv.ProfileGridAdapter;
import com.galbeto.sdk.ui.animation.ViewAnimatorBase;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class ProfileListFactory extends AdapterFactory {


    public ProfileListFactory(DatingApplication application) {
        super(application);
    }

    @Override
    public ViewAnimatorBase createAnimator() {
        return new LogoSlideAnimation();
    }

    @Override
    public ProfileGridAdapter createProfileAdapter(List<Profile> profileList) {
        // A new adapter is made on each call, holding the application and the given profile list.
        return new SearchPaymentBannerAdapter(application, profileList);
    }
}
