/*
 * Shows the members of a chat room in a list that can be filtered by gender. A join result fills
 * profiles with the members whose profiles are already known locally and queues the rest in
 * pendingIds. vCard requests go out for up to 20 queued ids at a time, and their results move ids
 * with newly known profiles into profiles. Join and leave messages for the current room add or
 * remove single users. Every change ends with the adapter re-filtering by gender, and RPC
 * callbacks arrive only between onStart and onStop.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.adapter.rv.ChatUserAdapter;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.rpc.UserJoinedRoomMessage;
import tn.network.core.models.rpc.UserLeftRoomMessage;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomVCardRequestAction;

public class RoomUsersFragment extends AppFragment {
    /**
     * Bundle key under which roomId is saved and restored.
     */
    private static String roomJidExtra = "extras_room_jid";
    /**
     * Passed to adapter.filterByGender on every refresh; it is fixed to MALE when the tab bar is
     * hidden.
     */
    Gender gender;
    protected ChatUserAdapter adapter;
    /**
     * True while a vCard batch is outstanding, which blocks loadMoreUsers; a vCard or join result
     * clears it.
     */
    protected boolean loading;
    /**
     * Room member ids whose profiles were not available locally when checked.
     */
    protected List<String> pendingIds = new ArrayList<>();
    /**
     * The adapter is built over this list, so its additions and removals show up after
     * refreshAdapter.
     */
    protected List<Profile> profiles = new ArrayList<>();
    private String roomId;
    private TabLayout tabLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        restoreState(savedInstanceState);

        // Builds the adapter only once, so a second pass keeps the existing adapter and its
        // recycler setup.
        if(adapter == null) {
            adapter = getDatingApplication().getAdapterFactory().createRoomUsersAdapter(profiles);
            adapter.setLoadMoreListener(new RoomUsersRefreshListener(this));
            RecyclerView usersRecycler = (RecyclerView) getView().findViewById(android.R.id.list);
            usersRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            usersRecycler.setAdapter(adapter);
        }

        setupTabs();

        restoreState(savedInstanceState);
        adapter.setCompactMode(true);
        applyTopMargin();
    }

    private void setupTabs() {
        tabLayout = (TabLayout) getView().findViewById(ViewIds.indicator);

        // When this resource flag is set, no tabs are shown and the filter stays on male users.
        if (getDatingApplication().getResources().getBoolean(BoolRes.IsGayApp)) {
            tabLayout.setVisibility(View.GONE);
            gender = Gender.MALE;
        } else {
            TabLayout.Tab all = tabLayout.newTab().setText(getString(StringIds.all).toUpperCase());
            tabLayout.addTab(all);
            TabLayout.Tab menTab = tabLayout.newTab().setText(getString(StringIds.male).toUpperCase());
            tabLayout.addTab(menTab);
            TabLayout.Tab womenTab = tabLayout.newTab().setText(getString(StringIds.female).toUpperCase());
            tabLayout.addTab(womenTab);

            // The listener is given the "all" and "men" tabs; the third tab added is the women
            // tab.
            tabLayout.setOnTabSelectedListener(new RoomUsersTabListener(this, all, menTab));
        }
    }

    /**
     * Clears loading even when the request fails; on success, each requested id that is still
     * queued is retried against the local profile cache.
     */
    protected void onRPCAction(RoomVCardRequestAction action) {
        loading = false;

        if(action.isSuccess()) {
            for(String id : action.getRequestedIds()) {
                if (pendingIds.contains(id)) {
                    addUserById(id);
                }
            }
            refreshAdapter();
        }
    }

    /**
     * A known profile that is not yet listed is added and its id unqueued; otherwise the id is
     * queued, e.g. a newly joined user whose profile is not cached waits for a vCard.
     */
    protected void addUserById(String userId) {
        Profile user = getDatingApplication().getUserManager().getProfile(userId);
        if(user != null && !profiles.contains(user)) {
            addProfile(user);
            pendingIds.remove(userId);
        } else {
            pendingIds.add(userId);
        }
    }

    private void addProfile(Profile profile) {
        profiles.add(profile);
    }

    private void removeProfile(Profile profile) {
        profiles.remove(profile);
    }

    protected void refreshAdapter() {
        adapter.filterByGender(gender);
    }

    /**
     * Messages for other rooms are ignored.
     */
    public void onRPCAction(UserJoinedRoomMessage message) {
        if(message.getRid().equals(roomId)) {
            addUserById(message.getUid());
            refreshAdapter();
        }
    }

    public void onRPCAction(UserLeftRoomMessage message) {
        if(!message.getRid().equals(roomId)) {
            return;
        }

        String userId = message.getUid();
        // The id is dropped from the queue whether or not its profile was listed.
        pendingIds.remove(userId);

        for(Profile profile : profiles) {
            if(profile.getId().equals(userId)) {
                removeProfile(profile);
                // Stopping after the first match avoids continuing the for-each over a list that
                // was just modified.
                break;
            }
        }

        refreshAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_communications_users_list, container, false);
    }

    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        // Only the room id is restored; the member lists are rebuilt from RPC results.
        roomId = savedInstanceState.getString(roomJidExtra);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(roomJidExtra, roomId);
        super.onSaveInstanceState(outState);
    }

    /**
     * A successful join replaces both member lists for the room it returns.
     */
    private void onRPCAction(JoinRoomAction action) {
        loading = false;

        if (action.isSuccess()) {
            roomId = action.getRoomId();
            profiles.clear();
            pendingIds.clear();

            // The data is read as a list of String ids, and iterator.remove drops each resolved id
            // so only unresolved ones get queued. For example, [a, b, c] with only b cached gives
            // profiles [b] and pendingIds [a, c], and then vCards are requested for a and c.
            if (action.getResponse().getResult().getData() instanceof List) {
                List responseList = (List) action.getResponse().getResult().getData();
                Iterator iterator = responseList.iterator();
                while (iterator.hasNext()) {
                    String id = (String) iterator.next();
                    Profile profile = getDatingApplication().getUserManager().getProfile(id);
                    if (profile != null) {
                        profiles.add(profile);
                        iterator.remove();
                    }
                }
                pendingIds.addAll(responseList);
                loadMoreUsers();
            }
            refreshAdapter();
        }
    }

    protected void loadMoreUsers() {
        // Skips when a batch is already in flight or nothing is queued.
        if (loading || pendingIds.isEmpty()) {
            return;
        }

        // Takes at most the first 20 queued ids; with 45 pending, ids 0 to 19 are requested.
        int length = Math.min(20, pendingIds.size());
        List<String> userIds = pendingIds.subList(0, length);

        loading = true;
        for (String id : userIds) {
            getDatingApplication().getChatRoomsManager().requestRoomVCard(id);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Lets the onRPCAction overloads receive actions and messages while started; both are
        // undone in onStop.
        getDatingApplication().getNetworkManager().registerRpcActions(this);
        getDatingApplication().getNetworkManager().registerRpcMessages(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        getDatingApplication().getNetworkManager().unregisterRpcActions(this);
        getDatingApplication().getNetworkManager().unregisterRpcMessages(this);
    }

    /**
     * Pushes the tab bar down by the toolbar offset, and does nothing once the view is gone.
     */
    private void applyTopMargin() {
        View view = getView();
        if(view == null) {
            return;
        }
        ViewGroup.LayoutParams params = tabLayout.getLayoutParams();

        if(params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = getToolbarOffset();
        }
    }

    /**
     * Top offset for the view that contains the gender tabs when a custom toolbar is used:
     * status bar (API 21+) plus toolbar height.
     */
    protected int getToolbarOffset() {
        // No offset when the split is enabled or the custom-toolbar flag is off.
        if(getDatingApplication().getUserManager().isSplitEnabled(SplitType.NEW_BN_SPLIT) || !getResources().getBoolean(BoolRes.Communications_ActiveChat_CustomToolbar)) {
            return 0;
        }

        int offset = 0;
        // The status bar height is added only on API 21 and above; on older versions the offset is
        // just the toolbar height.
        if (Build.VERSION.SDK_INT >= 21) {
            offset += ViewUtils.getStatusBarHeight(getDatingApplication()); //status bar
        }
        offset += ViewUtils.getToolbarHeight(getDatingApplication()); //toolbar
        return offset;
    }

}
