/*
 * Central factory for the list, grid, chat, banner, payment and navigation views the UI puts on
 * screen, so a subclass can swap any widget by overriding one method. Most builders construct a
 * widget bound to the activity that the application's fragment mediator reports, while banners,
 * favorites, payment items and tabs are given the application object instead. Two builders pick a
 * variant at runtime: the chat room item from a user split flag and the sender section from a
 * boolean resource. The favorites item follows getFavoritesMode.
 */
package com.galbeto.sdk.ui;

import android.view.View;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.module.search.list.SearchListItemSinglePhoto;
import com.galbeto.sdk.module.search.list.SearchListItemSingleVideo;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.communications.CommunicationPaymentLayerWidget;
import com.galbeto.sdk.ui.communications.CommunicationPhotoPaymentLayerWidget;
import com.galbeto.sdk.ui.config.FavoritesMode;
import com.galbeto.sdk.ui.widget.FilteredUserPhotoSection;
import com.galbeto.sdk.ui.widget.NavigationTab;
import com.galbeto.sdk.ui.widget.SenderSection;
import com.galbeto.sdk.ui.widget.UserFavoriteListItem;
import com.galbeto.sdk.ui.widget.UserGridItem;
import com.galbeto.sdk.ui.widget.UserGridItemBase;
import com.galbeto.sdk.ui.widget.activity.ActivityListItem;
import com.galbeto.sdk.ui.widget.banner.SideBanner;
import com.galbeto.sdk.ui.widget.banner.UpToViewVideoBanner;
import com.galbeto.sdk.ui.widget.communication.ChatMessageItem;
import com.galbeto.sdk.ui.widget.communication.ChatMessageView;
import com.galbeto.sdk.ui.widget.communication.ChatRoomListItem;
import com.galbeto.sdk.ui.widget.communication.ChatRoomListItemBDU;
import com.galbeto.sdk.ui.widget.communication.EmptyChatListStub;
import com.galbeto.sdk.ui.widget.communication.PrivateChatAdminMessageItem;
import com.galbeto.sdk.ui.widget.communication.PrivateChatMessageItem;
import com.galbeto.sdk.ui.widget.communication.SentImageItem;
import com.galbeto.sdk.ui.widget.communication.SentVideoItem;
import com.galbeto.sdk.ui.widget.communication.StickerChatMessageView;
import com.galbeto.sdk.ui.widget.module.AdvancedSenderSection;
import com.galbeto.sdk.ui.widget.payment.MembershipPaymentItem;
import com.galbeto.sdk.ui.widget.payment.PerDayMembershipPaymentItem;

import tn.network.core.models.data.SplitType;

public class ListItemFactory {

    /**
     * Application handle used for the mediator's current activity, the user manager's split flags,
     * and as the context for app-scoped widgets; protected so subclasses can build their own
     * items.
     */
    protected DatingApplication app;

    public ListItemFactory(DatingApplication app) {
        this.app = app;
    }

    public View createSearchPhotoItem() {
        // The view is tied to whichever activity the mediator reports at the moment of the call,
        // not one cached in the factory.
        return new SearchListItemSinglePhoto(app.getFragmentMediator().getActivity());
    }

    public View createSearchVideoItem() {
        return new SearchListItemSingleVideo(app.getFragmentMediator().getActivity());
    }


    /**
     * The base factory supplies no search header, so callers must cope with null; a subclass
     * returns a real view to add one.
     */
    public View createSearchHeaderView() {
        return null;
    }

    public UserGridItemBase createUserGridItem() {
        return new UserGridItem(app.getFragmentMediator().getActivity());
    }

    public ActivityListItem createActivityItem() {
        return new ActivityListItem(app.getFragmentMediator().getActivity());
    }

    public CommunicationPaymentLayerWidget createPaymentLayer() {
        return new CommunicationPaymentLayerWidget(app.getFragmentMediator().getActivity());
    }

