/*
 * Extends the profile search adapter by putting one banner row at position 0 while the flirt-cast
 * manager reports the banner enabled. View type, item count, binding and profile lookup each
 * consult hasBanner, so every adapter position is one ahead of its profile index while the banner
 * is on.
 */
package com.galbeto.sdk.module.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galbeto.sdk.ui.adapter.rv.LayoutViewHolder;
import com.galbeto.sdk.ui.widget.FlirtCastBannerView;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * Simple search adapter with injected banners onto the first position.
 */
public class SearchBannerAdapter extends SearchProfileAdapter{

    public SearchBannerAdapter(Context context, List<Profile> profiles) {
        super(context, profiles);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 3 marks the banner row; the view is built from the application context and
        // gets no binding.
        if(viewType == 3){
            FlirtCastBannerView view = new FlirtCastBannerView(application);
            return new LayoutViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 becomes the banner; every other position goes to the parent unshifted.
        if ((position == 0 && hasBanner())) {
            return 3;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();

        if (hasBanner()) {
            // For example, 10 profiles with the banner enabled give 11 rows.
            return count + 1;
        }

        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The banner row is skipped so the parent never binds a profile into it.
        if(!(position == 0 && hasBanner())){
            super.onBindViewHolder(holder, position);
        }
    }

    private boolean hasBanner() {
        return application.getFlirtCastManager().isBannerEnabled();
    }

    @Override
    protected Profile getProfile(int position) {
        // With the banner on, adapter position 1 maps to profile index 0 and position 5 to index
        // 4.
        if (hasBanner()) {
            position = position - 1;
        }

        return super.getProfile(position);
    }

}
