package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.crashlytics.android.core.CrashlyticsCore;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.PaymentFailedEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.events.UserNameEvent;
import com.galbeto.sdk.events.VisitEvent;
import com.galbeto.sdk.ui.dialog.DefaultDialog;
import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;
import com.galbeto.sdk.ui.widget.UserPhotoSection;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.Logger;
import com.galbeto.sdk.util.ProfileCollection;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tn.network.core.models.data.LikeOrNotUser;
import tn.network.core.models.data.MatchesData;
import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.Property;
import tn.network.core.models.data.SafeMode;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.WhoLikedMeData;
import tn.network.core.models.data.WhoLikedMeUser;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.messages.CountersMessage;
import tn.phoenix.api.actions.AddFavouriteAction;
import tn.phoenix.api.actions.BlockedListAction;
import tn.phoenix.api.actions.ChangePrimaryPhotoAction;
import tn.phoenix.api.actions.ChangeSafeModeAction;
import tn.phoenix.api.actions.DeactivateAccount;
import tn.phoenix.api.actions.FavoritesActivityAction;
import tn.phoenix.api.actions.MatchesAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.SearchAction;
import tn.phoenix.api.actions.SendWinkAction;
import tn.phoenix.api.actions.UpdateProfileAction;
import tn.phoenix.api.actions.WhoLikedMeAction;
import tn.phoenix.api.actions.payapi.ContactInfoAction;
import tn.phoenix.api.actions.reportUser.GetReportUserReasonsAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomVCardRequestAction;

/**
 * Class manages changes under the User states (Counters, Matches, Friendlist etc)
 */
public class UserManager {

	protected static UserManager instance;
	protected Profile currentUser;
	protected DatingApplication app;

	private ServerManager userStorage;
	private boolean busy;

	private String pendingProfileId;
	private String pendingNotifyId;

	private ProfileCollection<Profile> friends = new ProfileCollection<>();

	private ProfileCollection<Profile> blockedUsers = new ProfileCollection<>();

	private int unusedCounter = 0;

	private Set<String> hiddenUserIds = new HashSet<>();

	private List<SplitType> splitTypes = new ArrayList<>();

	private DefaultDialogListenerAdapter paymentDialogListener = new DeactivateAccountDialog(this);

	DefaultDialogListenerAdapter refreshDialogListener = new ProgressActionDialog(this);

	private DefaultDialogListenerAdapter deactivateDialogListener = new ProgressSimpleDialog(this);

	protected Handler mainHandler;

	private Map<String, Profile> profileCache = new ConcurrentHashMap<>();

	private List<ProfileListener> profileListeners = new ArrayList<>();

	private ProfileCollection<Profile> visitedProfiles = new ProfileCollection<>();

	private Set<String> openedChats = new HashSet<>();

	/**
	 * UserManager configuration
	 * @param context
	 */
	public UserManager(Context context) {
		// Registers for plain, RPC and background server actions and for bus events. The private
		// handlers below have no caller inside this class.
		app = (DatingApplication) context.getApplicationContext();
		userStorage = app.getServerManager();
		userStorage.addServerActionListener(this);
		app.getEventBus().register(this);
		userStorage.addRpcActionListener(this);
		userStorage.addBackgroundActionListener(this);
		// Bound to the main looper so that anything posted through it runs on the UI thread.
		mainHandler = new Handler(app.getMainLooper());
	}

	public static UserManager getInstance(Context context) {
		// The first context given creates the instance, and contexts passed later are ignored.
		if (instance == null) {
			instance = new UserManager(context);
		}
		return instance;
	}

	/**
	 * A push event starts a new user session. Favourites and the blocked list are requested again,
	 * per-session state and hidden users are cleared, and splits are reloaded from preferences.
	 */
	public void onEvent(PushEvent e) {
		userStorage.requestFavoritesList();
		userStorage.requestBlockedList();
		app.getPreferences().resetUserSession();
		if (!Logger.isDebug()) {
			// With no current user this sets the identifier to "-1".
			CrashlyticsCore.getInstance().setUserIdentifier(getCurrentUserId()); // set new user ID for crashlitics
		}

		app.getPreferences().setContactInfoRequested(false);
		hiddenUserIds.clear();
		reloadSplits();
	}

	public void onEvent(ChatSyncEvent e) {
		//remove all logged as users profiles to receive up to date profile of the user instead of old one
		profileCache.clear();
		// Friends and blocked users stay empty until they are requested again, which the PushEvent
		// handler does.
		friends.clear();
		blockedUsers.clear();
	}

	/**
	 * Returns the {@link Profile} of the current User
	 * @return current user
	 */
	public Profile getCurrentProfile() {
		return currentUser;
	}

