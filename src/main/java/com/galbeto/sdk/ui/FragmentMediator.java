package com.galbeto.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.EventBusHolder;
import com.galbeto.sdk.model.AskForActivity;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.module.auth.fragment.AuthFragment;
import com.galbeto.sdk.module.capture.CapturePhotoFragment;
import com.galbeto.sdk.module.profile.a.a.OwnProfileFragment;
import com.galbeto.sdk.module.quiz.QuizFragment;
import com.galbeto.sdk.module.uploadvideo.capture.CaptureVideoFragment;
import com.galbeto.sdk.ui.activity.AuthActivity;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.brick.communicationsflat.ActiveChatFragment;
import com.galbeto.sdk.ui.brick.communicationsflat.CommunicationListsFragment;
import com.galbeto.sdk.ui.communications.ActiveChatPhotosFragment;
import com.galbeto.sdk.ui.communications.ActivePrivateChatFragment;
import com.galbeto.sdk.ui.communications.ActiveChatVideoFragment;
import com.galbeto.sdk.ui.communications.ChatRoomFragment;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.fragment.ActivitiesFragment;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;
import com.galbeto.sdk.ui.fragment.BaseUserProfileFragment;
import com.galbeto.sdk.ui.fragment.ContactUsFragment;
import com.galbeto.sdk.ui.fragment.FavoritesFragment;
import com.galbeto.sdk.ui.fragment.FavoritesFragment2;
import com.galbeto.sdk.ui.fragment.LikeOrNotFragment;
import com.galbeto.sdk.ui.fragment.MatchesTabsFragment;
import com.galbeto.sdk.ui.fragment.OwnPhotosFragment;
import com.galbeto.sdk.ui.fragment.PaymentWebFragment;
import com.galbeto.sdk.ui.fragment.ReportUserFragment;
import com.galbeto.sdk.ui.fragment.SearchFragment;
import com.galbeto.sdk.ui.fragment.SettingsFragment;
import com.galbeto.sdk.ui.fragment.TermsAndPolicyFragment;
import com.galbeto.sdk.ui.fragment.TermsAndPolicyHostFragment;
import com.galbeto.sdk.ui.fragment.HorizontalPhotosFragment;
import com.galbeto.sdk.ui.fragment.child.ActivitiesListFragment;
import com.galbeto.sdk.ui.fragment.child.MatchesListFragment;
import com.galbeto.sdk.ui.fragment.child.RoomUsersFragment;
import com.galbeto.sdk.ui.fragment.child.SearchParamsBaseFragment;
import com.galbeto.sdk.ui.fragment.child.SearchResultListFragment;
import com.galbeto.sdk.ui.fragment.child.SearchResultsGridFragment;
import com.galbeto.sdk.ui.fragment.child.SettingsListFragment;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.network.core.models.data.profile.Profile;

/**
 * Navigation between the screens: creates the fragments of each screen and puts them into the content
 * container of the current activity, starts the main and auth activities.
 */
public class FragmentMediator {

    protected DatingApplication application;
    protected BaseActivity activity;

    private final List<FragmentListener> listeners = new ArrayList<>();
    private final DrawerLayout.DrawerListener drawerToggleListener = new MediatorDrawerListener(this);

    public FragmentMediator(Context context) {
        application = (DatingApplication) context.getApplicationContext();
    }

    /******************************** activities ****************************************/

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public BaseActivity getCurrentActivity() {
        return activity;
    }

    public Class getAuthActivityClass() {
        return AuthActivity.class;
    }

    public Class getMainActivityClass() {
        return MainActivity.class;
    }

    public void startAuthActivity() {
        startAuthActivity(new Intent(activity, getAuthActivityClass()));
    }

