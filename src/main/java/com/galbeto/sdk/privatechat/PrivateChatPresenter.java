/*
 * Drives a one-to-one chat screen: it keeps a sorted in-memory list of messages with one chat
 * mate, works out which read restriction applies from banner data on those messages, and pushes
 * visibility and state changes to the view. start fetches the managers and, when online, calls
 * reloadChat, which clears the list, loads the cached conversation, requests history from offset
 * 0, requests the chat mate's profile and applies the stored restriction. After register, the
 * onEvent, onServerAction and onRPCAction handlers feed results back: history offsets, refreshed
 * profiles, block changes and uploaded media. setMessages merges loaded messages and ends in
 * updateRestriction and refreshViews, so most state flows through those two methods.
 */
package com.galbeto.sdk.privatechat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.chat.view.MailChatView;
import com.galbeto.sdk.database.DatabaseManager;
import com.galbeto.sdk.database.MessagesCache;
import com.galbeto.sdk.database.MessengerRestrictionsCache;
import com.galbeto.sdk.events.AlbumEvent;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.MapEvent;
import com.galbeto.sdk.events.ProfileViewEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.events.profile.ProfileOpenedEvent;
import com.galbeto.sdk.events.profile.ProfileSelectedFromListEvent;
import com.galbeto.sdk.events.profile.ProfileSelectedFromMapEvent;
import com.galbeto.sdk.manager.ChatManager.ChatUserAction;
import com.galbeto.sdk.model.ChatReadRestriction;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.MailMessage.MailFolder;
import com.galbeto.sdk.model.StickerMailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.communications.CommunicationsMessage;
import com.galbeto.sdk.ui.communications.CommunicationsMessage.CommunicationsMessageType;
import com.galbeto.sdk.ui.communications.PrivateChatAdapter;
import com.galbeto.sdk.ui.widget.SenderSection;
import com.galbeto.sdk.ui.widget.module.AdvancedSenderSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.ReadMessages;
import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.VideoSendApproved;
import tn.network.core.models.data.VideoSendDeclined;
import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.BlockUserAction;
import tn.phoenix.api.actions.ChatHistoryAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.UnblockUserAction;
import tn.phoenix.api.actions.UploadPhotoToSendAction;
import tn.phoenix.api.actions.UploadVideoToSendAction;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;
import tn.phoenix.api.actions.reportUser.ReportUserAction;

public class PrivateChatPresenter implements ChatPresenter2 {

	/**
	 * Tag put on every progress-visibility event this presenter posts, so show and hide events
	 * refer to the same indicator.
	 */
	private static final String progressTag = PrivateChatPresenter.class.getName();

	/**
	 * Kept sorted by messageComparator after every setMessages; the lookup helpers scan it in that
	 * order, and some of them scan from the end to find the newest entry.
	 */
	private List<CommunicationsMessage> messages = new ArrayList<CommunicationsMessage>();
	/**
	 * Holds new messages that arrived while the view was empty; updateUnreadCount counts them, and
	 * removeMessage and clearUnreadCount shrink them.
	 */
	protected List<CommunicationsMessage> pendingMessages = new ArrayList<CommunicationsMessage>();

	final DatingApplication application;
	final MailChatView view;

	/**
	 * Null only until restoreState fills it; the ProfileAction handler may replace it with a
	 * fresher cached profile.
	 */
	private Profile chatMate;
	/**
	 * Set by onPayBannerOk; while it is true, the history, map and pause callbacks adjust the
	 * progress indicator, and the ChatHistoryAction handler clears it after hiding progress.
	 */
	private boolean progressShown;
	/**
	 * Offset of the next history page; resetOffset sets it to 0 and a successful ChatHistoryAction
	 * replaces it with the server's value.
	 */
	private int historyOffset;

	/**
	 * False once setMessages leaves the list empty; loadHistory then requests nothing.
	 */
	private boolean canLoadMore = true;
	/**
	 * Guards against a second page request while one is in flight; only a ChatHistoryAction for
	 * this chat mate clears it.
	 */
	private boolean loadRequested = false;

	/**
	 * Set when a page is requested so that the next scrollToBottom call is swallowed once.
	 */
	protected boolean ignoreScroll = false;

	private MessengerRestrictionsCache restrictionStore;
	/**
	 * Null until loadRestriction runs, and isFreeChatAllowed calls equals on it, so that path
	 * needs start to have run first.
	 */
	private ChatReadRestriction currentRestriction;
	private DatabaseManager databaseManager;

	private Comparator<CommunicationsMessage> messageComparator = new MessageTimeComparator(this);

	/**
	 * Only stores references; the database manager and restriction store are fetched in start, so
	 * other methods rely on start having run.
	 */
	public PrivateChatPresenter(DatingApplication application, MailChatView view, Profile chatMate) {

		this.application = application;
		this.view = view;
		this.chatMate = chatMate;

	}