	public Profile getCurrentUserProfile() {
		return currentUser;
	}

	public boolean isPayer() {
		return currentUser != null && currentUser.isPaid();
	}

	public int getPhotoCount() {
		return currentUser != null ? currentUser.getPhotoCount() : 0;
	}

	/**
	 * Photos uploaded by the current user that are not counted in the profile yet (awaiting approval)
	 */
	public boolean hasPendingPhotos() {
		return currentUser != null && currentUser.getPhotoCount() == 0
				&& currentUser.getPhotos() != null && !currentUser.getPhotos().isEmpty();
	}

	public boolean arePushNotificationsEnabled() {
		return android.support.v4.app.NotificationManagerCompat.from(app).areNotificationsEnabled();
	}

	public Profile getCurrentUser() {
		return currentUser;
	}

	public List<Profile> getBlockedUsers() {
		return blockedUsers;
	}

	public void addBlockedUsersListener(DataListener<List<Profile>> listener) {
		blockedUsers.addListener(listener);
	}

	public void removeBlockedUsersListener(DataListener<List<Profile>> listener) {
		blockedUsers.removeListener(listener);
	}

	public String getCurrentUserId() {
		// With no current user the id is "-1".
		return getCurrentUser() != null ? getCurrentUser().getId() : "-1";
	}

	/**
     * Caches profile in manager
     * @param profile profile to be added to cache
     */
	public void cacheProfile(Profile profile) {
		// Always stores the given object under its id, replacing any earlier entry whether
		// initialized or not. The cache is a ConcurrentHashMap, so a profile with a null id throws
		// NullPointerException.
		if (profileCache.containsKey(profile.getId())) {
			profileCache.remove(profile.getId());
		}
		profileCache.put(profile.getId(), profile);
	}

	/**
     * Receives cached profile by it's id
     * @param userId user id
     * @return cached profile or null if cache has no profile with given id.
     */
	public Profile getProfile(String userId) {
		return getCachedProfile(userId);
	}

	public Profile getUserById(String userId) {
		return getCachedProfile(userId);
	}

	public Profile getCachedProfile(String userId) {
		// ConcurrentHashMap rejects null keys, so a null id has to be answered here instead of by
		// the lookup.
		return userId == null ? null : profileCache.get(userId);
	}

	/**
	 * Receive {@link Profile} with cached data or creates new one if there is no cached profile with such userId
	 * @param userId Id of needed {@link Profile}
	 * @return cached or new Profile
	 */
	public Profile getOrCreateProfile(String userId) {
		// A newly created profile is not initialized and is not put in the cache. The caller has
		// to cache it if it should be shared.
		Profile profile = getCachedProfile(userId);
		if (profile == null) {
			profile = createProfile();
			profile.setId(userId);
		}
		return profile;
	}

	/**
	 * Receive saved to cache friend {@link Profile} list of current user
	 * @return Friend Profile list of current user
	 */
	public List<Profile> getFriends() {
		return friends;
	}

	/**
     * Adds profiles to friend list
     * @param profiles Profiles, that will be added as friends
     */
	public void addFriends(List<Profile> profiles) {
		friends.addAll(profiles);
	}

	public void addFriendsListener(DataListener<List<Profile>> listener) {
		friends.addListener(listener);
	}

	public void removeFriendsListener(DataListener<List<Profile>> listener) {
		friends.removeListener(listener);
	}

	/**
	 * Add profile in to friend list and save state in db.
	 *
	 * @param profile Profile that will be added as friend
	 */
	public void addFriend(Profile profile) {
		// The local list is updated before the server call. If the server rejects the request, the
		// AddFavouriteAction handler removes the profile again.
		friends.add(profile);
		userStorage.addFavourite(profile);
	}

	/**
	 * Removes profile friend list and save state in db.
	 *
	 * @param profile Profile that will be removed from friend list
	 */
	public void removeFriend(Profile profile) {
		friends.remove(profile);
		userStorage.removeFavourite(profile);
	}

	/**
     * Check whether user is member of friend list
     * @param profile Profile that will be checked
     * @return True if profile is user friend or false otherwise
     */
	public boolean isFriend(Profile profile) {
		return friends.contains(profile);
	}

	/**
	 * Processes server response on server request for profiles friend list.
	 * Adds received profiles to the friend list.
	 * @param action Will handle {@link FavoritesActivityAction} response
	 */
	private void onServerAction(FavoritesActivityAction action) {
		if (action.isSuccess()) {
			if (action.getResponse().getData().getUsers() != null) {
				Logger.log("UserManager", "Received friends list");
				addFriends(action.getResponse().getData().getUsers());
			}
		}
	}

