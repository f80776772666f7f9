/*
 * Base for fragments that show profiles in a grid RecyclerView with an empty-state view. Once the
 * activity exists, it reads the column count and padding from resources, builds the layout
 * manager, decoration and adapter, and then pads the list; subclasses supply the RecyclerView and
 * the adapter. setProfiles replaces the shared list only when its contents differ, passes it to
 * the adapter and switches between the grid and the empty view.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.decoration.DividerItemDecoration;
import com.galbeto.sdk.ui.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.profile.Profile;

public abstract class ProfileGridFragment extends AppFragment implements ProfilesView<Profile> {

	protected ArrayList<Profile> profiles = new ArrayList<>();
	public RecyclerView.Adapter adapter;
	public GridLayoutManager layoutManager;
	protected RecyclerView recyclerView;
	protected int columnCount;
	protected int sidePadding;
	protected View emptyView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
		applyPadding();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Views are released here, while the adapter and the profiles list are kept. The
		// visibility setters check for null, so updates that arrive after this do nothing.
		recyclerView = null;
		emptyView = null;
	}

	protected void setupViews() {
		// This is read first because applyPadding later uses it as both the top and bottom
		// padding.
		sidePadding = getResources().getDimensionPixelSize(DimenResIds.Grid_PhotoSection_Padding);
		setupLayoutManager();
		findEmptyView();
		updateEmptyState();
	}

	protected void setupLayoutManager() {
		columnCount = getColumnCount();
		layoutManager = new GridLayoutManager(getDatingApplication(), columnCount);
		setupRecyclerView(layoutManager);
	}

	protected void setupRecyclerView(RecyclerView.LayoutManager layoutManager) {
		recyclerView = findRecyclerView();
		// With clipping off, items scroll through the padding area instead of being cut off at its
		// edge.
		recyclerView.setClipToPadding(false);

		recyclerView.setBackgroundColor(getResources().getColor(backgroundColorResource()));
		recyclerView.setLayoutManager(layoutManager);
		// Without the split, a resource flag chooses between spacing and divider decoration; with
		// the split, the list gets side margins and no decoration.
		if(!getDatingApplication().getUserManager().isSplitEnabled(SplitType.NEW_BN_SPLIT)) {

			DividerItemDecoration itemDecoration = getResources()
					.getBoolean(BoolRes.Search_Grid_SidePaddingEnabled)
					? new SpacingItemDecoration(getContext(), DimenResIds.Grid_PhotoSection_Spacing)
					: new DividerItemDecoration(getContext(), DimenResIds.Grid_PhotoSection_Spacing);
			recyclerView.addItemDecoration(itemDecoration);
		}
		else{
            int plusMargin=(int)getDatingApplication().getResources().getDimension(DimenResIds.RecyclerView_Additional_Margin);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(plusMargin,0,plusMargin,0);
            recyclerView.setLayoutParams(lp);

        }
		// The adapter outlives the view, so when the view is recreated the existing adapter and
		// its data are reused.
		if (this.adapter == null) {
			this.adapter = createAdapter();
		}
		recyclerView.setAdapter(adapter);
	}

	protected int backgroundColorResource() {

		return ColorResourceIds.Background_Default;
	}

	public int getColumnCount() {
		return getResources().getInteger(IntegerRes.Search_Grid_Column_Count);
	}

	protected void findEmptyView() {
		emptyView = getView().findViewById(ViewIds.search_no_matches);
	}

	protected abstract RecyclerView findRecyclerView();

	protected void applyPadding() {
		recyclerView.setPadding(0, getTopPadding(), 0, getBottomPadding());
	}

	protected int getTopPadding() {
		return sidePadding;
	}

	protected int getBottomPadding() {
		return sidePadding;
	}

	protected abstract RecyclerView.Adapter createAdapter();

	protected void updateEmptyState() {
		// An empty list shows the empty view and hides the grid; any profile shows the grid and
		// hides the empty view.
		setEmptyVisible(profiles.isEmpty());
		setProgressVisible(!profiles.isEmpty());
	}

	private void setProgressVisible(boolean isProgress) {
		if(recyclerView != null) {
			recyclerView.setVisibility(isProgress ? View.VISIBLE : View.GONE);
		}
	}

	protected void setEmptyVisible(boolean isEmpty) {
		if (emptyView != null) {
			emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setProfiles(List<Profile> profiles) {
		// The list is replaced only when the sizes differ or either list holds an element the
		// other lacks. For example, [A,B] followed by [B,A] is skipped, so a reordering alone
		// causes no refresh.
		if(this.profiles != null && (this.profiles.size() != profiles.size() || !this.profiles
				.containsAll(profiles) || !profiles.containsAll(this.profiles)))
		{
			this.profiles.clear();
			this.profiles.addAll(profiles);
			if (adapter != null) {
				((ProfilesView)adapter).setProfiles(this.profiles);
			}
			if (isAdded()) {
				showRetry();
			}
		}
	}

	protected void showRetry() {
		// Nothing is refreshed while the fragment is detached or before createAdapter has run.
		if (isAdded() && adapter != null) {
			adapter.notifyDataSetChanged();
			updateEmptyState();
		}
	}
}