	@Override
	public void start() {

		// Without a chat mate the screen is closed, and databaseManager and restrictionStore are
		// left unset.
		if (chatMate == null) {
			application.getNavigationManager().closeCurrentScreen();
		} else {

			databaseManager = application.getDatabaseManager();
			restrictionStore = databaseManager.getPropertyTable();

			// These adapter flags are copied from the profile flags; refreshViews sets the first
			// two again whenever the restriction changes.
			PrivateChatAdapter adapter = view.getAdapter();
			adapter.setPhotoPending(chatMate.isBlockedUser());
			adapter.setUploading(chatMate.isReportedUser());
			adapter.setUserAdmin(chatMate.isUserAdmin());

			view.setChatMate(chatMate);

			// When offline nothing is requested, and the chat stays as it is until a PushEvent
			// calls reloadChat.
			if (application.getNetworkManager().isConnected()) {
				reloadChat();
			}
		}

	}

	/**
	 * resetChat runs first so that the list is empty and the page-0 request is sent before
	 * loadRestriction runs refreshViews against the stored restriction.
	 */
	private void reloadChat() {
		resetChat();
		requestChatMateInfo();
		loadRestriction();
	}

	private void requestChatMateInfo() {
		// The reply arrives through onServerAction(ProfileAction), which refreshes chatMate and
		// the views.
		application.getNetworkManager().requestUserProfile(chatMate.getId(), "PrivateChatPresenter.requestChatMateInfo");

		boolean newBannerSplit = application.getUserManager().hasSplit(SplitType.NEW_BN_SPLIT);

		// The empty state is updated straight away only when the chat mate already carries a
		// behaviour banner and the new banner split is off.
		if (chatMate.getBehaviourBanner() != null && !newBannerSplit) {
			updateEmptyState();
		}
	}

	/**
	 * Every push event reloads the whole chat, and the history offset restarts at 0.
	 */
	public void onEvent(PushEvent event) {
		reloadChat();
	}

	private void applyRestriction(ChatReadRestriction restriction) {

		// equals is called on the argument, so it must be non-null; passing the same restriction
		// again leaves the view and the store untouched.
		if (!restriction.equals(currentRestriction)) {

			currentRestriction = restriction;

			view.setReadRestriction(restriction);

			saveRestriction(restriction);

		}

	}

	private void loadRestriction() {

		// Reads the restriction that saveRestriction stored for this chat mate on an earlier
		// visit.
		ChatReadRestriction stored = restrictionStore.getRestriction(chatMate.getId());

		applyRestriction(stored);

		refreshViews();
	}

	private void saveRestriction(ChatReadRestriction restriction) {
		restrictionStore.setRestriction(chatMate.getId(), restriction);
	}

	private boolean isChatEnabled() {
		// True only when the read-status feature is absent but enabled, free chat is allowed, and
		// the chat is not marked opened. Every operand is evaluated because of the single
		// ampersand, so isFreeChatAllowed always runs here.
		return (!application.getPaymentManager().hasReadStatusFeature()
				&& application.getPaymentManager().isReadStatusEnabled()
				&& isFreeChatAllowed())
				& !application.getUserManager().isChatOpened(chatMate.getId());
	}

	@Override
	public void onResume() {
		// The chat is marked opened before isChatEnabled is evaluated, so the value passed to
		// setLoading already reflects the new mark.
		application.getUserManager().markChatOpened(chatMate.getId());
		view.setLoading(isChatEnabled());
	}

	@Override
	public void showReadStatus() {
		application.getPaymentManager().openPaymentZone(PaymentZone.READ_MESSAGE_STATUS, chatMate.getId());
	}

	private boolean isFreeChatAllowed() {

		boolean isReported = chatMate.isReportedUser();

		// Free chat requires the FREE restriction and none of the five profile flags: blocked,
		// blocked by the user, admin or reported.
		return currentRestriction.equals(ChatReadRestriction.FREE)
				&& !chatMate.isBlockedUser()
				&& !chatMate.isBlockedByUser()
				&& !chatMate.isUserAdmin()
				&& !isReported;
	}

	private void refreshViews() {

		// The ProfileAction handler and the block handlers also call this method, so it returns
		// early when there is no chat mate.
		if (chatMate == null) {
			return;
		}

		view.getAdapter().setPhotoPending(chatMate.isBlockedUser());
		view.getAdapter().setUploading(chatMate.isReportedUser());

		// The profile menu is shown only for a reported chat mate under FREE; every other
		// combination shows the block dialog.
		if (currentRestriction == ChatReadRestriction.FREE && chatMate.isReportedUser()) {
			view.showProfileMenu();
		} else {
			view.showBlockDialog();
		}

		// For example, under FREE with blocked-by-user set, blocked-user unset and reported unset,
		// setFooterVisible(false) is called; a reported chat mate or a non-FREE restriction
		// scrolls to the top instead.
		if (currentRestriction == ChatReadRestriction.FREE
				&& (chatMate.isBlockedUser() || chatMate.isBlockedByUser())) {
			if (!chatMate.isReportedUser()) {
				view.setFooterVisible(chatMate.isBlockedUser());
			} else {
				view.scrollToTop();
			}
		} else {
			view.scrollToTop();
		}

		boolean freeChatAllowed = isFreeChatAllowed();

		SenderSection section = view.getSenderSection();

		// The sender section is hidden unless free chat is allowed; the video toggle needs both
		// the resource flag and the AdvancedSenderSection subtype.
		if (freeChatAllowed) {
			section.setVisibility(View.VISIBLE);
			section.setPhotoVisible(chatMate.isPhotoChatAvailable());
			if (application.getResources().getBoolean(BoolRes.video_send_feature_is_enabled)
					&& section instanceof AdvancedSenderSection) {
				((AdvancedSenderSection) section).setVideoVisible(chatMate.isSendVideoAvailable());
			}
		} else {
			section.setVisibility(View.GONE);
		}

		view.setLoading(isChatEnabled());
	}