	/**
	 * Processes server response on basic search request.
	 * Tryes to cache all received profiles
	 * @param action Will handle {@link SearchAction} response
	 */
	private void onServerAction(SearchAction action) {
		if (action.isSuccess()) {
			for (Profile profile : action.getResponse().getData().getUsers()) {
				addProfileIfAbsent(profile);
			}
		}
	}

	/**
	 * Processes server response on request for blocked users list.
	 * Adds Profiles from response data to the blocked users list.
	 * @param action Will handle {@link BlockedListAction} response
	 */
	private void onServerActionBackgroundThread(BlockedListAction action) {
		// Runs on a background thread. Blocked users are only added here and never cleared.
		if (action.isSuccess()) {
			if (action.getResponse().getData().getUsers() != null) {
				blockedUsers.addAll(action.getResponse().getData().getUsers());
			}
		}
	}

	/**
	 * Processes server response on request for adding profile to friendlist.
	 * In case of request denial forces to remove profile from friendlist.
	 * @param addFavouriteAction	Will handle {@link AddFavouriteAction} response
	 */
	protected void onServerAction(AddFavouriteAction addFavouriteAction) {
		if (!addFavouriteAction.isSuccess()) {
			removeFriend(getCachedProfile(addFavouriteAction.getUserId())); // only when request denial
		}
	}

	/**
	 * Blocks or unblocks specific {@link Profile}
	 * @param user Specified {@link Profile} to block/unblock
	 */
	public void toggleBlockedUser(Profile user) {
		// A profile counts as blocked if its flag is set or if it is in the local list.
		boolean shouldUnblock = user.isBlockedUser() || getBlockedUsers().contains(user);
		if (shouldUnblock) {
			unblockUser(user);
		} else {
			// Blocking a friend first asks for confirmation instead of blocking right away.
			if (app.getUserManager().isFriend(user)) {
				app.getDialogManager().showConfirmDialog("remove user from friends",
						new ProfileDialogCallback(this, user), null,
						app.getString(StringIds.remove_from_friends_warning),
						new DefaultDialog.ButtonType[]{DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE});
			} else {
				blockUser(user);
			}
		}
	}

	public void blockUser(Profile user) {
		user.setBlockedUser(true);
		blockedUsers.add(user);
		userStorage.blockUser(user);
	}

	public void unblockUser(Profile user) {
		user.setBlockedUser(false);
		blockedUsers.remove(user);
		userStorage.unblockUser(user);
	}

	/**
	 * Setter for current logged in user
	 * @param user Logged in {@link Profile}
	 */
	public void setCurrentUser(Profile user) {
		// The paid flag of the previous current user object is carried over to the new one, so
		// replacing the profile does not lose it.
		if (user != null && currentUser != null) {
			user.setIsPaid(currentUser.isPaid());
		}

		if (user != null) {
			user.setBlockedUser(true);
			cacheProfile(user);
		}
		currentUser = user;
	}

	public void refreshPrimaryPhotoCache() {
		if (currentUser.getPrimaryPhoto() != null && !TextUtils.isEmpty(currentUser.getPrimaryPhoto().getAvatarUrl())) {
			String avatarUrl = currentUser.getPrimaryPhoto().getAvatarUrl();
			// Invalidating both URLs makes Picasso reload the new primary photo instead of showing
			// a cached image under the same URL. A current user is required.
			Picasso.with(app).invalidate(avatarUrl);

			String previewUrl = currentUser.getPrimaryPhoto().getPreviewUrl();
			Picasso.with(app).invalidate(previewUrl);
		}
	}

	public boolean isCurrentUser(Profile profile) {
        return profile.equals(getCurrentUser());
    }

	public boolean isCurrentUserId(String userId) {
        // Compares against "-1" when there is no current user, so that id matches then.
        return getCurrentUserId().equals(userId);
    }

	/**
	 * Processes server response on request for user chat info.
	 * Caches received user profiles. Purges users that don't exist on server.
	 * @param	action	Will handle {@link RoomVCardRequestAction} response
	 */
	@SuppressWarnings("unchecked") // because of data type in polymorphic action response
	private void onRPCAction(RoomVCardRequestAction action) {
		if (action.isSuccess()) {
			Map<String, Profile> response = (Map<String, Profile>) action.getResponse().getResult().getData();
			for (Profile profile : response.values()) {
				addProfileIfAbsent(profile);
			}
			// Users the server reports as not found are purged from the other managers.
			List<String> notFound = action.getResponse().getResult().getNotFound();
			if (notFound != null && !notFound.isEmpty()) {
				for (String userId : notFound) {
					purgeUser(userId);
				}
			}
		}
	}

