/*
 * Shows the users who liked the current user in a grid with sticky headers, filled from pages
 * fetched over the network. refresh resets paging and calls loadNextPage, which asks the network
 * manager for one page. The reply reaches onServerAction, which drops users who are already
 * matches and passes the rest to WhoLikedMeManager with a WhoLikedMeLoadCallback; that callback
 * stores them in the manager and makes the fragment copy the manager's list into likedUsers.
 * setupViews must run before updateAdapter, because it creates the adapter.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.IntValueEvent;
import com.galbeto.sdk.events.VisitEvent;
import com.galbeto.sdk.callbacks.RefreshListener;
import com.galbeto.sdk.manager.WhoLikedMeManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.adapter.WhoLikedMeAdapter;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.util.DataListener;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.WhoLikedMeData;
import tn.network.core.models.data.WhoLikedMeUser;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.WhoLikedMeAction;

public class WhoLikedMeFragment extends AppFragment {

	/**
	 * True while a page request is pending; loadNextPage sends nothing until onServerAction clears
	 * it.
	 */
	protected boolean loading;
	protected WhoLikedMeAdapter adapter;
	protected View emptyView;
	private StickyGridHeadersGridView likedGrid;
	private final int pageSize = 1000;
	/**
	 * Index of the next page to request; refresh sets it to zero and each request advances it.
	 */
	private int pageOffset;
	/**
	 * Cleared when a reply fails or has no user list, which stops paging until the next refresh.
	 */
	private boolean hasMore = true;
	private boolean refreshRequested = false;
	/**
	 * The adapter holds this same list, so the list is refilled in place and never replaced.
	 */
	protected List<WhoLikedMeUser> likedUsers = new ArrayList<WhoLikedMeUser>();
	private DataListener<List<WhoLikedMeUser>> dataListener = new WhoLikedMeDataListener(this);
	private EventBus eventBus;
	private RefreshListener refreshListener = new WhoLikedMeRefreshListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new WhoLikedMeItemClickListener(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		eventBus = getEventBus();
		getDatingApplication().getTracker().trackPage(GATracking.Pages.WHO_LIKED_ME);
		setupViews();
		refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.fragment_who_liked_me, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		likedGrid = null;
		emptyView = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		getDatingApplication().getNetworkManager().register(this);
		// Each registration made here is undone in onStop, which keeps them paired across the
		// start and stop cycle.
		getDatingApplication().getWhoLikedMeManager().registerListener(dataListener);
		eventBus.register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		getDatingApplication().getNetworkManager().unregister(this);
		getDatingApplication().getWhoLikedMeManager().unregisterListener(dataListener);
		eventBus.unregister(this);
	}

	public void onEvent(VisitEvent unused) {
		refresh();
	}

	public void refresh() {
		pageOffset = 0;
		hasMore = true;
		refreshRequested = true;
		loadNextPage();
	}

	protected void setupViews() {
		loadLikedUsers();
		emptyView = getView().findViewById(ViewIds.empty_text);
		likedGrid = (StickyGridHeadersGridView) getView().findViewById(ViewIds.liked_grid);
		likedGrid.setAreHeadersSticky(true);
		adapter = createAdapter();
		likedGrid.setAdapter(adapter);
		likedGrid.setOnItemClickListener(itemClickListener);
		adapter.setOnLoadMoreListener(refreshListener);
		updateEmptyView();
		((Button) getView().findViewById(ViewIds.empty_button)).setOnClickListener(new WhoLikedMeEmptyClickListener(this));
	}

	@SuppressWarnings("UnusedDeclaration")
	protected WhoLikedMeAdapter createAdapter() {
		return new WhoLikedMeAdapter(getActivity(), likedUsers);
	}

	final void reloadLikedUsers() {
		loadLikedUsers();
		updateAdapter();
	}

	/**
	 * Copies the manager's current users into likedUsers in place; the grid redraws only after a
	 * following updateAdapter.
	 */
	final void loadLikedUsers() {
		likedUsers.clear();
		likedUsers.addAll(getDatingApplication().getWhoLikedMeManager().getUsers());
	}

	protected void showPaymentZone(){
		getDatingApplication().getPaymentManager().showPayment(PaymentZone.WHO_LIKED_ME);
	}

	void markUserSeen(WhoLikedMeUser user) {
		getDatingApplication().getWhoLikedMeManager().markAsRead(user);
		user.setUnread(false);
	}

	/**
	 * Sends at most one request at a time, and only after refresh has been called and while more
	 * pages may exist.
	 */
	public void loadNextPage() {
		if (hasMore && refreshRequested && ! loading) {
			final String eventId = "who_liked_me_fragment";
			getEventBus().post(
					BusEventChangeProgressVisibility.showProgressEnabledUi(eventId));
			loading = true;
			// Sends the current offset and then increments it: after refresh the first call
			// requests page 0 and the next requests page 1.
			getDatingApplication().getNetworkManager().requestWhoLikedMe(pageOffset ++);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Hides the progress shown under the same id, in case a request was still pending when the
		// fragment detached.
		getEventBus().post(BusEventChangeProgressVisibility.hideProgress("who_liked_me_fragment"));
	}

	public void onServerAction(WhoLikedMeAction action) {
		loading = false;
		getEventBus().post(
				BusEventChangeProgressVisibility.hideProgress("who_liked_me_fragment"));
		ServerResponse<WhoLikedMeData> response = action.getResponse();

		if (response != null && response.getStatus() == ServerResponse.Status.SUCCESS
				&& response.getData() != null && response.getData().getUsers() != null) {
			List<WhoLikedMeUser> users = response.getData().getUsers();
			// Removes each user equal to a current match so that matched people are not listed;
			// List.remove drops only the first equal entry.
			for(MatchesUser user : getDatingApplication().getMatchesManager().getMatches()){
				users.remove(user);
			}
			final WhoLikedMeManager manager = getDatingApplication().getWhoLikedMeManager();
			manager.loadUsers(users, new WhoLikedMeLoadCallback(this, this, manager));

		} else {
			// A failed or empty reply ends paging; loadNextPage then does nothing until refresh
			// sets hasMore again.
			hasMore = false;
		}
	}

	protected void updateEmptyView() {
		final boolean empty = likedUsers.isEmpty();
		setEmptyVisible(empty);
	}

	private void setEmptyVisible(boolean visible) {
		// The null check covers calls that arrive after onDestroyView has cleared the view.
		if (emptyView != null) {
			emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Redraws the grid from likedUsers, toggles the empty text, and posts the current count as an
	 * IntValueEvent.
	 */
	final void updateAdapter() {
		adapter.notifyDataSetChanged();
		updateEmptyView();
		eventBus.post(new IntValueEvent(likedUsers.size()));
	}

	public void onServerAction(ProfileAction action) {
		if (action.isSuccess()) {
			// View.post defers the work to the UI thread's message queue.
			getView().post(new NotifyDataSetChangedRunnable(this));
		}
	}
}
