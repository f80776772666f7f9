/*
 * Shows a member profile, the viewer's own or another's, and keeps it current while the fragment
 * runs. The shown Profile comes from the saved state, then from the fragment arguments, and is
 * swapped for the user manager's cached copy when one exists. trackProfileView asks the network
 * manager for fresh data. The answer arrives as a ProfileAction, which replaces the profile and
 * schedules a refresh on the UI thread. Two flags carry state across stop and start:
 * membershipChangePending reloads the profile once the viewer has become paid, and
 * blockChangePending makes the next profile answer reapply the block state from the user manager's
 * blocked list. Subclasses hook in through onProfileShown, onBlockStateChanged and
 * onProfileLoaded.
 */
package com.galbeto.sdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.MenuRes;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.events.AlbumEvent;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.LogoutEvent;
import com.galbeto.sdk.events.MapEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.events.misc.AlbumEvents;
import com.galbeto.sdk.events.misc.EventRegistry;
import com.galbeto.sdk.events.misc.GiftEvents;
import com.galbeto.sdk.events.misc.PhotoEvents;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.util.images.UserProfileImagePreloader;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import de.greenrobot.event.EventBus;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.BlockUserAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.RemoveFavouriteAction;
import tn.phoenix.api.actions.UnblockUserAction;

public class BaseUserProfileFragment extends BaseDrawerFragment implements ProfileListener{


    /**
     * Set by initManagers, which onAttach calls and onViewCreated calls again if this is still
     * null.
     */
    public UserManager userManager;
    public Profile profile;
    /**
     * Placeholder drawable picked by updatePlaceholderResId from the profile's gender, so it is
     * only meaningful after refreshProfile has run.
     */
    protected int placeholderResId;

    protected EventBus bus;
    /**
     * True after onStop while the viewer is unpaid; tryProcessUserMembershipStatusChange reads it
     * and clears it.
     */
    private boolean membershipChangePending;
    /**
     * Raised by blockProfile and cleared by a matching block or unblock server action, or by
     * onStop.
     */
    private boolean blockChangePending;
    private UserProfileImagePreloader imagePreloader;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initManagers();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the fragment is not attached, none of the setup below runs, so imagePreloader also
        // stays unset.
        if (getActivity() == null) return;

        imagePreloader = new UserProfileImagePreloader(getDatingApplication());
        setHasOptionsMenu(true);

        // restoreProfile below reads userManager, so it must be set before that call.
        if (userManager == null) {
            initManagers();
        }

        restoreProfile(savedInstanceState);
        // Arguments are only read when PropertyHelper.valuesMap has entries; otherwise the profile
        // comes from saved state alone.
        if (PropertyHelper.valuesMap.size() > 0) {
            initProfile();
        }

