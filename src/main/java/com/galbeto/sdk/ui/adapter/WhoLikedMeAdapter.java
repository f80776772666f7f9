/*
 * Feeds a sticky-header grid of WhoLikedMeUser entries, each shown in a FilteredUserPhotoSection
 * and grouped under date headers. For each cell it looks up the cached profile. If none is found,
 * the cell shows progress and the profile is requested from the network. Otherwise the profile is
 * bound and more users may be requested near the end of the list. Header ids and header text both
 * come from the same formatted date, so users whose dates format alike share a header.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.RefreshListener;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.widget.FilteredUserPhotoSection;
import com.galbeto.sdk.util.AppInitializer;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

import tn.network.core.models.data.WhoLikedMeUser;
import tn.network.core.models.data.profile.Profile;

public class WhoLikedMeAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    protected DatingApplication app;
    private RefreshListener loadMoreListener;
    private LayoutInflater inflater;
    /**
     * Used here only for its formatDate method.
     */
    private AppInitializer dateFormatter;
    
    protected List<WhoLikedMeUser> users;

    public WhoLikedMeAdapter(Context context, List<WhoLikedMeUser> list) {
        app = (DatingApplication) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        users = list;
        dateFormatter = AppInitializer.getInstance();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WhoLikedMeHolder holder;
        if (convertView == null) {
            holder = new WhoLikedMeHolder();
            convertView = app.getViewFactory().createFilteredPhotoSection();
            FilteredUserPhotoSection section = (FilteredUserPhotoSection) convertView;
            // Set once when a section is created; recycled sections keep the WHO_LIKED_ME payment
            // zone.
            section.setPaymentZone(PaymentZone.WHO_LIKED_ME);
            setSection(holder, section);
            convertView.setTag(holder);
        } else {
            holder = (WhoLikedMeHolder) convertView.getTag();
        }

        String userId = users.get(position).getId();
        Profile profile = app.getUserManager().findProfile(userId);
        // No cached profile yet: the cell shows progress and the profile is requested by user id.
        if (profile == null) {
            if (holder.section != null) holder.section.showProgress();
            app.getNetworkManager().requestUserProfile(userId, "WhoLikedMeGridAdapter.getView");
        } else {
        	bindProfile(holder, profile);
            // Load-more is checked only from cells whose profile is already cached.
            loadMoreIfNearEnd(position);
        }
        

        return convertView;
    }
    
    protected void loadMoreIfNearEnd(int position) {
    	// Fires when five or fewer users remain from this position: with 40 users, positions 35 to
    	// 39 trigger it, and it can fire again on each such bind.
    	if (users.size() - position <= 5) {
    		if (loadMoreListener != null) loadMoreListener.onRefresh();
    	}
    }
    
    /**
     * Subclass hook: setSection stores the section in the holder, and bindProfile later fills it
     * with a profile.
     */
    protected void setSection(WhoLikedMeHolder holder, FilteredUserPhotoSection section) {
    	holder.section = section;
    }
    
    protected void bindProfile(WhoLikedMeHolder holder, Profile profile) {
    	holder.section.setProfile(profile);
    }
    
    public void setOnLoadMoreListener(RefreshListener listener) {
    	loadMoreListener = listener;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the hash of the formatted date string, so only the formatted day text
        // decides grouping.
        return dateFormatter.formatDate(users.get(position).getTime().getTime()).hashCode();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DateHeaderHolder holder;
        if (convertView == null) {
            holder = new DateHeaderHolder();
            convertView = inflater.inflate(LayoutResources.section_liked_me_date, parent, false);
            holder.dateView = (TextView) convertView.findViewById(ViewIds.date);
            convertView.setTag(holder);
        } else {
            holder = (DateHeaderHolder) convertView.getTag();
        }

        holder.dateView.setText(formatDate(position));

        return convertView;
    }
    
    protected String formatDate(int position) {
    	 return dateFormatter.formatDate(users.get(position).getTime().getTime());
    }

}