	@Override
	public void onViewSentPhotosClicked() {

		PaymentVariantData paymentVariant = null;

		// A banner on the chat mate's profile takes priority over one found in the messages, and
		// findPhotoBannerMessage also sets the zone and logs tracking events when it finds a
		// match.
		if (chatMate.getBehaviourBanner() != null) {
			paymentVariant = chatMate.getBehaviourBanner().getViewSentPhotosBanner();
		} else {
			MailMessage banner = findPhotoBannerMessage();
			if (banner != null && banner.getBehaviourBanners() != null) {
				paymentVariant = banner.getBehaviourBanners().getViewSentPhotosBanner();
			}
		}
		// When there is no variant, nothing is shown and no read tracking is logged.
		if (paymentVariant == null) {
			return;
		}
		paymentVariant.setVia(PaymentZone.VIEW_SENT_PHOTOS.getPhoenixZone());
		application.getPaymentManager().showPaymentVariant(paymentVariant, chatMate.getId());
		trackChatRead();
	}

	@Override
	public void onPayBannerOk() {

		//ga
		application.getTracker().trackCustomEvent(GATracking.CustomEvent.PRIVATECHAT_CLICK_PAYBANNER_OK);

		// Set before the payment is shown so that the next ChatHistoryAction for this chat mate
		// hides the progress indicator.
		progressShown = true;

		trackChatRead();

		showMessagePayment();
	}

	@Override
	public void sendText(String message) {

		// Null or empty text sends nothing, but the input is cleared in either case.
		if (message != null && message.length() > 0) {

			trackClick(GATracking.Label.USER);

			CommunicationsMessage lastMessage = findLastChatMateMessage();

			// The type follows the chat mate's newest message in sorted order. When the chat mate
			// has no messages the CHAT type is used; the cast assumes every notification is a
			// MailMessage.
			if (lastMessage != null && ((MailMessage) lastMessage.getNotification()).getType() != MailType.CHAT) {
				// use MAIL messages when not in chat mode
				sendMailMessage(message, CommunicationsMessageType.MAIL);
			} else {
				sendMailMessage(message, CommunicationsMessageType.CHAT);
			}
			//ga
			application.getTracker().trackCustomEvent(GATracking.CustomEvent.PRIVATECHAT_CLICK_SENDTXTMSG_OK);
		}

		view.getSenderSection().clearInput();
	}

	private CommunicationsMessage findLastChatMateMessage() {
		// Walks from the end of the sorted list, so the newest message whose sender id matches the
		// chat mate is returned.
		for (int i = messages.size() - 1; i >= 0; i--) {
			CommunicationsMessage msg = messages.get(i);
			if (msg.getNotification().getSenderId().equals(chatMate.getId())) {
				return msg;
			}
		}
		return null;
	}

	/**
	 * Requests the next page of history unless a request was already made.
	 */
	@Override
	public void loadHistory() {
		// Only one page is requested at a time; the flag is cleared by the matching
		// ChatHistoryAction, even when that request fails.
		if (!loadRequested && canLoadMore) {
			loadRequested = true;
			ignoreScroll = true;
			application.getNetworkManager().requestChatHistory(chatMate.getId(), historyOffset);
		}
	}

	/**
	 * Skips the first scroll request after a history load.
	 */
	@Override
	public void scrollToBottom() {
		if (ignoreScroll) {
			//allow only one scroll event to propagate
			ignoreScroll = false;
		} else {
			// When the scroll is not being ignored, the view row at the last list index is
			// removed, if there is one.
			if (messages.size() > 0) {
				view.removeMessageAt(messages.size() - 1);
			}
		}
	}

	private void showMessagePayment() {

		// Picks the payment banner message by priority (video, then photo, then uptoread) rather
		// than by time; it returns null when no banner has actions.
		MailMessage lastMessage = findLastMessage();
		if (lastMessage == null) {
			return;
		}
		PaymentVariantData paymentVariantData;

		// An image message uses its sent-photos banner. Any other type uses the uptoread banner,
		// or falls back to the MAIL_READ zone variant when that banner is missing, for example
		// when a video banner message was found.
		if (lastMessage.getType().equals(MailType.IMB_IMAGE)) {
			paymentVariantData = lastMessage.getBehaviourBanners().getViewSentPhotosBanner();
		} else {
			paymentVariantData = lastMessage.getBehaviourBanners().getUserprofileUptoread();
			if (paymentVariantData == null) {
				paymentVariantData = application.getPaymentManager().getVariant(PaymentZone.MAIL_READ);
			}
		}

		// The via value is derived from the chosen message's mail type.
		paymentVariantData.setVia(lastMessage.getViaNameForMailType());
		// show selected variant
		application.getPaymentManager().showPaymentVariant(paymentVariantData, chatMate.getId());
	}

