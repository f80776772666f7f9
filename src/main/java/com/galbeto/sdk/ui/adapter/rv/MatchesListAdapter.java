/*
 * Recycler adapter for the matches list that receives its data as a MatchesListener, where
 * onMatchesLoaded replaces the whole list and refreshes. Rows come from createItemView, which
 * subclasses can override, and each is bound by casting to MatchesListItem.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.callbacks.MatchesListener;
import com.galbeto.sdk.ui.widget.matches.MatchesListItem;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.MatchesUser;

public class MatchesListAdapter extends RecyclerView.Adapter implements MatchesListener {

	private List<MatchesUser> matches = new ArrayList<>();
	protected DatingApplication app;

	public MatchesListAdapter(Context context) {
        app = (DatingApplication) context.getApplicationContext();
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// A subclass overriding createItemView must still return a MatchesListItem, because
		// onBindViewHolder casts to it.
		View v = createItemView(parent.getContext());
		v.setLayoutParams(
				new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
						RecyclerView.LayoutParams.WRAP_CONTENT));
		return new MatchesViewHolder(this, v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MatchesUser user = getUser(position);
		((MatchesListItem) holder.itemView).bind(user);
	}

	protected View createItemView(Context context) {
		return new MatchesListItem(context);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return matches.size();
	}

	protected MatchesUser getUser(int position) {
        return matches.get(position);
    }

	@Override
	public void onMatchesLoaded(List<MatchesUser> matchesUsers) {
		// Copies into the adapter's own list, so later changes to the caller's list are not seen
		// until the next call.
		matches.clear();
		matches.addAll(matchesUsers);
		notifyDataSetChanged();
	}

}
