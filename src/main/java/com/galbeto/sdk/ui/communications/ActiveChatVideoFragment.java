/*
 * Shows one video chat message full screen in views found in the host activity. onActivityCreated
 * reads the message id from the arguments and takes the message from mail storage, or asks the
 * message table to load it. bindMessage then resolves the other party, whose login and the message
 * time form the subtitle. Playback is switched by PlayToggleClickListener between showPlayback and
 * hidePlayback. Each of these, and onStop, posts a BooleanStateEvent on the event bus: false when
 * playback is shown, true when it is hidden or the fragment stops. MessageTextEvent supplies the
 * video path, and PhotoDeletedEvent enables clicks on the preview.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BooleanStateEvent;
import com.galbeto.sdk.events.MessageTextEvent;
import com.galbeto.sdk.events.PhotoDeletedEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.module.uploadvideo.widget.VideoPreview;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.util.AppInitializer;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

public class ActiveChatVideoFragment extends BaseDrawerFragment {

    /**
     * These four fields are package-private so that PlayToggleClickListener,
     * VideoPreviewHideListener and VideoUrlCheckRunnable can read them; message stays null until
     * bindMessage runs.
     */
    VideoMailMessage message;
    View progressBar;
    boolean playbackStarted;
    /**
     * Holds the millisecond time of the last showPlayback or PhotoDeletedEvent;
     * PlayToggleClickListener ignores start clicks that come within 500 ms of it.
     */
    long lastClickTime;
    private TextView timeView;
    private View playIcon;
    private VideoPreview videoPreview;
    private Profile peer;
    private String peerId;
    private Toolbar toolbar;
    private final int hideDelayMillis = 500;
    private View.OnClickListener clickListener;

    public ActiveChatVideoFragment() {
        clickListener = new PlayToggleClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_communications_active_chat_videos;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Most views are looked up in the activity rather than in this fragment's view, so the
        // host activity's layout must contain these ids.
        progressBar = getActivity().findViewById(ViewIds.progress_bar);
        playIcon = getActivity().findViewById(ViewIds.play_icon);
        timeView = (TextView) view.findViewById(ViewIds.chat_message_time);
        videoPreview = ((VideoPreview) getActivity().findViewById(ViewIds.video_player));
        videoPreview.setPreparedCallback(new VideoPreviewHideListener(this));
        videoPreview.setOnClickListener(clickListener);
        // The preview stays unclickable until a PhotoDeletedEvent arrives, so taps cannot toggle
        // playback before then.
        videoPreview.setClickable(false);

        toolbar = (Toolbar) getActivity().findViewById(ViewIds.videoplayer_toolbar);
        toolbar.setNavigationIcon(DrawableResources.ic_close);
        toolbar.setTitle("");
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timeView = null;
        progressBar = null;
        videoPreview = null;
        toolbar = null;
        playIcon = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        showPlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posts the same "hidden" state that hidePlayback posts, so listeners see playback as
        // ended once the fragment is no longer visible.
        getEventBus().post(new BooleanStateEvent(true));
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.CHAT_PHOTOS_PAGER;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The id must be in the arguments under "message_id". When storage lacks the message, it
        // is loaded asynchronously, and the subtitle set just below stays empty because message is
        // still null.
        String messageId = getArguments().getString("message_id");
        MailMessage mailMessage = getDatingApplication().getMailStorage().findMessage(messageId);

        if (mailMessage == null) {
            VideoMessageLoadCallback callback = new VideoMessageLoadCallback(this, this);
            getDatingApplication().getRepositoryProvider().getMessageTable().loadMessage(messageId, callback);
        } else {
            bindMessage(mailMessage);
        }

        updateSubtitle();
    }

    /**
     * The message must be a VideoMailMessage, or the cast fails. The peer is whichever party is
     * not the current user: the recipient if the current user sent the message, otherwise the
     * sender. A profile that is not cached is requested from the profile loader, and its arrival
     * is handled in onServerAction.
     */
    final void bindMessage(@NonNull MailMessage message) {
        this.message = (VideoMailMessage) message;
        peerId = getDatingApplication().getUserManager().isCurrentUserId(this.message.getSenderId()) ?
                        this.message.getRecipientId() :
                        this.message.getSenderId();

        peer = getDatingApplication().getUserManager().getProfile(peerId);

        if (peer == null) {
            getDatingApplication().getProfileLoader().requestProfile(peerId, "ActiveChatVideo");
        }
    }


    private void updateSubtitle() {
        timeView.setText(buildSubtitle(message));
    }

    /**
     * Gives "" when no message is bound. Otherwise it gives "login, time": for example "anna,
     * 14:05", or ", 14:05" while the peer profile is still unknown.
     */
    private String buildSubtitle(MailMessage message) {
        String str;
        if (this.message == null) {
            str = "";
        } else {
            String login = (peer != null) ? peer.getLogin() : "";
            String formattedTime = AppInitializer.timeFormat.format(Long.valueOf(message.getTime()));
            str = String.format(AppInitializer.getLocale(getActivity()), "%s, %s", login, formattedTime);
        }
        return str;
    }

    public void onServerAction(ProfileAction profileAction) {
        // Reacts only to successful results for the current peer, so profile loads for other users
        // do not change the subtitle.
        if (profileAction.isSuccess() && peerId.equals(profileAction.getUserId())) {
            peer = getDatingApplication().getUserManager().getProfile(profileAction.getUserId());
            updateSubtitle();
        }
    }

    @Override
    protected boolean shouldSkipTopInset() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The peer profile is saved only when it is known. The playback flag is always saved.
        if (peer != null) {
            bundle.putParcelable("user_key", peer);
        }

        bundle.putBoolean("extras_is_playback_started", playbackStarted);

        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void restoreSavedState(Bundle bundle) {
        super.restoreSavedState(bundle);
        if (bundle != null) {

            playbackStarted = bundle.getBoolean("extras_is_playback_started");

            // A peer that is already bound takes precedence over the one saved in the bundle.
            if (peer == null) {
                peer = (Profile) bundle.getParcelable("user_key");
            }
        }
    }

    /**
     * The event text is used directly as the video path, and playback is then marked as started.
     */
    public void onEvent(MessageTextEvent event) {
        videoPreview.setVideoPath(event.getText());
        playbackStarted = true;
    }

    public void onEvent(PhotoDeletedEvent event) {
        lastClickTime = System.currentTimeMillis();
        videoPreview.setClickable(true);
    }

    /**
     * Shows the play icon and clears the flag first. Stopping, and hiding the progress bar, happen
     * only if the preview still exists and is playing.
     */
    final void hidePlayback() {
        playIcon.setVisibility(View.VISIBLE);
        getEventBus().post(new BooleanStateEvent(true));
        playbackStarted = false;

        if (videoPreview != null && videoPreview.isPlaying()) {
            videoPreview.stopPlayback();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Records the time for PlayToggleClickListener's 500 ms debounce. It then hides the play icon
     * and posts the "shown" state before checking the cache.
     */
    final void showPlayback() {
        lastClickTime = System.currentTimeMillis();
        playIcon.setVisibility(View.GONE);
        getEventBus().post(new BooleanStateEvent(false));

        videoPreview.setPaused(true);

        // Shows the progress bar if the video is not cached yet
        getView().postDelayed(new VideoUrlCheckRunnable(this), 100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen as back would. Every item, handled or not, is reported as
        // consumed.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public boolean isEdgeToEdge() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }
}
