/*
 * Shows the user's matches in a vertical RecyclerView, switches an empty view on or off, and fills
 * in match profiles that are not yet initialised. Matches are read from the matches manager at
 * setup, then again through a data listener that is active between onStart and onStop. Profiles
 * missing from the cache are requested from the network and their ids are tracked. A successful
 * ProfileAction for a tracked id attaches the cached profile and queues one delayed list refresh
 * on the main thread.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.MatchesListener;
import com.galbeto.sdk.events.PaymentSucceededEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.adapter.rv.MatchesListAdapter;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

public class MatchesListFragment extends AppFragment {


    protected RecyclerView.Adapter adapter;
    protected RecyclerView recyclerView;
    private View emptyView;
    Runnable pendingRefresh;
    private Handler handler;
    /**
     * Holds ids whose profiles were requested but not yet answered successfully; Set.add returns
     * false for an id already here, so the same id is never requested twice while it is pending.
     */
    private Set<String> pendingUserIds = new HashSet<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Bound to the main looper so the delayed refresh runs on the UI thread; onStop uses this
        // handler, so onAttach must have run first.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Called from onActivityCreated, after the view exists; emptyView must be found before
     * showMatches runs, because showMatches toggles it.
     */
    protected void setupRecycler(){
        recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);
        emptyView = getEmptyView();
        adapter = createAdapter();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        showMatches(getDatingApplication().getMatchesManager().getMatches());
    }


    public View getEmptyView() {
        return getView().findViewById(android.R.id.empty);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    /**
     * Overrides must return an adapter that also implements MatchesListener, because showMatches
     * casts the adapter to that type.
     */
    protected RecyclerView.Adapter createAdapter() {
        return new MatchesListAdapter(getDatingApplication());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_matches_content, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecycler();
        getDatingApplication().getAnalytics().trackPage(GATracking.Pages.LIKE_MATCHES);
        bindEmptyButton();
    }

    /**
     * Keeps a reference to this fragment; it is added to the matches manager in onStart and
     * removed in onStop.
     */
    private DataListener<List<MatchesUser>> dataListener = new MatchesUpdateListener(this);

    protected void bindEmptyButton() {
        getView().findViewById(ViewIds.empty_button).setOnClickListener(new EmptyButtonClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        getDatingApplication().getNetworkManager().registerListener(this);
        getDatingApplication().getMatchesManager().addListener(dataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDatingApplication().getNetworkManager().unregisterListener(this);
        getDatingApplication().getMatchesManager().removeListener(dataListener);
        // Cancels any queued refresh and clears the field, so the next scheduleListRefresh can
        // post again.
        handler.removeCallbacks(pendingRefresh);
        pendingRefresh = null;
    }

    /**
     * Profiles are resolved before the adapter receives the list, so a match whose profile is
     * already cached shows it at once; an empty list makes the empty view visible.
     */
    public void showMatches(List<MatchesUser> matches) {
        loadMissingProfiles(matches);
        if (adapter != null) {
                    ((MatchesListener) adapter).onMatchesLoaded(matches);
        }
        emptyView.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
        getEventBus().post(new PaymentSucceededEvent());
    }

    private void loadMissingProfiles(List<MatchesUser> matches) {
        for(MatchesUser match : matches) {
            Profile profile = match.getProfile();
            // Example: given three matches, one with an inited profile, one found in the profile
            // cache and one missing, only the third calls requestProfile, and only the first time
            // its id is seen.
            if (profile == null || !profile.isInited()) {
                profile = getDatingApplication().getProfileManager().findProfile(match.getId());
                if (profile != null && profile.isInited()) {
                    match.setProfile(profile);
                } else {
                    if (pendingUserIds.add(match.getId())) {
                        getDatingApplication().getNetworkManager().requestProfile(match.getId(),"MatchesListItem");
                        Logger.log("MatchesListFragment","User is not found in cache user="+match.getId());
                    }
                }
            }
        }
    }

    public void onServerAction(ProfileAction action) {
        String id = action.getUserId();
        // Responses for ids this fragment did not request are ignored; a failed response leaves
        // the id in pendingUserIds, so later showMatches calls do not request it again.
        if (action.isSuccess()&&pendingUserIds.contains(id)){
            MatchesUser matchesUser = getDatingApplication().getMatchesManager().findMatch(id);
            if (matchesUser!=null)
                matchesUser.setProfile(getDatingApplication().getProfileManager().findProfile(id));
            pendingUserIds.remove(id);
            scheduleListRefresh();
        }
    }

    private void scheduleListRefresh() {
        Logger.log(getTag(),"scheduleListRefresh()");
        // While a refresh is queued, further responses only update their own matches and rely on
        // the post already made, so several profiles arriving within 500 ms lead to a single post.
        if (pendingRefresh==null) {
            pendingRefresh = new PendingRefreshRunnable(this);
            handler.postDelayed(pendingRefresh,500L);
        }
    }


}