	private void trackClick(GATracking.Label action) {
		application.getTracker().trackEvent(GATracking.Category.CHAT, GATracking.Action.CLICK, action);
	}

	/**
	 * Every event logged through this method is followed by a TRY_PAYMENT_TRACK event.
	 */
	private void trackEvent(GATracking.CustomEvent action) {
		application.getTracker().trackCustomEvent(action);
		application.getTracker().trackCustomEvent(GATracking.CustomEvent.TRY_PAYMENT_TRACK);
	}

	private void trackChatRead() {
		// The zone set here can be overwritten by the lookups below: findLastMessage runs twice,
		// and each time a photo or video banner is found it sets its own zone and logs its own
		// events again.
		application.getPaymentManager().setCurrentZone(PaymentZone.CHAT_PRIVATE);
		application.getChatManager().setLastUserAction(ChatUserAction.READ_MESSAGE);
		if (findLastMessage() == null) {
			trackEvent(GATracking.CustomEvent.VIA_CHATREAD_NA_OK);
			return;
		}
		// Mail types without a case log nothing; a missing message logs the NA event instead.
		switch (findLastMessage().getType()) {
			case AUTOREPLY_FRIENDSHIP_REQUEST:
				trackEvent(GATracking.CustomEvent.VIA_CHATREAD_4_OK);
				break;
			case AUTOREPLY_FLIRTCAST:
				trackEvent(GATracking.CustomEvent.VIA_CHATREAD_7_OK);
				break;
			case AUTOREPLY_MAIL:
				trackEvent(GATracking.CustomEvent.VIA_CHATREAD_5_OK);
				break;
			case AUTOREPLY_PROFILE_VIEW:
				trackEvent(GATracking.CustomEvent.VIA_CHATREAD_6_OK);
				break;
			case CHAT:
				trackEvent(GATracking.CustomEvent.VIA_CHATREAD_OK);
				break;
			case FLIRTCAST:
				trackEvent(GATracking.CustomEvent.VIA_CHATREAD_2_OK);
				break;
			case AUTOREPLY_WINK:
				trackEvent(GATracking.CustomEvent.VIA_CHATREAD_3_OK);
				break;
		}
	}

	@Override
	public void onMessageSelected(CommunicationsMessage message) {
		//take no action on message selection in private chat
	}

	@Override
	public void onGetPhotoClicked() {

		PaymentVariantData paymentVariant = null;

		// Same flow as onViewSentPhotosClicked, but with the sent-videos banner and zone, and it
		// records no read tracking.
		if (chatMate.getBehaviourBanner() != null) {
			paymentVariant = chatMate.getBehaviourBanner().getViewSentVideosBanner();
		} else {
			MailMessage banner = findVideoBannerMessage();
			if (banner != null && banner.getBehaviourBanners() != null) {
				paymentVariant = banner.getBehaviourBanners().getViewSentVideosBanner();
			}
		}
		if (paymentVariant == null) {
			return;
		}
		paymentVariant.setVia(PaymentZone.VIEW_SENT_VIDEOS.getPhoenixZone());
		application.getPaymentManager().showPaymentVariant(paymentVariant, chatMate.getId());
	}