	private void onRPCAction(CountersMessage message) {
		if (message.getCounters() != null) {
			// Requires a current user when counters arrive.
			currentUser.setActivityCounters(message.getCounters());
		}
	}

	/**
	 * Converts {@link LikeOrNotUser} type data to {@link Profile} type and caches as it.
	 * @param user		{@link LikeOrNotUser} user to convert
	 * @return			converted data
	 */
	public Profile toCachedProfile(LikeOrNotUser user) {
		// Reorders the given user's photo list in place before anything else, so the primary photo
		// comes first both here and in the caller's list.
		Profile profile = getCachedProfile(user.getId());
		List<Photo> photos = user.getPhotos();
		moveMainPhotoFirst(photos);
		// An uninitialized cached entry is replaced by a fresh profile built from the user. An
		// initialized one is kept and can only receive photos below.
		if (profile == null || !profile.isInited()) { //need to save as cache sended profiles
			profile = createProfile();
			profile.setInited(true);
			profile.setId(user.getId());
			profile.setLogin(user.getName());
			profile.setAge(user.getAge());
            profile.setGender(user.getGender());

			if (!photos.isEmpty()) {
				Photo primaryPhoto = photos.get(0);
				primaryPhoto.setAvatarUrl(primaryPhoto.getFullSizeUrl());
				profile.setPrimaryPhoto(primaryPhoto);
			}
			cacheProfile(profile);
		}

		// Photos and photo count are attached only when the profile has no photos yet, so existing
		// photos are never overwritten.
		if (!profile.hasPhotos() && photos != null && !photos.isEmpty()) {
			profile.setPhotos(photos);
			profile.setPhotoCount(user.getPhotoCount());
		}
		return profile;
	}

	/**
	 * Only the first photo marked primary is moved, and the others keep their order. For example,
	 * [A, B*, C] becomes [B*, A, C]. The list has to be mutable.
	 */
	private void moveMainPhotoFirst(List<Photo> photos) {
		// move main photo to first place
		Photo mainPhoto = null;
		for (Photo file : photos) {
			if (file.isPrimary()) {
				mainPhoto = file;
				break;
			}
		}
		if (mainPhoto != null) {
			photos.remove(mainPhoto);
			photos.add(0, mainPhoto); //move primary to first place
		}
	}

	/**
	 * Unregistering first makes this handler run once per registration. Later MatchesAction
	 * responses are not delivered here until it is registered again.
	 */
	private void onServerAction(MatchesAction action) {
		userStorage.unregisterServerAction(this, MatchesAction.class);
		ServerResponse<MatchesData> matchesResponse = action.getResponse();
		if (matchesResponse != null
				&& matchesResponse.getStatus() == ServerResponse.Status.SUCCESS
				&& matchesResponse.getData() != null
				&& matchesResponse.getData().getUsers() != null
				&& !matchesResponse.getData().getUsers().isEmpty()) {

			// An initialized cached profile wins over the one in the response and is put back into
			// the match, so matches share the object held in the cache.
			for (MatchesUser user : matchesResponse.getData().getUsers()) {
				Profile cache = getCachedProfile(user.getId());
				if (cache == null || !cache.isInited()) {
					cacheProfile(user.getProfile());
				} else {
					user.setProfile(cache);
				}
			}

			MatchesManager matchesManager = app.getMatchesManager();
			MatchesLoadCallback callback = new MatchesLoadCallback(this, mainHandler, matchesManager);
			matchesManager.loadMatches(matchesResponse.getData().getUsers(), callback);
		} else {
			app.getEventBus().post(new VisitEvent());
		}
	}

	private void onServerAction(WhoLikedMeAction action) {
		if (action.isSuccess()) {
			ServerResponse<WhoLikedMeData> likedMeData = action.getResponse();
			if (likedMeData.getData() != null && likedMeData.getData().getUsers() != null) {
				for (WhoLikedMeUser user : likedMeData.getData().getUsers()) {
					Profile cache = getCachedProfile(user.getId());
					if (cache == null || !cache.isInited()) {
						cacheProfile(user.getProfile());
					}
				}
			}
		}
	}

	/**
	 * Caches user profile if there is no cached profile with same id
	 *
	 * @param user Caching {@link Profile}
	 */
	public void addProfileIfAbsent(Profile user) {
		// "Absent" also covers an entry that exists but is not initialized. An initialized entry
		// is never overwritten here, unlike in cacheProfile.
		Profile cached = getCachedProfile(user.getId());
		if (cached == null || !cached.isInited()) {
			cacheProfile(user);
		}
	}

