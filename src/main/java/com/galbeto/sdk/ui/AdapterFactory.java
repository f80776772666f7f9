package com.galbeto.sdk.ui;

import android.content.Context;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.ui.adapter.AdAdapter;
import com.galbeto.sdk.ui.adapter.LikeOrNotPhotoAdapter;
import com.galbeto.sdk.ui.adapter.MatchesAdapter;
import com.galbeto.sdk.ui.adapter.NotificationAdapter;
import com.galbeto.sdk.ui.adapter.ProfileItemAdapter;
import com.galbeto.sdk.ui.adapter.rv.ChatUserAdapter;
import com.galbeto.sdk.ui.adapter.rv.ProfileGridAdapter;
import com.galbeto.sdk.ui.adapter.rv.swipetodelete.PrivateChatListAdapter;
import com.galbeto.sdk.ui.animation.ViewAnimatorBase;
import com.galbeto.sdk.ui.communications.ActiveChatAdapter;
import com.galbeto.sdk.ui.communications.ChatRoomsAdapter;
import com.galbeto.sdk.ui.communications.MentionChatAdapter;
import com.galbeto.sdk.ui.fragment.SearchFragment;
import com.galbeto.sdk.ui.widget.hphotolist.HorizontalPhotoAdapter;

import java.util.List;

import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.network.core.models.data.profile.Profile;

/**
 * Creates the adapters of the lists and pagers; flavours replace the ones they show differently
 */
public abstract class AdapterFactory {

    protected DatingApplication application;

    public AdapterFactory(DatingApplication application) {
        this.application = application;
    }

    public abstract ViewAnimatorBase createAnimator();

    public ProfileGridAdapter createProfileAdapter(List<Profile> profileList) {
        return new AdAdapter(application, profileList);
    }

    public ProfileGridAdapter createSearchAdapter(List<Profile> profileList) {
        return createProfileAdapter(profileList);
    }

    public MatchesAdapter createSearchPagerAdapter(SearchFragment fragment) {
        return new MatchesAdapter(fragment);
    }

    public LikeOrNotPhotoAdapter createLikeOrNotPhotoAdapter(Context context, boolean fullImage) {
        return new LikeOrNotPhotoAdapter(context, fullImage);
    }

    public ProfileItemAdapter createUserPhotosAdapter(DatingApplication application, Profile profile) {
        return new ProfileItemAdapter(application, profile);
    }

    public NotificationAdapter createActivitiesAdapter(List<NotificationData> items, List<Integer> checkedIndexes) {
        return new NotificationAdapter(application, items, checkedIndexes);
    }

    public ChatRoomsAdapter createChatRoomsAdapter(List<RoomInfo> rooms) {
        return new ChatRoomsAdapter(application, rooms);
    }

    public ActiveChatAdapter createRoomAdapter() {
        return new MentionChatAdapter(application.getFragmentMediator().getActivity());
    }

    public ChatUserAdapter createRoomUsersAdapter(List<Profile> profiles) {
        return new ChatUserAdapter(application, profiles);
    }

    public PrivateChatListAdapter createPrivateChatListAdapter() {
        return new PrivateChatListAdapter(application.getFragmentMediator().getActivity());
    }

    public HorizontalPhotoAdapter createHorizontalPhotoAdapter(DatingApplication application) {
        return new HorizontalPhotoAdapter(application);
    }
}
