/*
 * Shows the image messages exchanged with one counterpart in a swipeable pager, opened on the
 * message whose id is passed as the "message_id" argument. onActivityCreated finds that message
 * locally or starts a loader; setupMessage then picks the counterpart, collects and sorts the
 * image messages, and chooses the start position. After that, the pager is built and the header is
 * filled with the counterpart's name, the message time and a position counter. While started, the
 * fragment posts BooleanStateEvent(false), and it posts BooleanStateEvent(true) when stopped; the
 * current position is kept across recreation through the saved state.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BooleanStateEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.util.AppInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

public class ActiveChatPhotosFragment extends BaseDrawerFragment {

    /**
     * Id of the other party in the conversation: whichever of sender or recipient is not the
     * current user.
     */
    private String senderId;
    /**
     * Stays null until the profile is cached or a matching ProfileAction arrives; meanwhile the
     * title uses an empty name.
     */
    Profile senderProfile;

    private ViewPager photosPager;
    private ChatPhotoPagerAdapter photosAdapter;
    /**
     * Stays -1 until setupMessage runs; updateHeader does nothing for any value outside
     * photoMessages.
     */
    int currentPosition = -1;

    private TextView messageTimeView;
    private TextView counterView;

    /**
     * Filled by loadPhotoMessages; when filled from local mail it is sorted with dateComparator.
     */
    List<ImageMailMessage> photoMessages = new ArrayList<>();
    private Comparator<MailMessage> dateComparator = new MailMessageTimeComparator(this);

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_communications_active_chat_photos;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        photosPager = (ViewPager) view.findViewById(ViewIds.photos_pager);
        messageTimeView = (TextView) view.findViewById(ViewIds.chat_message_time);
        counterView = (TextView) view.findViewById(ViewIds.photos_counter);
    }

    /**
     * Drops the view references so the fragment does not keep the destroyed views after its view
     * is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        photosPager = null;
        messageTimeView = null;
        counterView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        getEventBus().post(new BooleanStateEvent(false));
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().post(new BooleanStateEvent(true));
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.CHAT_PHOTOS_PAGER;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment requires a "message_id" argument, so getArguments() must be non-null.
        String msgId = getArguments().getString("message_id");
        MailMessage message = getDatingApplication().getMailManager().findMessageById(msgId);
        // When the message is not held by the mail manager, it is loaded asynchronously and
        // setupMessage runs from that callback. The pager and header below are still built at
        // once, with currentPosition still -1.
        if (message == null) {
            ChatMessageLoadCallback cb = new ChatMessageLoadCallback(this, this, savedInstanceState);
            getDatingApplication().getDataLoaders().getMessageTable().loadMessage(msgId, cb);
        } else {
            setupMessage(savedInstanceState, message);
        }
        setupPager();
        updateHeader();
    }

    /**
     * Example: if the current user sent the message, the counterpart is its recipient. A saved
     * position takes priority over the message's own index, and indexOf gives -1 when the message
     * is not in photoMessages.
     */
    void setupMessage(@Nullable Bundle savedInstanceState, @NonNull MailMessage message) {
        senderId = getDatingApplication().getUserManager().isCurrentUserId(message.getSenderId()) ? message.getRecipientId() : message.getSenderId();
        senderProfile = getDatingApplication().getUserManager().getCachedProfile(senderId);

        // An uncached profile is requested from the network; onServerAction picks up the result.
        if (senderProfile == null) {
            getDatingApplication().getNetworkManager().loadProfile(senderId, "ActiveChatPhotos");
        }
        loadPhotoMessages();
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("key_current_position");
        } else {
            currentPosition = photoMessages.indexOf(message);
        }
    }

    private void setupPager() {
        photosAdapter = new ChatPhotoPagerAdapter(this, getActivity());
        photosPager.setAdapter(photosAdapter);
        photosPager.setCurrentItem(currentPosition);
        photosPager.addOnPageChangeListener(new ChatPageChangeListener(this));
    }

    /**
     * Example: position 2 in a list of 5 shows "3/5" as the counter, with the title "name, time"
     * above it.
     */
    final void updateHeader() {
        if (currentPosition < 0 || currentPosition >= photoMessages.size()) {
            return;
        }
        MailMessage message = photoMessages.get(currentPosition);
        messageTimeView.setText(buildTitle(message));

        counterView.setText(String.format(AppInitializer.getLocale(getActivity()), "%d/%d", currentPosition + 1, photoMessages.size()));
    }

    private String buildTitle(MailMessage message) {
        String name = senderProfile != null ? senderProfile.getLogin() : "";
        String time = AppInitializer.timeFormat.format(message.getTime());
        return String.format(AppInitializer.getLocale(getActivity()), "%s, %s", name, time);
    }

    /**
     * Keeps every stored message of type IMB_IMAGE whose sender or recipient is the counterpart
     * and casts it to ImageMailMessage. If none match, the image messages are requested from the
     * message table through ImageMessagesLoadCallback instead, and only the local branch sorts.
     */
    private void loadPhotoMessages() {
        List<MailMessage> activeMessages = getDatingApplication().getMailManager().getMessages();
        for (MailMessage message : activeMessages) {
            if ((message.getRecipientId().equals(senderId) || message.getSenderId().equals(senderId)) && message.getType().equals(MailType.IMB_IMAGE)) {
                photoMessages.add((ImageMailMessage) message);
            }
        }
        if (photoMessages.isEmpty()) {
            ImageMessagesLoadCallback cb = new ImageMessagesLoadCallback(this, this);
            getDatingApplication().getDataLoaders().getMessageTable().loadImageMessages(senderId, cb);
        } else {
            Collections.sort(photoMessages, dateComparator);
        }
    }

    /**
     * Reacts only to a successful result for the current counterpart. It re-reads the cached
     * profile so the title can show the login.
     */
    public void onServerAction(ProfileAction action) {
        if (action.isSuccess() && senderId.equals(action.getUserId())) {
            senderProfile = getDatingApplication().getUserManager().getCachedProfile(action.getUserId());
            updateHeader();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in setupMessage under the same key.
        outState.putInt("key_current_position", currentPosition);
    }

    @Override
    protected boolean shouldSkipTopInset() {
        return true;
    }
}
