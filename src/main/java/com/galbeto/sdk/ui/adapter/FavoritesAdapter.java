package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.fragment.ProfilesView;
import com.galbeto.sdk.ui.widget.UserGridItem;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * The user's favourites, as grid or list items depending on the favourites mode.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesHolder> implements ProfilesView<Profile> {

    protected final DatingApplication application;

    protected List<Profile> profiles = new ArrayList<>();

    public FavoritesAdapter(DatingApplication application) {
        this.application = application;
    }

    @Override
    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }

    @Override
    public FavoritesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserGridItem item = application.getViewFactory().createFavoriteItem();
        return new FavoritesHolder(this, item);
    }

    @Override
    public void onBindViewHolder(FavoritesHolder holder, int position) {
        ((UserGridItem) holder.itemView).onProfileLoaded(profiles.get(position));
    }

    @Override
    public int getItemCount() {
        return profiles != null ? profiles.size() : 0;
    }
}