	@Override
	public void onImageClicked(ImageMailMessage message) {

		// A blocked or reported chat mate gets a toast instead of the media viewer; onVideoClicked
		// applies the same rule.
		if (!chatMate.isBlockedUser() && !chatMate.isReportedUser()) {
			application.getNavigationManager().showSentPhoto(message.getId());
		} else {
			Toast.makeText(application, application.getResources().getString(StringIds.send_photo_cant_view_photos_from_chat), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onVideoClicked(VideoMailMessage message) {
		if (!chatMate.isBlockedUser() && !chatMate.isReportedUser()) {
			application.getNavigationManager().showSentVideo(message.getId());
		} else {
			Toast.makeText(application, application.getResources().getString(StringIds.send_video_cant_view_videos_from_chat), Toast.LENGTH_SHORT).show();
		}
	}

	private void resetChat() {
		// The list is cleared first so that the cached conversation delivered to setMessages is
		// all treated as newly added.
		messages.clear();
		replaceChatFragment();
		resetOffset();
	}

	protected void replaceChatFragment() {
		MessagesCache messagesCache = application.getDatabaseManager().getMessageTable();
		// Orphan rows are removed before loading. The conversation arrives later through
		// MailLoadCallback, and the cast requires the view to be a Fragment.
		messagesCache.deleteOrphans();
		MailLoadCallback callback = new MailLoadCallback(this, (Fragment) view);
		messagesCache.loadLastConversation(chatMate.getId(), callback);
	}

	final void joinRoom() {
		// Joins the room first, then asks for its state.
		application.getNetworkManager().joinChatRoom(chatMate.getId());
		application.getNetworkManager().requestChatRoomState(chatMate.getId());
	}

	public void setMessages(List<CommunicationsMessage> freshMessages) {
		boolean forceRefresh = true;
		// For example, if the list holds A and B and the fresh list holds B and C, addedMessages
		// becomes [C]. The view already has messages, so forceRefresh stays true and animation is
		// on, and the list ends up as A, B, C, with B replaced by the fresh instance. All of this
		// relies on equals.
		List<CommunicationsMessage> addedMessages = new ArrayList<CommunicationsMessage>(freshMessages);
		addedMessages.removeAll(messages);

		resolveProfiles(freshMessages);

		// A single new message arriving in an empty view is held as pending and shown through the
		// unread count instead of a forced refresh.
		if (addedMessages.size() == 1 && !view.hasMessages()) {
			forceRefresh = false;
			pendingMessages.addAll(addedMessages);
		}
		view.getAdapter().setAnimateNewMessages(addedMessages.size() > 0 && !messages.isEmpty());

		messages.removeAll(freshMessages);
		messages.addAll(freshMessages);

		Collections.sort(messages, messageComparator);

		view.setRefreshing(forceRefresh);
		if (!forceRefresh) {
			updateUnreadCount();
		}

		// History paging stops once the merge leaves the list empty.
		canLoadMore = !messages.isEmpty();
		updateEmptyState();
		updateRestriction();

	}

	@Override
	public void removeMessage(CommunicationsMessage message) {
		// Only pending messages are affected; other messages stay in the list.
		if (pendingMessages.contains(message)) {
			pendingMessages.remove(message);
			updateUnreadCount();
		}
	}

	final void clearUnreadCount() {
		pendingMessages.clear();
		view.showCount(0);
	}

	public void updateUnreadCount() {
		// search for unread messages from another user -- they will appear on UI
		int unread = 0;
		// equals is called on the current user id, so it must be non-null; only pending messages
		// from other senders are counted.
		String myId = application.getUserManager().getCurrentUserId();
		for (CommunicationsMessage cm : pendingMessages) {
			if (!myId.equals(cm.getNotification().getSenderId())) {
				unread++;
			}
		}

		view.showCount(unread);
	}

	private MailMessage findLastMessage() {

		// Despite its name, this returns the highest-priority banner message: a video banner
		// first, then a photo banner, then the newest uptoread banner. Each lookup can set payment
		// state as a side effect.
		if (messages.isEmpty()) return null;
		MailMessage result = findVideoBannerMessage();
		if (result == null) {
			result = findPhotoBannerMessage();
		}
		if (result == null) {
			result = findUptoreadMessage();
		}

		return result;

	}

	private MailMessage findPhotoBannerMessage() {

		// Returns the first IMB_IMAGE message, in list order, whose sent-photos banner has
		// actions. Each hit sets the zone and user action and logs two tracking events, so every
		// caller that finds one logs them again.
		for (CommunicationsMessage item : messages) {
			MailMessage message = (MailMessage) item.getNotification();
			if (message.getType() == MailType.IMB_IMAGE) {
				BehaviourBannerData bannerData = message.getBehaviourBanners();
				if (bannerData == null) continue;
				PaymentVariantData variantData = bannerData.getViewSentPhotosBanner();
				if (variantData == null) continue;
				if (variantData.hasActions()) {
					application.getPaymentManager().setCurrentZone(PaymentZone.VIEW_SENT_PHOTOS);
					application.getChatManager().setLastUserAction(ChatUserAction.READ_MESSAGE);
					application.getTracker().trackCustomEvent(GATracking.CustomEvent.VIA_PHOTOREAD_OK);
					application.getTracker().trackCustomEvent(GATracking.CustomEvent.VIA_PAYMENT_TRACK);
					return message;
				}
			}
		}

		return null;

	}

	private MailMessage findVideoBannerMessage() {

		// Same search as findPhotoBannerMessage, but for IMB_VIDEO messages and their sent-videos
		// banner.
		for (CommunicationsMessage item : messages) {
			MailMessage message = (MailMessage) item.getNotification();
			if (message.getType() == MailType.IMB_VIDEO) {
				BehaviourBannerData bannerData = message.getBehaviourBanners();
				if (bannerData == null) continue;
				PaymentVariantData variantData = bannerData.getViewSentVideosBanner();
				if (variantData == null) continue;
				if (variantData.hasActions()) {
					application.getPaymentManager().setCurrentZone(PaymentZone.VIEW_SENT_VIDEOS);
					application.getChatManager().setLastUserAction(ChatUserAction.READ_MESSAGE);
					application.getTracker().trackCustomEvent(GATracking.CustomEvent.VIA_VIDEOREAD_OK);
					application.getTracker().trackCustomEvent(GATracking.CustomEvent.VIA_PAYMENT_TRACK);
					return message;
				}
			}
		}

		return null;

	}

	protected MailMessage findUptoreadMessage() {
		// Scans from the newest message of any type for an uptoread banner that has actions.
		for (int i = messages.size() - 1; i >= 0; i--) {
			MailMessage message = (MailMessage) messages.get(i).getNotification();
			BehaviourBannerData banner = message.getBehaviourBanners();
			if (banner == null) continue;
			PaymentVariantData uptoread = banner.getUserprofileUptoread();
			if (uptoread == null || !uptoread.hasActions()) continue;
			application.getPaymentManager().setCurrentZone(PaymentZone.CHAT_PRIVATE);
			application.getChatManager().setLastUserAction(ChatUserAction.READ_MESSAGE);
			return message;
		}
		return null;
	}

	/**
	 * refresh current chat restriction state
	 */
	private void updateRestriction() {

		// IMB_IMAGE maps to PHOTO and removes that message from the view; IMB_VIDEO maps to VIDEO
		// and adds it; any other banner type maps to SIMPLE; no banner maps to FREE. Views are
		// refreshed in every case.
		MailMessage lastMessage = findLastMessage();

		if (lastMessage != null) {

			view.getAdapter().setHighlightSelf(true);

			if (lastMessage.getType().equals(MailType.IMB_IMAGE)) {
				applyRestriction(ChatReadRestriction.PHOTO);
				view.removeMailMessage(lastMessage);
			} else if (lastMessage.getType().equals(MailType.IMB_VIDEO)) {
				applyRestriction(ChatReadRestriction.VIDEO);
				view.addMailMessage(lastMessage);
			} else {
				applyRestriction(ChatReadRestriction.SIMPLE);
			}

		} else {

			applyRestriction(ChatReadRestriction.FREE);
			view.getAdapter().setHighlightSelf(false);

		}

		refreshViews();
	}

	protected void resolveProfiles(List<CommunicationsMessage> messages) {
		for (CommunicationsMessage message : messages) {
			resolveProfile(message);
		}
	}

	protected void resolveProfile(CommunicationsMessage message) {
		Profile profileFromMessage = message.getProfile();
		Profile myProfile;
		String  sourceID;
		// Messages whose attached profile is already initialised are left alone.
		if (profileFromMessage != null && profileFromMessage.isInited()) return;

		sourceID = message.getNotification().getSenderId();
		myProfile = application.getUserManager().getCachedProfile(sourceID);

		// An uncached or uninitialised profile leaves the message unchanged. Otherwise the profile
		// is attached and the sender id is rewritten to the profile's id.
		if (myProfile != null && myProfile.isInited()) {
			message.getNotification().setSenderId(myProfile.getId());
			message.setProfile(myProfile);
		}
	}

	private void resetOffset() {
		// Restarts history at offset 0 and requests that page at once. This does not go through
		// the loadRequested guard and does not set it.
		if (chatMate != null) {
			historyOffset = 0;
			application.getNetworkManager().requestChatHistory(chatMate.getId(), 0);
		}
	}

	protected void sendMailMessage(String body, CommunicationsMessageType type) {

		// The message is always DEFAULT with an empty subject; the CHAT or MAIL choice is passed
		// only to the mail manager.
		MailMessage message = new MailMessage(MailFolder.SENT);
		message.setType(MailType.DEFAULT);
		message.setSubject("");
		message.setBody(body);
		fillMessageDefaults(message);

		application.getMailManager().sendMessage(message, type);
	}

	@Override
	public void sendSticker(String stickerCode) {

		StickerMailMessage message = new StickerMailMessage(MailFolder.SENT);
		message.setBody(stickerCode);
		fillMessageDefaults(message);

		application.getMailManager().sendSticker(message);
	}

	@Override
	public void onSendPhotoClicked() {
		// Loading is turned off before branching, so it is off in every path.
		view.setLoading(false);

		if (application.getPaymentManager().canSendPhotos()) {
			application.getTracker().trackEvent(GATracking.Category.SEND_PHOTO, GATracking.Action.OPEN, GATracking.Label.SEND_PHOTO_MENU);
			// With the new banner split, a profile event is posted instead of refreshing the view
			// data.
			if ( application.getUserManager().hasSplit(SplitType.NEW_BN_SPLIT)) {
				application.getEventBus().post(new ProfileSelectedFromListEvent(chatMate));
			}else{
				if (!view.isBlocked()) {
					view.notifyDataChanged();
				}
			}
		} else {
			application.getTracker().trackEvent(GATracking.Category.SEND_PHOTO, GATracking.Action.OPEN, GATracking.Label.SEND_PHOTO_BANNER);
			//ga
			application.getTracker().trackCustomEvent(GATracking.CustomEvent.PRIVATECHAT_CLICK_PAYGETPHOTO_OK);

			application.getTracker().trackCustomEvent(GATracking.CustomEvent.VIA_PHOTOSEND_OK);
			application.getPaymentManager().setCurrentZone(PaymentZone.SEND_PHOTOS);
			// Without photo-sending rights, the zone is set to SEND_PHOTOS before the error is
			// shown, so a purchase started from there is attributed to that zone.
			view.showSendError();
		}
	}

	@Override
	public void onGetVideoClicked() {
		application.getEventBus().post(new ProfileSelectedFromMapEvent(chatMate));
	}

	@Override
	public void onSendVideoClicked() {
		view.setLoading(false);
		// Mirrors onSendPhotoClicked; without the split, the chat is finished and the SEND_VIDEOS
		// zone set only when the view is not loaded.
		if ( application.getUserManager().hasSplit(SplitType.NEW_BN_SPLIT)) {
			application.getEventBus().post(new ProfileOpenedEvent(chatMate));
		}else{
			if (!view.isLoaded()) {
				view.finishChat();
				application.getTracker().trackCustomEvent(GATracking.CustomEvent.VIA_VIDEOSEND_OK);
				application.getPaymentManager().setCurrentZone(PaymentZone.SEND_VIDEOS);
			}
		}
	}

	private void fillMessageDefaults(MailMessage message) {
		// Every outgoing message is addressed from the current user to the chat mate, stamped with
		// device time and marked unread.
		message.setRecipientId(chatMate.getId());
		message.setSenderId(application.getUserManager().getCurrentUserId());
		message.setTime(System.currentTimeMillis());
		message.setUnread(true);
	}

	public void blockUser() {
		application.getUserManager().toggleBlockedUser(chatMate);
	}

	public void reportUser() {
		application.getUserManager().reportUser(chatMate);
	}

	@Override
	public void requestChatHistory() {
		// Shows progress with the UI enabled; the PaymentZoneAction handler hides it under the
		// same tag.
		application.getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(progressTag));
		application.getNetworkManager().requestPaymentZone(chatMate.getId());
	}

	public void onEvent(MapEvent event) {

		// When a pay flow is in progress, the indicator is switched to the UI-disabled form before
		// history restarts at offset 0.
		if (progressShown) {
			application.getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi(progressTag));
		}
		resetOffset();
	}

	public void onEvent(AlbumEvent event) {
		view.setLoading(isChatEnabled());
	}

	public void onEvent(ProfileViewEvent event) {

		replaceChatFragment();
	}

	@SuppressWarnings("unused")
	private void onServerAction(ProfileAction response) {

		// Only responses about this chat mate are handled; a failure shows a retry button only if
		// the user manager considers it retryable.
		if (chatMate.getId().equals(response.getUserId()) && response.isSuccess()) {
			// refresh the chat mate's profile
			Profile profile = application.getUserManager().getCachedProfile(chatMate.getId());
			// When the profile is not cached, the existing chatMate is kept and still pushed to
			// the view.
			if (profile != null) {
				chatMate = profile;
			}
			view.setChatMate(chatMate);
			view.getAdapter().setUserAdmin(chatMate.isUserAdmin());
			refreshViews();
			updateEmptyState();
			view.getSenderSection().setStickersVisible(chatMate.isStickersAvailable());
		} else if (chatMate.getId().equals(response.getUserId()) && !response.isSuccess()
				&& application.getUserManager().isRetryable(response)) {
			view.showRetryButton();
		}
	}

	@SuppressWarnings("unused")
	public void onServerAction(PaymentZoneAction action) {
		application.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(progressTag));
	}