	/**
	 * Caches {@link Profile} if there is no cached profile with same id.
	 * If there is such cached {@link Profile}, copies the fields of given {@link Profile} into it
	 * @param profile {@link Profile} to save
	 */
	protected void updateOrCacheProfile(Profile profile) {
		// An initialized cached profile is updated in place rather than replaced, so every screen
		// and list holding that object sees the new values. An absent or uninitialized entry is
		// simply replaced by the given object.
		Profile cached = getCachedProfile(profile.getId());
		if (cached != null && cached.isInited()) {
			copyProfileFields(cached, profile);
		} else {
			cacheProfile(profile);
		}
	}

	/**
	 * Processes server response for {@link ProfileAction} action.
	 * Caches received {@link Profile} or purges {@link Profile} in case of wrong sender.
	 * @param	action	Will handle {@link ProfileAction} response
	 */
	private void onServerAction(ProfileAction action) {
		if (action.isSuccess()) {
			Profile profile = action.getResponse().getData();
			// Responses to own-profile requests are not handled here.
			if (!action.isOwnProfileRequest()) {
				profile.setIsFullProfile(true);
				updateOrCacheProfile(profile);

				// Each pending id opens its profile once and is then cleared, so later responses
				// for the same user do not open it again.
				if (pendingProfileId != null && pendingProfileId.equals(profile.getId())) {
					app.getNavigationManager().openProfile(profile);
					pendingProfileId = null;
				}

				if (pendingNotifyId != null && pendingNotifyId.equals(profile.getId())) {
					app.getNavigationManager().openNotifiedProfile(profile);
					pendingNotifyId = null;
				}
			}
		} else if(isWrongSenderError(action)) {
			// A "wrong sender" or "wrong userId" answer purges the user everywhere instead of
			// being retried.
			purgeUser(action.getUserId());
		}
	}

	/**
	 * Purges user profile from managers
	 */
	private void purgeUser(String userId) {
		// Removes the user's items from the mail, visitors, winks, who-liked-me and matches
		// managers, then posts a UserNameEvent. The profile cache entry is kept.
		app.getMailManager().removeMessagesFrom(userId);
		app.getVisitorsManager().removeUser(userId);
		app.getWinksManager().removeWinksFrom(userId);
		app.getWhoLikedMeManager().removeUsersById(userId);
		app.getMatchesManager().deleteMatchesByUserId(userId);

		app.getEventBus().post(new UserNameEvent(userId));
	}

	/**
	 * Checks is there were "wrong sender" or "wrong userId" error
	 *
	 * @return "true" if there were mentioned error and "false" otherwise
	 */
	public boolean isWrongSenderError(ProfileAction action) {
		boolean isWrongSender = false;

		if (action.getResponse() != null
				&& action.getResponse().getMeta() != null) {
			// Only the first meta message is compared, and only by exact text.
			String message = action.getResponse().getMeta().getFirstMessage();
			isWrongSender = "wrong sender".equals(message) || "wrong userId"
					.equals(message);
		}
		return isWrongSender;
	}

