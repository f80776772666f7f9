/*
 * Ad adapter for search results whose item views come from the application's ad view factory:
 * position 3 gets a search video item, and every other position gets a search photo item.
 */
package com.galbeto.sdk.module.search.adapter;

import android.content.Context;
import android.view.View;

import com.galbeto.sdk.ui.adapter.AdAdapter;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class SearchProfileAdapter extends AdAdapter {

    public SearchProfileAdapter(Context context, List<Profile> profiles) {
        super(context, profiles);
    }

    @Override
    protected View createItemView(int position) {
        return (position == 3
                ? application.getAdViewFactory().createSearchVideoItem()
                : application.getAdViewFactory().createSearchPhotoItem());
    }

}