        // With no profile from either source, the user is sent to search instead of seeing an
        // empty screen.
        if (profile == null) {
            getFragmentMediator().showSearch();
        } else {

            if (getDatingApplication().getProfileManager().isProfileRequestEnabled()) {
                trackProfileView("BaseUserProfileFragment.onActivityCreated");
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads the profile if the viewer became paid between onStop and now.
        tryProcessUserMembershipStatusChange();
    }

    protected void restoreProfile(Bundle savedInstanceState) {

        // The parcel holds the profile as it was when saved, and a cached profile with the same id
        // replaces it.
        if (savedInstanceState != null) {
            profile = savedInstanceState.getParcelable(Profile.class.getName());

            if (profile != null) {

                Profile userFromManager = userManager.getCachedProfile(profile.getId());
                if (userFromManager != null) {
                    profile = userFromManager;
                }
            }
        }
    }

    @Override
    public void onEvent(PushEvent pushEvent) {
        super.onEvent(pushEvent);

        if (profile != null) {
            trackProfileView("BaseUserProfileFragment.onEvent(BusEventLogin)");
        }
    }

    public void onEvent(AlbumEvent albumEvent) {
        tryProcessUserMembershipStatusChange();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the class-name key that restoreProfile and loadProfileFromArguments both
        // read.
        outState.putParcelable(Profile.class.getName(), profile);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    protected Pages getTrackingPage() {
        // PROFILE_RESTORE covers the time before any profile is known.
        if (profile == null)
            return Pages.PROFILE_RESTORE;
        return getDatingApplication().getUserManager().isCurrentUser(profile) ? Pages.PROFILE_SELF
                : Pages.PROFILE_USER;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides the progress that trackProfileView showed under the same tag.
        bus.post(BusEventChangeProgressVisibility.hideProgress("user_profile_fragment_tag"));
        imagePreloader.stopAllPreloads();

        // For example, an unpaid viewer at stop gives true; if they are paid at the next onStart,
        // one reload runs and the flag drops to false. A viewer who is paid at stop gives false,
        // so no reload follows.
        membershipChangePending = !getDatingApplication().getUserManager().getCurrentUser()
                .isPaid();
        // A pending block toggle is forgotten on stop, so a later ProfileAction will not reapply
        // the blocked flag.
        blockChangePending = false;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress("user_profile_fragment_tag"));
    }

    // reloads the profile once the current user has become paid since onStop
    private void tryProcessUserMembershipStatusChange() {
        boolean premiumChanged = membershipChangePending && userManager.getCurrentUser().isPaid();
        if (premiumChanged) {

            membershipChangePending = false;
            trackProfileView("BaseUserProfileFragment.tryProcessUserMembershipStatusChange");
        }
    }

    /**
     * Also returns true when the arguments lack the key but profile was already set, because the
     * field is never cleared here.
     */
    protected boolean loadProfileFromArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(Profile.class.getName())) {
                profile = args.getParcelable(Profile.class.getName());
            }
        }

        return profile != null;
    }

    @Override
    public String getTitle() {
        return profile != null ? getProfileLogin() : super.getTitle();
    }

    protected void trackProfileView(String reason) {
        // The progress shown here is hidden by the ProfileAction handler, onStop and onDetach.
        getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi("user_profile_fragment_tag"));

        // The viewer's own profile is not added to the visited list. The profile must be non-null,
        // since its id is read below.
        if (!getDatingApplication().getUserManager().getCurrentUser().equals(profile))
            getDatingApplication().getProfileManager().addVisitedProfile(profile);

        // send fb analytic when view profile
        if (getDatingApplication().getConfigManager().isFacebookEventsEnabled()) {

            AppEventsLogger.newLogger(getContext())
                    .logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT);
        }

        // The result comes back through onServerAction(ProfileAction).
        getDatingApplication().getNetworkManager().requestProfile(profile.getId(), reason);
    }

    protected void initProfile() {

        // try load profile from arguments
        boolean profileLoaded = loadProfileFromArguments();

        // initialize profile data
        if (profileLoaded) {

            refreshProfile();
            // Passes the negated blocked flag, the same as showBlockResultAndRefresh does.
            onBlockStateChanged(!profile.isBlockedUser());
        } else {

            requestProfileData();
        }
    }

    /**
     * Posts an update event when a profile is shown
     */
    protected void requestProfileData() {

        // Posts nothing while no profile is set.
        if (profile != null) {

            getEventBus().post(new LogoutEvent());
        }
    }

    protected String getProfileLogin() {
        // Expects a non-null profile; getTitle checks that before calling.
        return profile.getLogin();
    }

    /**
     * Subclasses supply a real layout by overriding this.
     */
    @Override
    protected int getLayoutId() {
		/* no layout id for base user profile fragment */
        return -1;
    }

    /**
     * Repaints the view with updated data
     */
    protected void refreshProfile() {

        // The cached copy is taken first so that the placeholder and onProfileShown see the newest
        // data. Invalidating the menu at the end makes onPrepareOptionsMenu read the block state
        // again.
        Profile userFromManager = userManager.getCachedProfile(profile
                .getId());
        if (userFromManager != null) {
            profile = userFromManager;
        }

        updatePlaceholderResId();

        onProfileShown();

        requestProfileData();

        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Sets proper placeholder icon resource id, based on user gender
     */
    protected void updatePlaceholderResId() {

        // Any gender other than MALE, null included, gets the female stub.
        if (profile.getGender() == Gender.MALE) {
            placeholderResId = DrawableResources.pager_photo_stub_small_male;
        } else {
            placeholderResId = DrawableResources.pager_photo_stub_small_female;
        }
    }

    /**
     * Called as a result from refreshProfile
     */
    protected void onProfileShown() {
    }

    protected void onBlockStateChanged(boolean isBlocked) {
    }

    @Override
    protected void inflateMenu(Menu menu, MenuInflater inflater) {
        super.inflateMenu(menu, inflater);

        inflater.inflate(MenuRes.menu_profile, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (profile != null) {
            // Admin profiles hide the whole profile menu. Others get a block or unblock title, and
            // the unblock title is used when either the profile flag or the user manager's blocked
            // list marks the profile as blocked.
            if (profile.isUserAdmin()) {
                MenuItem item = menu.findItem(ViewIds.profile_menu);
                if (item != null) {
                    item.setVisible(false);
                }
            } else {
                MenuItem item = menu.findItem(ViewIds.profile_menu_action_block);
                if (item != null) {
                    if (profile.isBlockedUser() || userManager.getBlockedUsers().contains(profile)) {
                        item.setTitle(StringIds.unblock);
                    } else {
                        item.setTitle(StringIds.block);
                    }
                }
            }
        }
    }

    public void onEvent(MapEvent event) {
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The report item routes to unblockProfile, which asks the user manager for report
        // reasons.
        if (item.getItemId() == ViewIds.profile_menu_action_block) {
            getDatingApplication().getAnalyticsManager().trackCustomEvent(GATracking.CustomEvent.OTHERPROFILE_CLICK_BLOCK_OK);
            blockProfile();
        } else if (item.getItemId() == ViewIds.profile_menu_action_report) {
            getDatingApplication().getAnalyticsManager().trackCustomEvent(GATracking.CustomEvent.OTHERPROFILE_CLICK_REPORT_OK);
            unblockProfile();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    protected void blockProfile() {
        userManager.toggleBlockedUser(profile);

        // Makes the next ProfileAction for this profile recompute the blocked flag from the user
        // manager's list.
        blockChangePending = true;
    }

    private void showBlockResultAndRefresh() {
        // The toast text follows the profile's blocked flag at the time the server answers.
        if (profile.isBlockedUser()) {
            showToastResource(StringIds.user_profile_activity_add_to_blacklist_toast);
        } else {
            showToastResource(StringIds.user_profile_activity_remove_from_blacklist_toast);
        }

        onBlockStateChanged(!profile.isBlockedUser());
        getActivity().supportInvalidateOptionsMenu();
    }

    private void onServerAction(BlockUserAction action) {
        // The flag is cleared only when the action is for the shown profile; the toast and refresh
        // run either way.
        if (action.getUser().getId().equals(profile.getId())) {

            blockChangePending = false;
        }

        showBlockResultAndRefresh();
    }

    private void onServerAction(UnblockUserAction action) {
        if (action.getUserId().equals(profile.getId())) {

            blockChangePending = false;
        }

        showBlockResultAndRefresh();
    }

    protected void unblockProfile() {
        userManager.requestReportReasons(profile);
    }

    /**
     * Sets up the event bus and user manager fields
     */
    protected void initManagers() {
        bus = getEventBus();
        userManager = getDatingApplication().getUserManager();
    }

    public void onEvent(EventRegistry event) {
        userManager.addFriend(profile);
    }

    public void onEvent(PhotoEvents event) {
        userManager.removeFriend(profile);
    }

    protected void showToastResource(int resId) {
        showToast(getResources().getString(resId));
    }

    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showFavoriteToast(boolean isFavorite) {
        if (isFavorite) {

            showToastResource(StringIds.added_to_favorites);
        } else {

            showToastResource(StringIds.removed_from_fvorites);
        }
    }

    private void onServerAction(RemoveFavouriteAction action) {
        if (action.isSuccess()) {

            showFavoriteToast(userManager.isFriend(profile));
        }
    }

    public void onServerAction(ProfileAction event) {
        if (event.isSuccess()) {

            // Answers for other users are ignored. The profile is replaced by the cached copy for
            // the same id before the refresh is scheduled on the UI thread.
            if (profile != null && profile.getId().equals(event.getUserId())) {

                profile = getDatingApplication().getUserManager().getCachedProfile(
                        profile.getId());

                // While a block toggle is pending, the blocked flag is taken from the user
                // manager's list rather than from the fetched copy.
                if (blockChangePending) {

                    profile.setBlockedUser(userManager.getBlockedUsers().contains(
                            profile));
                }

                getActivity().runOnUiThread(
                        new ProfileRefreshRunnable(
                                BaseUserProfileFragment.this));
            }
        } else {

            // A failed request for the shown profile that the user manager reports as a
            // wrong-sender error closes the screen through a back press.
            if (profile != null && profile.getId().equals(event.getUserId())
                    && !event.isSuccess()
                    && getDatingApplication().getUserManager().isWrongSenderError(event)) {
                getActivity().onBackPressed();
            }
        }

        // Progress is hidden whatever the outcome and whichever user the answer concerns.
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress("user_profile_fragment_tag"));
    }

    public void onEvent(GiftEvents event) {
        getDatingApplication().getProfileManager().updateProfile(profile);
    }


    public void onEvent(AlbumEvents event) {
        getFragmentMediator().showProfile(profile);
    }

    protected void onProfileReloaded() {
        // Runs the subclass hook, then the refresh, and preloads images only when the profile has
        // a photo list.
        onProfileLoaded(profile);

        refreshProfile();

        if (profile.getPhotos() != null) {

            imagePreloader.loadUser(profile);
        }
    }

    @Override
    public void onProfileLoaded(Profile profile) {
    }


}
