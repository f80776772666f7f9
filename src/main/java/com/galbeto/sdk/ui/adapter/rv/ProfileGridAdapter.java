/*
 * Base grid adapter for profiles that also implements ProfilesView, so new lists arrive through
 * setProfiles. Subclasses supply the row view for each view type. Each row is wrapped in a
 * full-width LayoutViewHolder and gets its Profile through ProfileListener on bind.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.ui.fragment.ProfilesView;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public abstract class ProfileGridAdapter extends RecyclerView.Adapter implements ProfilesView<Profile> {
	protected final String logTag = "UsersGridAdapter";
	public DatingApplication app;
	protected LayoutInflater inflater;
	protected List<Profile> profiles;

	public ProfileGridAdapter(Context context, List<Profile> profileList) {
		profiles = profileList;
		app = (DatingApplication) context.getApplicationContext();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be used before a list is set.
		return profiles != null ? profiles.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected Profile getProfile(int position) {
		return profiles.get(position);
	}

	@Override
	public void setProfiles(List<Profile> newProfiles) {
		// Keeps the given list itself, not a copy.
		profiles = newProfiles;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = createItemView(viewType);
		LayoutViewHolder vh = new LayoutViewHolder(v);
		return vh;
	}

	protected abstract View createItemView(int viewType);

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindProfile(holder, position);
	}

	protected void bindProfile(RecyclerView.ViewHolder holder, int position) {
		Profile profile = getProfile(position);
		// Every view returned by createItemView must implement ProfileListener or this cast fails.
		ProfileListener profileListener = (ProfileListener) holder.itemView;
		profileListener.onProfileLoaded(profile);
	}
}