	/**
	 * Copies all valid fields from {@code src} to {@code trg}
	 *
	 * @param trg
	 *            Target profile
	 * @param src
	 *            Profile from where values should be copied
	 */
	protected void copyProfileFields(Profile trg, Profile src) {

		trg.setLogin(src.getLogin());
		trg.setEmail(src.getEmail());
		trg.setGender(src.getGender());
		trg.setSexualOrientation(src.getSexualOrientation());
		trg.setMarks(src.getMarks());
		trg.setBirthday(src.getBirthday());
		trg.setEducation(src.getEducation());
		trg.setAge(src.getAge());
		trg.setHeight(src.getHeight());
		trg.setWeight(src.getWeight());
		trg.setMaritalStatus(src.getMaritalStatus());
		trg.setEyeColor(src.getEyeColor());
		trg.setRace(src.getRace());
		trg.setLookingFor(src.getLookingFor());
		trg.setBuild(src.getBuild());
		trg.setSmoke(src.getSmoke());
		trg.setDrink(src.getDrink());
		trg.setDescription(src.getDescription());
		trg.setHairColor(src.getHairColor());
		trg.setHairColor(src.getHairColor());
		trg.setReligion(src.getReligion());
		trg.setIncome(src.getIncome());
		trg.setPierced(src.getPierced());
		trg.setChildren(src.getChildren());
		trg.setLiving(src.getLiving());
		trg.setTattoo(src.getTattoo());
		trg.setDescription(src.getDescription());
		trg.setGeo(src.getGeo());

		// Photos, status and videos are copied only when the source has them, so a response
		// without them keeps the existing values. All other fields are overwritten even when the
		// source value is null.
		if (src.getPhotos() != null) {
			trg.setPhotos(src.getPhotos());
		}

		if (src.getStatus() != null) {
			trg.setStatus(src.getStatus());
		}

		trg.setPhotoCount(src.getPhotoCount());
		trg.setButtons(src.getButtons());
		trg.setActivityCounters(src.getActivityCounters());
		trg.setReportedUser(src.isReportedUser());
		trg.setIsUserAdmin(src.isUserAdmin());
		trg.setBlockedUser(src.isBlockedUser());
		trg.setBlockedByUser(src.isBlockedByUser());
		trg.setBehaviourBanner(src.getBehaviourBanner());
		trg.setAwards(src.getAwards());
		trg.setAskFor(src.getAskFor());
		trg.setTrusted(src.isTrusted());
		trg.setIsScammer(src.isScammer());
		trg.setActivity(src.getActivity());
		trg.setActivityHistory(src.getActivityHistory());
		trg.setPhotoChatAvailable(src.isPhotoChatAvailable());
		trg.setSendVideoAvailable(src.isSendVideoAvailable());
		trg.setVideoSettings(src.getVideoSettings());
		trg.setIsFullProfile(src.isFullProfile());

		// When both sides have a primary photo, its URLs are copied into the existing Photo object
		// so that object stays the same. Otherwise the source photo is assigned, which clears the
		// target's primary photo when the source has none.
		Photo photo = trg.getPrimaryPhoto();
		if (photo != null && src.getPrimaryPhoto() != null) {
			photo.setPreviewUrl(src.getPrimaryPhoto().getPreviewUrl());
			photo.setFullSizeUrl(src.getPrimaryPhoto().getFullSizeUrl());
			photo.setAvatarUrl(src.getPrimaryPhoto().getAvatarUrl());
		} else {
			trg.setPrimaryPhoto(src.getPrimaryPhoto());
		}

		if (src.getVideos() != null) {
			trg.setVideos(src.getVideos());
		}

	}

	private void onServerAction(ChangeSafeModeAction action) {
		if (action.isSuccess()) {
			// The own profile is requested again only while logged in.
			if (app.getServerManager().isLoggedIn()) {
				app.getServerManager().requestOwnProfile();
			}
		}
	}

	private void onServerAction(UpdateProfileAction action) {
		if (action.isSuccess()) {
			app.getServerManager().requestOwnProfile();
		}
	}

	public boolean isSplitEnabled(SplitType split) {
		return hasSplit(split);
	}

	public boolean hasSplit(SplitType split) {
		// Splits added locally count first. Otherwise the profile's split map decides, but it is
		// read only when a current user exists and either the user is logged in or the split is
		// NEW_BN_SPLIT. A value of 0 means off and 2 means on.
		boolean has = splitTypes.contains(split);
		if (!has) {
			if ((app.getServerManager().isLoggedIn() || split == SplitType.NEW_BN_SPLIT) && getCurrentUser() != null) {
				Map<SplitType, Integer> splits = getCurrentUser().getSplits();
				if (splits != null && splits.containsKey(split)) {
					has = splits.get(split) > 0;
				}
			}
		}
		return has;
	}

	private void onServerAction(SendWinkAction actionSendWink) {
		boolean isSucces = actionSendWink.isSuccess();
		Profile profile = app.getUserManager().getCachedProfile(actionSendWink.getUserId());
		if(profile != null && profile.getButtons() != null){
			// The wink button's activated state mirrors whether sending the wink succeeded.
			profile.getButtons().getWink().setActivated(isSucces);
		}
	}

	/**
	 * Sets new pending profile id
	 * @param id
	 */
	public void setPendingProfileId(String id) {
		pendingProfileId = id;
	}

	/**
	 * Sets new pending notify id
	 * @param id
	 */
	public void setPendingNotifyId(String id) {
		pendingNotifyId = id;
	}

