/*
 * Row in the private chat list that shows a conversation partner's name, avatar, location or
 * last-message summary, time and new-message indicator. init finds the views and reads a set of
 * boolean resource flags once. bind then either shows a loading state or asks the MailManager
 * about unread and last messages and fills the views from those answers. The favorite flag set in
 * bind drives both the indicator and an extra unread drawable state, so bind ends with
 * refreshDrawableState. Subclasses can swap the layout and override the name, avatar, time and
 * status-icon rules.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.R;
import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.MailManager;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.widget.UserPhotoSection;

import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.profile.Profile;

public class ChatUserListItem extends FrameLayout
{
    protected Profile profile;
    /**
     * Merged in onCreateDrawableState so background selectors can style rows that have unread
     * messages.
     */
    private static final int[] UNREAD_STATE_SET = {R.attr.state_unread};

    protected ImageView newMessageIndicator;

    /**
     * Despite its name, this holds whether chatState reports unread messages from the profile (see
     * checkFavorite).
     */
    protected boolean favorite;
    /**
     * photoAllowed and videoAllowed hold whether there are unread images or videos from the
     * profile, and they choose the indicator icon.
     */
    protected boolean photoAllowed;
    protected boolean videoAllowed;

    private boolean newIndicatorVisible;
    private boolean avatarVisible;
    private TextView nameView;
    private TextView timeView;

    private boolean ageVisible;
    private boolean onlineStatusFirst;
    private boolean locationVisible;

    protected boolean showUnreadBold;
    private boolean showTime;

    protected TextView locationView;
    private UserPhotoSection avatarView;

    protected MailManager chatState;

    protected DatingApplication app;

    public ChatUserListItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    public ChatUserListItem(Context context)
    {
        super(context);

        init();
    }

    public void setDetailsVisibility(int visibility)
    {
        locationView.setVisibility(visibility);
        timeView.setVisibility(visibility);
    }

    public void setLocationVisibility(int visibility)
    {
        locationView.setVisibility(visibility);
    }

    protected void init()
    {
        app = (DatingApplication) getContext().getApplicationContext();
        chatState = app.getMailManager();

        inflate(getContext(), getLayoutResId(), this);

        locationView = (TextView) findViewById(ViewIds.chat_item_location);
        nameView = (TextView) findViewById(ViewIds.chat_item_screenname);

        timeView = (TextView) findViewById(ViewIds.chat_item_time);
        avatarView = (UserPhotoSection) findViewById(ViewIds.chat_item_avatar);
        newMessageIndicator = (ImageView) findViewById(ViewIds.chat_new_message_indicator);

        // When true, the avatar shows the online status; when false, the status icon is placed
        // next to the name instead (see shouldShowDrawable).
        avatarVisible = app.getResources().getBoolean(BoolRes.Communications_PrivateChatList_Avatar_AttrsVisible);

        newIndicatorVisible = app.getResources().getBoolean(BoolRes.Communications_PrivateChatList_NewIndicatorVisible);

        ageVisible = app.getResources().getBoolean(BoolRes.Communications_PrivateChatList_AgeVisible);

        onlineStatusFirst = app.getResources().getBoolean(BoolRes.Communications_PrivateChatList_OnlineStatusFirst);
        locationVisible = app.getResources().getBoolean(BoolRes.Communications_PrivateChatList_LocationVisible);
        showUnreadBold = app.getResources().getBoolean(BoolRes.Communications_PrivateChatList_ShowUnreadBold);
        showTime = app.getResources().getBoolean(BoolRes.Communications_PrivateChatList_ShowTime);

        setBackgroundResource(DrawableResources.bg_chat_list_item);
        avatarView.setProgressImageResource(DrawableResources.Chat_Avatar_Progress);
    }

    protected int getLayoutResId()
    {
        return LayoutResources.section_private_chat_list_front_view;
    }

    /**
     * A null relativeLayout skips the time update. A null or uninitialized profile shows the
     * loading state and leaves favorite and the other flags as the previous bind set them.
     */
    public void bind(CommunicationsChat relativeLayout, Profile profile)
    {
        this.profile = profile;

        if (profile == null || !profile.isInited())
        {
            showLoading();
        }
        else
        {
            favorite = checkFavorite(profile);
            photoAllowed = isPhotoAllowed(profile);
            // Video counts only when the feature resource flag is on and there is unread video
            // from this profile.
            videoAllowed = app.getResources().getBoolean(BoolRes.video_send_feature_is_enabled) && isVideoAllowed(profile);
            final boolean sentByMe = isLastSentByMe(profile);

            setNameText(profile);

            updateAvatar(profile);

            if (relativeLayout != null) updateTime(relativeLayout);

            updateNewIndicator();

            final MailMessage lastMessage = getLastMessage(profile);

            // Location takes priority when enabled and both city and country are known; otherwise
            // the same TextView shows a last-message summary. If neither applies, the text is left
            // unchanged.
            if (locationVisible && profile.getGeo().getCity() != null && profile.getGeo().getCountry() != null)
            {
                locationView.setVisibility(VISIBLE);

                String geoString = profile.getGeo().getCity() + ", " + profile.getGeo().getCountry();

                locationView.setText(geoString);
            }
            else if (lastMessage != null)
            {
                int stringId = StringIds.sent_you_message;

                MailType type = lastMessage.getType();

                // For incoming messages, the message type picks the video, photo or generic
                // wording. For the user's own messages, the mail manager's checks choose it,
                // falling back to you_sent_message.
                if (!sentByMe)
                {
                    if (type == MailType.IMB_VIDEO) stringId = StringIds.sent_you_video;
                    else if (type == MailType.IMB_IMAGE) stringId = StringIds.sent_you_photo;
                }
                else
                {
                    if (isLastVideo(profile)) stringId = StringIds.you_sent_video;
                    else if (isLastPhoto(profile)) stringId = StringIds.you_sent_photo;
                    else stringId = StringIds.you_sent_message;
                }

                locationView.setText(stringId);
            }

            // Needed because favorite may have changed, and onCreateDrawableState reads it.
            refreshDrawableState();
        }
    }

    /**
     * Clears the texts, the name's compound drawables and the indicator, and shows a placeholder
     * image as the avatar's progress.
     */
    private void showLoading()
    {
        nameView.setText(app.getString(StringIds.loading));
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(nameView, null, null, null, null);

        avatarView.setProgressImageResource(DrawableResources.search_dummy_small);
        avatarView.showProgress();
        locationView.setText("");

        // The null check allows layouts that have no time view.
        if (timeView != null) timeView.setText("");

        newMessageIndicator.setVisibility(GONE);
    }

    public void setSelectedState(boolean selected)
    {
        nameView.setSelected(selected);
        locationView.setSelected(selected);
        setSelected(selected);

        refreshDrawableState();
    }

    private void updateNewIndicator()
    {
        // The indicator appears only when the resource flag allows it and there are unread
        // messages; icon priority is video, then photo, then text.
        final boolean show = newIndicatorVisible && favorite;
        newMessageIndicator.setVisibility(show ? VISIBLE : GONE);

        if (show)
        {
            final int iconResId;
            if (videoAllowed)
            {
                iconResId = DrawableResources.ic_message_video;
            }
            else if (photoAllowed)
            {
                iconResId = DrawableResources.ic_message_photo;
            }
            else
            {
                iconResId = DrawableResources.ic_message_text;
            }

            newMessageIndicator.setImageResource(iconResId);
        }

    }

    /**
     * With ageVisible, a login "user1" and age 25 give "user1, 25"; otherwise only the login is
     * shown.
     */
    protected void setNameText(Profile profile)
    {
        final String name;

        if (ageVisible)
        {
            name = String.format("%s, %s", profile.getLogin(), profile.getAge());
        }
        else
        {
            name = String.format("%s", profile.getLogin());
        }

        nameView.setText(name);

        updateNameDrawable();
    }

    /**
     * Puts the profile's online status icon at the start or end of the name, depending on
     * onlineStatusFirst. When shouldShowDrawable is false, the current compound drawables are left
     * as they are.
     */
    private void updateNameDrawable()
    {
        if (shouldShowDrawable())
        {
            final VectorDrawableCompat statusDrawable = VectorDrawableCompat.create(app.getResources(), app.getOnlineStatusResolver().getStatusIconRes(profile), app.getTheme());

            if (onlineStatusFirst)
            {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(nameView, statusDrawable, null, null, null);
            }
            else
            {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(nameView, null, null, statusDrawable, null);
            }
        }
    }

    protected boolean shouldShowDrawable()
    {
        // The status icon goes next to the name only when the avatar is not showing online status;
        // subclasses may override this rule.
        return !avatarVisible;
    }

    protected void updateAvatar(Profile profile)
    {
        avatarView.bindProfile(profile);
        avatarView.clearProgressText();

        if (avatarVisible)
        {
            avatarView.showOnlineStatus();
        }
        else
        {
            avatarView.hideOnlineStatus();
        }
    }

    /**
     * Today's messages show the clock time, older ones an abbreviated month and day, both in the
     * device locale. With showTime off, the time view is hidden; with no message or notification,
     * its text is left unchanged.
     */
    protected void updateTime(CommunicationsChat relativeLayout)
    {
        if (showTime && timeView != null && relativeLayout.getMessage() != null
                && relativeLayout.getMessage().getNotification() != null)
        {
            final long timeMillis = relativeLayout.getMessage().getNotification().getTime();
            final int flags = DateUtils.isToday(timeMillis) ? DateUtils.FORMAT_SHOW_TIME
                    : (DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE);
            final String dateTime = DateUtils.formatDateTime(app, timeMillis, flags);

            timeView.setText(dateTime);
        }

        if (!showTime && timeView != null)
        {
            timeView.setVisibility(GONE);
        }
    }

    private boolean checkFavorite(Profile user)
    {
        return chatState.hasUnreadFrom(user.getId());
    }

    private MailMessage getLastMessage(Profile profile)
    {
        return chatState.findBySenderOrRecipient(profile.getId());
    }

    private boolean isPhotoAllowed(Profile profile)
    {
        return chatState.hasUnreadImageFrom(profile.getId());
    }

    private boolean isVideoAllowed(Profile profile)
    {
        return chatState.hasUnreadVideoFrom(profile.getId());
    }

    private boolean isLastSentByMe(Profile profile)
    {
        return chatState.isLastMessageMine(profile.getId());
    }

    private boolean isLastVideo(Profile profile)
    {
        return chatState.isLastMessageVideoMine(profile.getId());
    }

    private boolean isLastPhoto(Profile profile)
    {
        return chatState.isLastMessageImageMine(profile.getId());
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {
        // One extra slot is reserved for the unread state, which is merged only when there are
        // unread messages and unread rows are not set to show in bold.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (favorite && !showUnreadBold)
        {
            mergeDrawableStates(drawableState, UNREAD_STATE_SET);
        }
        return drawableState;
    }

    public Profile getProfile()
    {
        return profile;
    }
}
