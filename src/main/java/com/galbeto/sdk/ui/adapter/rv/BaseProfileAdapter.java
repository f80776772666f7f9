package com.galbeto.sdk.ui.adapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.callbacks.ProfileListener;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class BaseProfileAdapter extends com.a.a.a_2 {

	private DatingApplication app;
    protected LayoutInflater inflater;
    protected List<Profile> profiles;

    public BaseProfileAdapter(Context context, List<Profile> profileList) {
        app = (DatingApplication) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        profiles = profileList;
        a(profiles);
    }

    @Override
    protected RecyclerView.ViewHolder d(ViewGroup parent, int header) {
        return createProfileViewHolder(parent, header);
    }

    protected FullWidthViewHolder createProfileViewHolder(ViewGroup parent, int header) {
        View view = header == 2 ? createHeaderView() : createFooterView();
        return new FullWidthViewHolder(view);
    }

    @Override
    protected void a(RecyclerView.ViewHolder holder, int position) {
        bindProfileViewHolder((FullWidthViewHolder) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder c(ViewGroup parent, int header) {
        return createHeaderViewHolder(parent, header);
    }

    @Override
    protected RecyclerView.ViewHolder f(ViewGroup parent, int header) {
        return createFooterViewHolder(parent, header);
    }

    protected FullWidthViewHolder createFooterViewHolder(ViewGroup parent, int header) {
        return new FullWidthViewHolder((View) d());
    }

    protected FullWidthViewHolder createHeaderViewHolder(ViewGroup parent, int header) {
        return new FullWidthViewHolder((View) e());
    }

    protected View createFooterView() {
        return app.getViewFactory().createProfileItemView();
    }

    protected View createHeaderView() {
        return app.getViewFactory().createVideoProfileItemView();
    }

    protected void bindProfileViewHolder(FullWidthViewHolder holder, int position) {
        ProfileListener profileListener = (ProfileListener) holder.itemView;
        Profile profile = (Profile) b(position);
        profileListener.onProfileLoaded(profile);
    }
}