	/**
	 * Server response listener for {@link ChangePrimaryPhotoAction} request.
	 * @param action    {@link ChangePrimaryPhotoAction}
	 */
	public void onServerAction(ChangePrimaryPhotoAction action) {
		app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress("UserManager"));
		ServerResponse response = action.getResponse();
		if (response != null
				&& response.getStatus() == ServerResponse.Status.SUCCESS) {
			Toast.makeText(app, com.galbeto.sdk.StringIds.photo_setted_as_main, Toast.LENGTH_SHORT).show();
			refreshPrimaryPhotoCache();
			app.getEventBus().post(new PaymentFailedEvent());
		}
	}

	/**
	 * Requests the list of report reasons for the given profile
	 *
	 * @param profile	Profile which user wants report
	 */
	public void requestReportReasons(Profile profile) {
		app.getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi("UserManager"));
		app.getServerManager().requestReportUserReasons(profile.getId());
	}

	/**
	 * Server response listener for {@link GetReportUserReasonsAction} request.
	 * If user already reported this profile - display report details dialog else display dialog to choose report reason
	 *
	 * @param action    {@link GetReportUserReasonsAction}
	 */
	public void onServerAction(GetReportUserReasonsAction action) {
		app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress("UserManager"));
		if (action.isSuccess()) {
			// The profile comes from the cache and is null when the user was never cached.
			Profile profile = getCachedProfile(action.getUserId());
			if (action.getResponse().getData().isAlreadyReported()) {
				ArrayList<Property> reasons = action.getResponse().getData().getReasonList();
				// The chosen reason id is passed to the dialog as a string.
				String reason = Integer.toString(action.getResponse().getData().getChosenReasonId());
				app.getDialogManager().showAlreadyReportedDialog(profile, reasons, reason);
			} else {
				app.getNavigationManager().showReportUserDialog(profile, action.getResponse().getData().getReasonList());
			}
		}
	}

	public boolean isHiddenUser(String userId) {
		return hiddenUserIds.contains(userId);
	}

	public void hideUser(String userId) {
		hiddenUserIds.add(userId);
	}

	/**
	 * Allow user availability status check
	 *
	 * @return	"true" if user is available, otherwise "false".
	 */
	public boolean isAvailable() {
		// With no current user this always reports available. Otherwise the user must be neither
		// busy nor blocked for incoming by the server.
		return currentUser == null || !((busy) || (currentUser.isIncomingBlockedByServer()));
	}

	/**
	 * Allow to change users availability
	 *
	 * @param busy     "True" to mark the user as busy and "false" otherwise.
	 */
	public void setBusy(boolean busy) {
		this.busy = busy;
	}


	public void updateLogin(String login) {
		// Saved to preferences and set locally before the own profile is requested again, so the
		// new login shows before the server answers. A current user is required.
		app.getPreferences().saveLogin(login);
		getCurrentUser().setLogin(login);
		app.getServerManager().requestOwnProfile();
	}

	public Profile createProfile() {
		return new Profile();
	}

	/**
	 * Shows the account dialog if contact info is already available, otherwise requests contact info first
	 */
	public void checkPaidAccess() {
		if (app.getPaymentManager().hasContactInfo()) {
			app.getDialogManager().showDeactivateAccountDialog(paymentDialogListener);
		} else {
			app.getDialogManager().showProgress();
			// This flag marks that a contact info response is awaited, so the response handler
			// shows the dialog only for this request.
			app.getPreferences().setContactInfoRequested(true);
			app.getServerManager().requestContactInfo();
		}
	}

	/**
	 * Handles contact info response - if it was requested, stores received data and shows the account dialog
	 *
	 * @param action
	 */
	public void onServerAction(ContactInfoAction action) {
		// Progress is hidden for every response, including failed or unrequested ones.
		app.getDialogManager().hideProgress();
		if (action.isSuccess() && app.getPreferences().isContactInfoRequested()) {
			// The flag is cleared first so that a second response does not open the dialog again.
			app.getPreferences().setContactInfoRequested(false);
			app.getPreferences().saveContactInfo(action.getResponse().getData());
			app.getPaymentManager().setContactInfo(action.getResponse().getData());
			app.getDialogManager().showDeactivateAccountDialog(paymentDialogListener);
		}
	}

	/**
	 * Handle response of DeactivateAccount request
	 * If success - marks account as deactivated and shows message, else show appropriate error message
	 *
	 * @param	deactivateAccount
	 */
	public void onServerAction(DeactivateAccount deactivateAccount) {
		app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress("UserManager"));
		if (deactivateAccount.isSuccess()) {
			app.getPreferences().setAccountDeactivated(true);
			String sorryText = String.format(app.getString(StringIds.deactivate_account_sorry),
					app.getString(StringIds.app_name));
			app.getDialogManager().showMessageDialog(sorryText, deactivateDialogListener);
		} else {
			// Only this exact server message gets the dedicated error text. Every other failure
			// shows the default error dialog.
			if (deactivateAccount.getResponse() != null && deactivateAccount.getResponse().getMeta() != null
					&& "Can't delete user something wrong".equals(deactivateAccount
					.getResponse().getMeta().getFirstMessage())) {
				app.getDialogManager().showErrorDialog(app.getString(StringIds.deactivate_account_error));
			} else {
				app.getDialogManager().showDefaultErrorDialog();
			}
		}
	}

	public List<SplitType> getSplitTypes() {
		return splitTypes;
	}

	public void addSplit(SplitType split) {
		// The in-memory list stays free of duplicates, while the preference call happens either
		// way.
		if (!splitTypes.contains(split)) {
			splitTypes.add(split);
		}
		app.getPreferences().addSplit(split);
	}

	public void removeSplit(SplitType split) {
		splitTypes.remove(split);
		app.getPreferences().removeSplit(split);
	}

	public void reloadSplits() {
		// Replaces the list object, so a list obtained earlier from getSplitTypes does not see the
		// reload.
		splitTypes = app.getPreferences().getSplits();
	}

	public boolean hasCurrentUser() {
		return currentUser != null;
	}

	public boolean isLoggedIn() {
		return app.getServerManager().isLoggedIn();
	}

	/** The current user again from the profile cache, where each own-profile answer goes (no new request). */
	public void refreshCurrentUser() {
		Profile cached = currentUser == null ? null : getCachedProfile(currentUser.getId());
		if (cached != null) {
			currentUser = cached;
		}
	}

	public void requestProfile(String userId) {
		app.getServerManager().requestProfile(userId, "UserManager.requestProfile");
	}

	public Profile findProfile(String userId) {
		return getCachedProfile(userId);
	}

	public void setCurrentProfile(Profile profile) {
		setCurrentUser(profile);
	}

	public void updateProfile(Profile profile) {
		updateOrCacheProfile(profile);
	}

	public void saveProfile(Profile profile) {
		app.getServerManager().saveProfile(profile);
	}

	public List<Profile> getFavorites() {
		return getFriends();
	}

	public void addFavoritesListener(DataListener<List<Profile>> listener) {
		addFriendsListener(listener);
	}

	public void removeFavoritesListener(DataListener<List<Profile>> listener) {
		removeFriendsListener(listener);
	}

	public List<SplitType> getSplits() {
		return getSplitTypes();
	}

	/**
	 * Starts the deactivation of the account: the paid access check comes first
	 */
	public void deactivateAccount() {
		checkPaidAccess();
	}

	public void requestProfile() {
		app.getServerManager().requestOwnProfile();
	}

	public void requestProfile(String userId, String reason) {
		app.getServerManager().requestProfile(userId, reason);
	}

	public boolean isProfileReady() {
		return currentUser != null && currentUser.isInited();
	}

	public boolean isProfileRequestEnabled() {
		return app.getServerManager().isLoggedIn();
	}

	public void addProfileListener(ProfileListener listener) {
		// A listener is added only once.
		if (!profileListeners.contains(listener)) {
			profileListeners.add(listener);
		}
	}

	public void removeProfileListener(ProfileListener listener) {
		profileListeners.remove(listener);
	}

	/**
	 * Remembers the profile among the ones the current user has viewed, latest first
	 */
	public void addVisitedProfile(Profile profile) {
		// Removing before inserting keeps each profile once, latest first. For example, visiting C
		// in [A, B, C] gives [C, A, B]. Every visit is also reported to the server.
		visitedProfiles.remove(profile);
		visitedProfiles.add(0, profile);
		app.getServerManager().trackProfileView(profile.getId());
	}

	public void sendWink(Profile profile) {
		app.getServerManager().sendWink(profile.getId());
	}

	public void saveSafeMode(SafeMode mode) {
		app.getServerManager().changeSafeMode(mode);
	}

	public void reportUser(Profile profile) {
		requestReportReasons(profile);
	}

	public boolean isRetryable(ProfileAction action) {
		return !isWrongSenderError(action);
	}

	public boolean isChatOpened(String userId) {
		return openedChats.contains(userId);
	}

	public void markChatOpened(String userId) {
		openedChats.add(userId);
	}

	public void addUsers(List<Profile> users) {
		for (Profile user : users) {
			addProfileIfAbsent(user);
		}
	}

	public void setBlockIncoming(boolean block) {
		setBusy(block);
	}

	public void updateScreenName(String screenName) {
		updateLogin(screenName);
	}

	public boolean isActive(SplitType split) {
		return isSplitEnabled(split);
	}

	public boolean isSplitActive(SplitType split) {
		return isSplitEnabled(split);
	}

	public void showProfile(Profile profile, UserPhotoSection photoSection) {
		app.getNavigationManager().showUserProfile(profile, photoSection);
	}

	public void removeFromFavorites(Profile profile) {
		removeFriend(profile);
	}
}