	@SuppressWarnings("unused")
	private void onServerAction(ReportUserAction response) {
		// Not filtered by user. On success the profile is requested again so that the reported
		// flag and the views refresh through the ProfileAction handler.
		application.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(progressTag));

		if (response.isSuccess()) {
			trackReportCancel();

			requestChatMateInfo();

		} else {
			application.getToastManager().showToast(application.getString(StringIds.communications_cancel_report_failed));
		}
	}

	@SuppressWarnings("unused")
	private void onServerAction(BlockUserAction response) {
		// Runs whatever the response, using the chat mate's current flags.
		refreshViews();
		view.setUserBlocked(chatMate.isBlockedUser());
	}

	@SuppressWarnings("unused")
	private void onServerAction(UnblockUserAction response) {
		refreshViews();
		view.setUserBlocked(chatMate.isBlockedUser());
	}

	@SuppressWarnings("unused")
	public void onServerAction(ChatHistoryAction response) {

		// Responses for other users, or with an empty user id, are ignored.
		if (!TextUtils.isEmpty(response.getUserId())
				&& response.getUserId().equals(chatMate.getId())) {

			loadRequested = false;

			if (progressShown) {
				application.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(progressTag));
				progressShown = false;
			}

			// The offset advances only on a successful response with data, so a failed page is
			// requested again from the same offset.
			if (response.isSuccess() && response.getResponse().getData() != null) {
				historyOffset = response.getResponse().getData().getOffset();
			}
		}
	}

	public void onServerAction(UploadPhotoToSendAction uploadPhotoToSendAction) {
		// Only uploads that succeeded for this chat mate are sent; the server's photo id becomes
		// the message body.
		if (uploadPhotoToSendAction.isSuccess() && uploadPhotoToSendAction.getUser().equals(this.chatMate)) {
			ImageMailMessage message = new ImageMailMessage(MailFolder.SENT);
			message.setBody(uploadPhotoToSendAction.getResponse().getData().getPhotoId());
			fillMessageDefaults(message);
			application.getMailManager().sendPhoto(message);
		}
	}

	public void onServerAction(UploadVideoToSendAction uploadVideoToSendAction) {
		// Same as the photo upload handler, but the video id is sent as a video message.
		if (uploadVideoToSendAction.isSuccess() && uploadVideoToSendAction.getUser().equals(this.chatMate)) {
			VideoMailMessage message = new VideoMailMessage(MailFolder.SENT);
			message.setBody(uploadVideoToSendAction.getResponse().getData().getId());
			fillMessageDefaults(message);
			application.getMailManager().sendVideo(message);
		}
	}

	public void onRPCAction(VideoSendApproved videoSendApprovedEvent) {
		VideoMailMessage videoMessage = (VideoMailMessage) findVideoMessage(videoSendApprovedEvent.getVideoId());
		// Events for videos not in the list are ignored. A non-zero attribute level adds the video
		// to the view, otherwise the footer is hidden; either way history is reloaded from offset
		// 0.
		if (videoMessage != null) {
			if (videoSendApprovedEvent.getAttributes() != null && videoSendApprovedEvent.getAttributes().getLevel() != 0) {
				view.addVideoMailMessage(videoMessage);
			} else {
				view.hideFooter();
				view.setLoading(isChatEnabled());
			}

			resetOffset();
		}
	}

	public void onRPCAction(VideoSendDeclined videoSendDeclinedEvent) {
		VideoMailMessage videoMessage = (VideoMailMessage) findVideoMessage(videoSendDeclinedEvent.getVideoId());
		if (videoMessage != null) {
			// A declined video is always added to the view, and history is then reloaded.
			view.addVideoMailMessage(videoMessage);
			resetOffset();
		}
	}

	@SuppressWarnings("unused")
	public void onRPCAction(ReadMessages msg) {
		// Only read receipts from the chat mate open the reply dialog.
		if (chatMate.getId().equals(msg.getFromUserId())) {
			view.showReplyDialog();
		}
	}

	private MailMessage findVideoMessage(String videoId) {
		for (CommunicationsMessage item : messages) {
			MailMessage message = (MailMessage) item.getNotification();
			// The cast is made only after the type check has confirmed IMB_VIDEO.
			if (message.getType() == MailType.IMB_VIDEO &&
					((VideoMailMessage) message).getImbVideo().getVideoId().equals(videoId)) {
				return message;
			}
		}
		return null;
	}

	private void trackReportCancel() {
		application.getTracker().trackEvent(GATracking.Category.CHAT, GATracking.Action.CANCEL, GATracking.Label.USER_ACTION_REPORT);
	}

	private void updateEmptyState() {
		boolean newBannerSplit = application.getUserManager().hasSplit(SplitType.NEW_BN_SPLIT);
		// With the new banner split, the messages are refreshed only when the list is empty;
		// without it, only when shouldShowPaymentBanner is true. Otherwise the chat is cleared.
		if (newBannerSplit ? messages.isEmpty() : shouldShowPaymentBanner()) {
			view.refreshMessages();
		} else {
			view.clearChat();
		}
	}

	private boolean shouldShowPaymentBanner() {
		Profile me = application.getUserManager().getCurrentProfile();

		// Requires an empty list, an unpaid current user, and a chat mate banner whose uptowrite
		// variant exists but has no actions.
		if (messages.isEmpty() && !me.isPaid() && chatMate != null) {
			BehaviourBannerData bannerData = chatMate.getBehaviourBanner();
			return bannerData != null
					&& bannerData.getUserprofileUptowrite() != null
					&& !bannerData.getUserprofileUptowrite().hasActions();
		}

		return false;
	}

	@Override
	public void register() {
		// The onEvent, onServerAction and onRPCAction handlers receive nothing until this runs;
		// unregister undoes all three registrations.
		application.getEventBus().register(this);
		application.getNetworkManager().registerServerActions(this);
		application.getNetworkManager().registerRpcActions(this);
	}

	@Override
	public void unregister() {
		application.getEventBus().unregister(this);
		application.getNetworkManager().unregisterServerActions(this);
		application.getNetworkManager().unregisterRpcActions(this);
	}

	@Override
	public void onPause() {
		// When a pay flow is in progress, the progress indicator is switched to its UI-disabled
		// form on pause.
		if (progressShown) {
			application.getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi(progressTag));
		}
	}

	@Override
	public void restoreState(Bundle savedState) {
		// A chat mate given to the constructor takes precedence; the key must match the one used
		// in saveState.
		if (savedState != null && chatMate == null) {
			this.chatMate = savedState.getParcelable("extras_key_chatmate");
		}
	}

	@Override
	public void saveState(Bundle outState) {
		outState.putParcelable("extras_key_chatmate", chatMate);
	}

	@Override
	public void openProfile() {
		application.getNavigationManager().showUserProfile(chatMate);
	}

	private boolean isChatMateAdmin() {
		return chatMate.isUserAdmin();
	}

	private boolean isChatMateBlocked() {
		// Counts as blocked if either the profile flag is set or the chat mate is in the user
		// manager's blocked list.
		return chatMate.isBlockedUser() || application.getUserManager().getBlockedUsers().contains(chatMate);
	}

	@Override
	public void prepareMenu(Menu menu) {
		// For an admin the whole profile menu is hidden; otherwise only the block item's title
		// changes, and only if that item exists.
		if (isChatMateAdmin()) {
			menu.findItem(ViewIds.profile_menu).setVisible(false);
		} else {
			MenuItem blockMenu = menu.findItem(ViewIds.profile_menu_action_block);
			if (blockMenu != null) {
				if (isChatMateBlocked()) {
					blockMenu.setTitle(StringIds.unblock);
				} else {
					blockMenu.setTitle(StringIds.block);
				}
			}
		}
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {

		// Only the block and report items are consumed; any other item returns false.
		if (item.getItemId() == ViewIds.profile_menu_action_block) {
			blockUser();
			return true;
		} else if (item.getItemId() == ViewIds.profile_menu_action_report) {
			reportUser();
			return true;
		}

		return false;
	}

	@Override
	public List<CommunicationsMessage> getMessages() {
		// Returns the internal list itself, so changes made by callers also affect the presenter's
		// state.
		return messages;
	}

}