    public CommunicationPhotoPaymentLayerWidget createPhotoPaymentLayer() {
        return new CommunicationPhotoPaymentLayerWidget(app.getFragmentMediator().getActivity());
    }

    public EmptyChatListStub createEmptyChatStub() {
        return new EmptyChatListStub(app.getFragmentMediator().getActivity());
    }

    /**
     * forEdit goes straight into the widget's constructor; this builder and the next four share
     * that pattern and differ only in the concrete message class.
     */
    public ChatMessageView createMessageView(boolean forEdit) {
        ChatMessageView item = new PrivateChatMessageItem(app.getFragmentMediator().getActivity(), forEdit);
        return item;
    }

    public ChatMessageView createImageMessageView(boolean forEdit) {
        ChatMessageView item = new SentImageItem(app.getFragmentMediator().getActivity(), forEdit);
        return item;
    }

    public ChatMessageView createVideoMessageView(boolean forEdit) {
        ChatMessageView item = new SentVideoItem(app.getFragmentMediator().getActivity(), forEdit);
        return item;
    }

    public ChatMessageView createStickerMessageView(boolean forEdit) {
        ChatMessageView item = new StickerChatMessageView(app.getFragmentMediator().getActivity(), forEdit);
        return item;
    }

    public ChatMessageView createMessageItem(boolean forEdit) {
        ChatMessageView item = new ChatMessageItem(app.getFragmentMediator().getActivity(), forEdit);
        return item;
    }

    public ChatMessageView createAdminMessageView() {
        return new PrivateChatAdminMessageItem(app.getFragmentMediator().getActivity());
    }

    public ChatRoomListItem createChatRoomListItem() {
        // Users holding the NEW_BN_SPLIT split get ChatRoomListItemBDU and everyone else gets
        // ChatRoomListItem, checked afresh on every call.
        boolean isBDU = app.getUserManager().hasSplit(SplitType.NEW_BN_SPLIT);
        return isBDU ? new ChatRoomListItemBDU(app.getFragmentMediator().getActivity()) : new ChatRoomListItem(app.getFragmentMediator().getActivity());
    }

    public UserGridItem createFavoriteItem() {
        UserGridItem item;
        // With the base getFavoritesMode returning GRID this yields a UserGridItem; any other mode
        // from an override yields UserFavoriteListItem, which the declared type shows is a
        // UserGridItem subtype.
        switch (getFavoritesMode()) {
            case GRID:
                item = new UserGridItem(app);
                break;
            default:
                item = new UserFavoriteListItem(app);
                break;
        }
        return item;
    }

    /**
     * Fixed to GRID here; a subclass overrides it to change the favorites layout that
     * createFavoriteItem builds.
     */
    public FavoritesMode getFavoritesMode() {
        return FavoritesMode.GRID;
    }

    public SideBanner createSideBanner() {
        return new SideBanner(app);
    }

    public FilteredUserPhotoSection createFilteredPhotoSection() {
        return new FilteredUserPhotoSection(app);
    }

    public MembershipPaymentItem createMembershipItem() {
        // This base factory always returns the per-day membership variant.
        return new PerDayMembershipPaymentItem(app);
    }

    public SenderSection createSenderSection(BaseActivity activity) {
        // The choice reads the given activity's resources rather than the app's, so the caller's
        // configuration decides whether the video-capable AdvancedSenderSection is used.
        boolean useSectionWithVideoCheckbox = activity.getResources().getBoolean(BoolRes.video_send_feature_is_enabled);
        if (useSectionWithVideoCheckbox) {
            return new AdvancedSenderSection(activity);
        } else {
            return new SenderSection(activity);
        }
    }

    public UpToViewVideoBanner createUpToViewVideoBanner() {
        return new UpToViewVideoBanner(app);
    }

    public NavigationTab createNavigationTab() {
        return new NavigationTab(app);
    }
}