    private void startAuthActivity(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public void showAuthScreen() {
        startAuthActivity();
    }

    public void exitApp() {
        activity.finish();
    }

    public void navigateBack() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            activity.finish();
        }
    }

    public void goBack() {
        activity.onBackPressed();
    }

    public void closeCurrentScreen() {
        activity.getSupportFragmentManager().popBackStack();
    }

    public void restartActivity(final Activity activity) {
        // after the event's other handlers: a screen that one of them finishes is not brought back
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.recreate();
                }
            }
        });
    }

    public boolean isSideNavigationEnabled() {
        // the main activities of the flavours show tabs instead of the side menu
        return MainActivity.class.equals(getMainActivityClass());
    }

    public void handleDialogCancel() {
        // the screen shows again the state the cancelled dialog would have changed
        refreshCurrentFragment();
    }

    public void openRateApp() {
        openStorePage();
    }

    public void showPaymentPage(PaymentZone zone) {
        application.getPaymentManager().startPaymentForZone(zone);
    }

    public void setPaymentLabel(GATracking.Label label) {
        application.getPaymentManager().trackOpen(label);
    }

    public void openAppUpdate() {
        openStorePage();
    }

    private void openStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + application.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public void onAppUpdateDeclined() {
        // the running version is no longer supported
        exitApp();
    }

    /******************************** fragment transactions ****************************************/

    protected void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!addToBackStack) {
            // a top-level screen replaces the screens stacked over the previous one
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        hideKeyboard();
        commitFragment(fragment, fragmentManager.beginTransaction(), !addToBackStack);
    }

    /** A section of the menu: the side menu switches between sections, the menu tab of the home page stacks them over it. */
    protected void showMenuSection(Fragment fragment) {
        showFragment(fragment, !isSideNavigationEnabled());
    }

    protected void commitFragment(Fragment fragment, FragmentTransaction ft, boolean topLevel) {
        String tag = fragment.getClass().getSimpleName();
        ft.replace(ViewIds.content_container, fragment, tag);
        if (!topLevel) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    public void refreshCurrentFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment current = fragmentManager.findFragmentById(ViewIds.content_container);
        if (current != null) {
            fragmentManager.beginTransaction().detach(current).attach(current).commitAllowingStateLoss();
        }
    }

    /** After log-out: the screens of the signed-in user go, and the start screen comes back with the logout banner. */
    public void resetFragments() {
        startAuthActivity(new Intent(activity, getAuthActivityClass()).putExtra("extras_key_show_logout_banner", true));
    }

    public void addListener(FragmentListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FragmentListener listener) {
        listeners.remove(listener);
    }

    public void notifyListeners(Fragment fragment) {
        for (FragmentListener listener : new ArrayList<>(listeners)) {
            listener.onFragment(fragment);
        }
    }

    /******************************** keyboard and drawer ****************************************/

    public void hideKeyboard() {
        if (activity != null) {
            hideKeyboard(activity);
        }
    }

    public void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public DrawerLayout.DrawerListener getDrawerToggleListener() {
        return drawerToggleListener;
    }

    public void onDrawerStateChanged(FragmentActivity activity) {
        hideKeyboard(activity);
    }

    public void onSearchParamsApplied() {
        hideKeyboard();
        // closes the drawer holding the search params
        application.getEventBus().post(new EventBusHolder());
    }

    public void onBackClick() {
        hideKeyboard();
    }

    public void onBackButtonClick() {
        hideKeyboard();
    }

    public void onBackHandled() {
        hideKeyboard();
    }

    public void onRegistrationBackPressed() {
        hideKeyboard();
    }

    /******************************** auth ****************************************/

    protected BaseLoginFragment createAuthFragment() {
        return new AuthFragment();
    }

    public void showAuthFragment() {
        showFragment(createAuthFragment(), false);
    }

    public BaseLoginFragment getAuthFragment() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        return fragment instanceof BaseLoginFragment ? (BaseLoginFragment) fragment : null;
    }

    public TermsAndPolicyFragment getTermsAndPolicyFragment() {
        return (TermsAndPolicyFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TermsAndPolicyFragment.class.getSimpleName());
    }

    public void showSection(String sectionKey, boolean showToolbar) {
        // the main activity shows drawer fragments only
        Fragment fragment = activity instanceof MainActivity ? new TermsAndPolicyHostFragment() : new TermsAndPolicyFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(sectionKey, true);
        arguments.putBoolean("key_show_toolbar", showToolbar);
        fragment.setArguments(arguments);
        showFragment(fragment, true);
    }

    public void showCaptureAvatar() {
        showFragment(new CapturePhotoFragment(), false);
    }

    /******************************** main screens ****************************************/

    public void showMatchesFragment() {
        showFragment(createSearchFragment(), false);
    }

    public void showSearch() {
        showMatchesFragment();
    }

    public void showDefaultFragment() {
        showFragment(createActivitiesFragment(), false);
    }

    public void showActivities() {
        showDefaultFragment();
    }

    public void showSecondaryFragment() {
        showMenuSection(createFavoritesFragment());
    }

    public void showFavorites() {
        showSecondaryFragment();
    }

    public void showNewFragment() {
        showMenuSection(createFragment());
    }

    public void showProfile() {
        showNewFragment();
    }

    public void showMyProfile() {
        showNewFragment();
    }

    public void showMatchListFragment() {
        showMenuSection(new MatchesTabsFragment());
    }

    public void showMatches() {
        showMatchListFragment();
    }

    public void onEmptyMatchesClick() {
        // no matches yet: searching is the way to get some
        showSearch();
    }

    public void showAgFragment() {
        showFragment(createAgFragment(), false);
    }

    public void showLikeOrNotFragment() {
        showAgFragment();
    }

    public void showLikeOrNot() {
        showAgFragment();
    }

    public void showFirstScreenAction() {
        showMatchesFragment();
    }

    public void showFirstScreen() {
        showFirstScreenAction();
    }

    public void showStartScreen() {
        showFirstScreenAction();
    }

    public void showHome() {
        showStartScreen();
    }

    public void showQuiz() {
        showFragment(new QuizFragment(), true);
    }

    public void showSettings() {
        showMenuSection(new SettingsFragment());
    }

    public void enableSafeMode() {
        Fragment fragment = new SettingsFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("setting_action", SettingsFragment.SettingsAction.SAFE_MODE.ordinal());
        fragment.setArguments(arguments);
        showFragment(fragment, true);
    }

    public void showPhotoUpload() {
        Fragment fragment = createFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("extra_key_show_upload_photo_dialog", true);
        fragment.setArguments(arguments);
        showFragment(fragment, false);
    }

    public void openPhotoUpload(boolean showChooser) {
        showPhotoSourceChooser(showChooser);
    }

    public void showAddPhotoScreen() {
        showPhotoUpload();
    }

    public void showPhotoSourceChooser(boolean showChooser) {
        if (showChooser) {
            showPhotoUpload();
        } else {
            showNewFragment();
        }
    }

    /******************************** communications ****************************************/

    protected BaseDrawerFragment createCommunicationsFlatFragment() {
        return new ActiveChatFragment();
    }

    public Fragment createCommunicationListsFragment() {
        Fragment fragment = new CommunicationListsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public Fragment createChatsFragment() {
        return createCommunicationListsFragment();
    }

    public void showCommunicationLists() {
        showFragment(createCommunicationListsFragment(), false);
    }

    public void showMailList() {
        showCommunicationLists();
    }

    public void showMailbox() {
        showMailList();
    }

    public void onChatMessageClicked() {
        // a tap on the message list closes the keyboard of the message field
        hideKeyboard();
    }

    public void handleMailEvent() {
        showMailList();
    }

    public void showRoomsList() {
        Fragment fragment = createCommunicationListsFragment();
        fragment.getArguments().putBoolean("key_rooms_only", true);
        showFragment(fragment, false);
    }

    public void openRoomChat() {
        List<RoomInfo> rooms = application.getChatManager().getRooms();
        if (rooms.size() == 1) {
            CommunicationsChat chat = new CommunicationsChat();
            chat.setType(CommunicationsChat.ChatType.ROOM);
            chat.setChatId(rooms.get(0).getRid());
            openChat(chat);
        } else {
            showRoomsList();
        }
    }

    public void showChatRoom() {
        openRoomChat();
    }

    public void openChat(CommunicationsChat chat) {
        Fragment fragment = createCommunicationsFlatFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("show_chat", chat);
        fragment.setArguments(arguments);
        showFragment(fragment, true);
    }

    public void openChat(Profile profile) {
        Fragment fragment = createCommunicationsFlatFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("show_chat_with_uer", profile);
        fragment.setArguments(arguments);
        showFragment(fragment, true);
    }

    public void showChat(Profile profile) {
        openChat(profile);
    }

    public Fragment createPrivateChatFragment(Profile chatMate) {
        return ActivePrivateChatFragment.newInstance(chatMate);
    }

    public Fragment createRoomChatFragment(String roomId) {
        Fragment fragment = new ChatRoomFragment();
        Bundle arguments = new Bundle();
        arguments.putString("key_room_id", roomId);
        fragment.setArguments(arguments);
        return fragment;
    }

    public RoomUsersFragment createRoomUsersFragment() {
        return new RoomUsersFragment();
    }

    public void showSentPhoto(String messageId) {
        Fragment fragment = new ActiveChatPhotosFragment();
        Bundle arguments = new Bundle();
        arguments.putString("message_id", messageId);
        fragment.setArguments(arguments);
        showFragment(fragment, true);
    }

    public void showSentVideo(String messageId) {
        Fragment fragment = new ActiveChatVideoFragment();
        Bundle arguments = new Bundle();
        arguments.putString("message_id", messageId);
        fragment.setArguments(arguments);
        showFragment(fragment, true);
    }

    /******************************** profiles and media ****************************************/

    protected BaseDrawerFragment createBaseFragment() {
        return new BaseUserProfileFragment();
    }

    protected Fragment createFragment() {
        return new OwnProfileFragment();
    }

    private Fragment createUserProfileFragment(Profile profile) {
        Fragment fragment = createBaseFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(Profile.class.getName(), profile);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void showProfile(Profile profile) {
        showFragment(createUserProfileFragment(profile), true);
    }

    public void showUserProfile(Profile profile) {
        showProfile(profile);
    }

    public void showUserProfile(Profile profile, View sharedView) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        String transitionName = ViewCompat.getTransitionName(sharedView);
        if (transitionName != null) {
            ft.addSharedElement(sharedView, transitionName);
        }
        hideKeyboard();
        commitFragment(createUserProfileFragment(profile), ft, false);
    }

    public void openProfile(Profile profile) {
        showProfile(profile);
    }

    public void openNotifiedProfile(Profile profile) {
        showProfile(profile);
    }

    public void showReportUserDialog(Profile profile, ArrayList<Property> reasons) {
        showReportUser(profile, reasons, null);
    }

    public void showReportUser(Profile profile, ArrayList<Property> reasons, String currentReasonId) {
        Fragment fragment = new ReportUserFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(Profile.class.getName(), profile);
        arguments.putParcelableArrayList(Property.class.getName(), reasons);
        arguments.putString("current_reason_id", currentReasonId);
        fragment.setArguments(arguments);
        showFragment(fragment, true);
    }

    public void showProfileById(String profileId) {
        Profile profile = application.getUserManager().getCachedProfile(profileId);
        if (profile == null) {
            profile = application.getUserManager().createProfile();
            profile.setId(profileId);
        }
        showProfile(profile);
    }

    private Fragment setPhotosArguments(Fragment fragment, Profile profile, String mediaId) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(Profile.class.getName(), profile);
        if (mediaId != null) {
            arguments.putString("extra_selected_photo_id", mediaId);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    private void showPhotos(Fragment fragment, Profile profile, String mediaId) {
        showFragment(setPhotosArguments(fragment, profile, mediaId), true);
    }

    private void showPhotos(Fragment fragment, Profile profile, String mediaId, View sharedView, String transitionName) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // the clicked photo moves into the pager
        ViewCompat.setTransitionName(sharedView, transitionName);
        ft.addSharedElement(sharedView, transitionName);
        hideKeyboard();
        commitFragment(setPhotosArguments(fragment, profile, mediaId), ft, false);
    }

    public void openMedia(String mediaId, View sharedView, String transitionName) {
        showPhotos(new OwnPhotosFragment(), application.getUserManager().getCurrentUser(), mediaId, sharedView, transitionName);
    }

    public void openMedia(Profile profile, String mediaId, View sharedView, String transitionName) {
        showPhotos(new HorizontalPhotosFragment(), profile, mediaId, sharedView, transitionName);
    }

    public void showPhotoFragment(String mediaId) {
        showPhotos(new OwnPhotosFragment(), application.getUserManager().getCurrentUser(), mediaId);
    }

    public void showMedia(String mediaId) {
        showPhotoFragment(mediaId);
    }

    public void showOwnMedia(String mediaId) {
        showPhotoFragment(mediaId);
    }

    public void showMedia(Profile profile, String mediaId) {
        showPhotos(new HorizontalPhotosFragment(), profile, mediaId);
    }

    public void showUserMedia(Profile profile, String mediaId) {
        showMedia(profile, mediaId);
    }

    public void showUserPhotos(Profile profile) {
        showMedia(profile, null);
    }

    public void showPhotoGalleryScreen() {
        showPhotoFragment(null);
    }

    /******************************** notifications and events ****************************************/

    /**
     * Opens the screen of a notification; markAsRead is set when the notification was not opened
     * from the activities list, which marks it itself
     */
    public void handleNotification(NotificationData data, boolean markAsRead) {
        switch (data.getType()) {
            case MAIL:
            case CHAT:
            case SHOW_MAIL:
                if (data.getSenderId() == null) {
                    showMailList();
                } else {
                    Profile sender = application.getUserManager().getCachedProfile(data.getSenderId());
                    if (sender == null) {
                        sender = application.getUserManager().createProfile();
                        sender.setId(data.getSenderId());
                    }
                    showChat(sender);
                }
                break;
            case ASK_FOR_PHOTO:
                Profile currentUser = application.getUserManager().getCurrentUser();
                if (currentUser != null && currentUser.getPhotoCount() != 0) {
                    showProfileById(data.getSenderId());
                } else {
                    showPhotoUpload();
                }
                break;
            case SHOW_MATCHES:
                showMatchListFragment();
                break;
            case SHOW_ACTIVITIES:
                showActivities();
                break;
            case WINK:
            case VISITOR:
            case ASK_FOR_PHOTO_UPLOADED:
            case SHOW_USER:
            case SHOW_WINK:
                showProfileById(data.getSenderId());
                break;
            default:
                break;
        }
        if (markAsRead) {
            switch (data.getType()) {
                case VISITOR:
                    application.getVisitorsManager().markAsRead(data);
                    break;
                case WINK:
                    application.getWinksManager().markAsRead((Wink) data.getData());
                    break;
                case ASK_FOR_PHOTO:
                case ASK_FOR_PHOTO_UPLOADED:
                    application.getAskForPhotoManager().markAsRead((AskForActivity) data.getData());
                    break;
                default:
                    break;
            }
            data.setIsUnread(false);
        }
    }

    public void handlePaymentEvent() {
        // paid features change what the current screen shows
        refreshCurrentFragment();
    }

    /******************************** child screens ****************************************/

    public Fragment createAgFragment() {
        return new LikeOrNotFragment();
    }

    public Fragment createLikeOrNotFragment() {
        return createAgFragment();
    }

    /** The favourites screen, which holds the list of createFavoritesListFragment */
    public Fragment createFavoritesFragment() {
        return new FavoritesFragment();
    }

    /** The favourites list (the material app's has tabs) */
    public Fragment createInfoFragment() {
        return new FavoritesFragment2();
    }

    public Fragment createFavoritesListFragment() {
        return createInfoFragment();
    }

    public Fragment createActivitiesFragment() {
        return new ActivitiesFragment();
    }

    public Fragment createActivitiesListFragment() {
        return new ActivitiesListFragment();
    }

    public Fragment createMatchesFragment() {
        return new MatchesListFragment();
    }

    public SearchFragment createSearchFragment() {
        return new SearchFragment();
    }

    public SearchParamsBaseFragment createSearchParamsFragment() {
        return new SearchParamsBaseFragment();
    }

    public SearchResultListFragment createSearchListFragment() {
        return new SearchResultListFragment();
    }

    public SearchResultsGridFragment createSearchGridFragment() {
        return new SearchResultsGridFragment();
    }

    public SettingsListFragment createSettingsListFragment() {
        return new SettingsListFragment();
    }

    public Fragment createFeedbackFragment() {
        return new ContactUsFragment();
    }

    public Fragment createCaptureVideoFragment() {
        return new CaptureVideoFragment();
    }

    public Fragment createMobSitePaymentFragment() {
        return new PaymentWebFragment();
    }
}
