/*
 * Recycler adapter for a chat user list that keeps every profile it is given but shows only the
 * subset chosen by filterByGender, which stays empty until that method is first called. Each row
 * is a ChatUserListItem sharing one ChatUserClickListener. Binding a row a fixed distance from the
 * end calls loadMoreListener.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.callbacks.RefreshListener;
import com.galbeto.sdk.ui.widget.communication.ChatUserListItem;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class ChatUserAdapter extends RecyclerView.Adapter {

    protected DatingApplication app;
    protected RefreshListener loadMoreListener;
    public final int loadMoreThreshold = 10;
    private List<Profile> allProfiles;
    /**
     * Rebuilt in place by filterByGender; getItemCount and binding read only this list.
     */
    private List<Profile> visibleProfiles = new ArrayList<>();
    private boolean compactMode;
    protected View.OnClickListener itemClickListener = new ChatUserClickListener(this);

    public ChatUserAdapter(Context context, List<Profile> profiles) {
        allProfiles = profiles;
        app = (DatingApplication) context.getApplicationContext();
    }

    public void setLoadMoreListener(RefreshListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatUserListItem item = new ChatUserListItem(app);
        // Applied when a row is created, so setCompactMode affects only rows created after it.
        if (compactMode)
            item.setDetailsVisibility(View.GONE);
        item.setOnClickListener(itemClickListener);
        item.setLayoutParams(
                new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ChatUserViewHolder(this, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Profile profile = visibleProfiles.get(position);
        ((ChatUserListItem) holder.itemView).bind(null, profile);
        // Request more users when the list is scrolled close to its end
        if (position == getItemCount() - loadMoreThreshold) {
            // Example: with 30 visible users this runs when position 20 is bound, with 10 users at
            // position 0, and with fewer it never runs; setLoadMoreListener must be called before
            // then.
            loadMoreListener.onRefresh();
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return visibleProfiles.size();
    }

    public void filterByGender(Gender gender) {
        visibleProfiles.clear();
        for (Profile p : allProfiles) {
            // Null or uninitialized profiles are always dropped, and a null gender keeps every
            // remaining one.
            if(p != null && p.isInited() && (gender==null || p.getGender().equals(gender))){
                visibleProfiles.add(p);
            }
        }
        notifyDataSetChanged();
    }

    public void setCompactMode(boolean compact) {
        compactMode = compact;
    }

}
