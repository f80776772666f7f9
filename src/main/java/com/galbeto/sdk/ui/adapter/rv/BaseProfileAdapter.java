/*
 * Profile list adapter that overrides the create and bind hooks of HeaderRecyclerAdapter. Content
 * rows are views from the application's view factory that implement ProfileListener and receive
 * their Profile on bind. Header and footer holders wrap the views returned by getHeaderView and
 * getFooterView. Subclasses change behavior by overriding the protected create and bind methods,
 * as RemarketingProfileAdapter does for banners.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.recycler.adapter.HeaderRecyclerAdapter;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class BaseProfileAdapter extends HeaderRecyclerAdapter {

	private DatingApplication app;
    protected LayoutInflater inflater;
    protected List<Profile> profiles;

    public BaseProfileAdapter(Context context, List<Profile> profileList) {
        app = (DatingApplication) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        profiles = profileList;
        setItems(profiles);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int header) {
        return createProfileViewHolder(parent, header);
    }

    protected FullWidthViewHolder createProfileViewHolder(ViewGroup parent, int header) {
        // The int acts as a view type: 2 picks the view from createSearchVideoItem, and any other
        // value picks the one from createSearchPhotoItem, both through the helpers below.
        View view = header == 2 ? createHeaderView() : createFooterView();
        return new FullWidthViewHolder(view);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProfileViewHolder((FullWidthViewHolder) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int header) {
        return createHeaderViewHolder(parent, header);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int header) {
        return createFooterViewHolder(parent, header);
    }

    protected FullWidthViewHolder createFooterViewHolder(ViewGroup parent, int header) {
        return new FullWidthViewHolder((View) getFooterView());
    }

    protected FullWidthViewHolder createHeaderViewHolder(ViewGroup parent, int header) {
        return new FullWidthViewHolder((View) getHeaderView());
    }

    protected View createFooterView() {
        return app.getViewFactory().createSearchPhotoItem();
    }

    protected View createHeaderView() {
        return app.getViewFactory().createSearchVideoItem();
    }

    protected void bindProfileViewHolder(FullWidthViewHolder holder, int position) {
        // The bound view must implement ProfileListener or this cast throws ClassCastException,
        // and getItem's result is cast to Profile in the same way.
        ProfileListener profileListener = (ProfileListener) holder.itemView;
        Profile profile = (Profile) getItem(position);
        profileListener.onProfileLoaded(profile);
    }
}
