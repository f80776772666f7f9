/*
 * List row that shows one notification: an icon and a message chosen by notification type, a
 * formatted time, and the sender's screen name and avatar. Construction inflates a layout and sets
 * up the photo section. Subclasses can swap the layout and background through the overridable
 * getLayoutResId and getBackgroundResId hooks. bind fills in the notification first. It then
 * either binds a cached, initialised sender profile or shows a placeholder and asks the profile
 * loader for it. The unread and to-delete flags become custom drawable states, and to-delete takes
 * priority.
 */
package com.galbeto.sdk.ui.widget.activity;

import android.content.Context;
import android.view.View;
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
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.ui.widget.UserPhotoSection;

import tn.network.core.models.data.profile.Profile;

public class ActivityListItem extends FrameLayout {

    /**
     * One-entry state sets merged in onCreateDrawableState, letting a background selector style
     * rows that are marked to delete or unread.
     */
    private static final int[] STATE_TO_DELETE_STATE = {R.attr.state_to_delete};
    private static final int[] STATE_UNREAD_STATE = {R.attr.state_unread};


    private UserPhotoSection photoSection;

    private DatingApplication app;

    private ImageView activityIcon;
    private TextView messageView;
    protected int position;
    private TextView timeView;
    private TextView screennameView;

    private boolean unread;
    private boolean toDelete;

    public ActivityListItem(Context context) {
        super(context);
        // initViews runs inside this constructor, so subclass overrides of it and of the resource
        // hooks run before the subclass's field initialisers. Fields that a subclass sets there
        // must not have initialisers, or those initialisers would overwrite them.
        initViews();
    }

    protected void initViews() {
        // The application context must be a DatingApplication, or this cast throws
        // ClassCastException.
        app = (DatingApplication) getContext().getApplicationContext();
        // The layout is inflated with this view as root, so its views become children of this
        // FrameLayout and the findViewById calls below find them.
        inflate(getContext(), getLayoutResId(), this);
        photoSection = (UserPhotoSection) this.findViewById(ViewIds.user_photo_section);
        activityIcon = (ImageView) findViewById(ViewIds.activity_icon);
        messageView = (TextView) findViewById(ViewIds.activity_message);
        timeView = (TextView) findViewById(ViewIds.activity_time);
        screennameView = (TextView) findViewById(ViewIds.activity_screenname);
        // The background is set after inflation from the hook, so a subclass can change it without
        // overriding initViews.
        setBackgroundResource(getBackgroundResId());
        photoSection.setProgressDrawable(DrawableResources.Chat_Avatar_Progress);
        photoSection.setOnlineStatusVisibility(View.VISIBLE);
        photoSection.setInfoVisibility(View.VISIBLE);
        photoSection.setupSmallAvatar();
        photoSection.setRoundAvatar(true);
    }

    protected int getLayoutResId() {
        return LayoutResources.list_item_activities;
    }

    protected int getBackgroundResId() {
        return DrawableResources.bg_activity_list_item;
    }

    /**
     * pos is unused here and is read by ActivityListItemLines. The notification parts are bound
     * before the profile, so they are filled even when the profile is still loading.
     */
    public void bind(NotificationData data, int pos) {
        bindNotification(data);
        Profile profile = app.getProfileCache().getProfile(data.getSenderId());
        // A profile that is absent from the cache or not yet initialised counts as missing. In
        // that case the avatar shows a placeholder, the screen name is left untouched, and the
        // loader is asked for the profile.
        if (profile == null || !profile.isInited()) {
            if (photoSection != null) {
                photoSection.showPlaceholder();
            }
            app.getProfileLoader().requestProfile(data.getSenderId(), "ActivitiesListAdapter.getView");
        } else {
            bindProfile(profile);
            photoSection.bindProfile(profile);
        }
    }

    protected void bindProfile(Profile profile) {
        screennameView.setText(profile.getLogin());
        // A boolean resource decides whether the name shows the sender's online-status icon as its
        // left compound drawable.
        if (getResources().getBoolean(BoolRes.Activities_Item_Name_OnlineStatus)) {
            screennameView.setCompoundDrawablesWithIntrinsicBounds(app.getOnlineStatusHelper().getStatusIconRes(profile), 0, 0, 0);
        }
    }

    /**
     * Each supported type is mapped to a message string and an icon; both ask-for-photo types
     * share the request-photo icon.
     */
    protected void bindNotification(NotificationData data) {
        int notifRes;
        switch (data.getType()) {
            case WINK:
                notifRes = StringIds.notification_list_body_wink;
                activityIcon.setImageResource(DrawableResources.ic_notification_list_wink);
                break;
            case ASK_FOR_PHOTO:
                notifRes = StringIds.notification_list_body_ask_for_a_photo;
                activityIcon.setImageResource(DrawableResources.ic_notification_list_request_photo);
                break;
            case ASK_FOR_PHOTO_UPLOADED:
                notifRes = StringIds.notification_list_body_ask_for_photo_uploaded;
                activityIcon.setImageResource(DrawableResources.ic_notification_list_request_photo);
                break;
            case VISITOR:
                notifRes = StringIds.notification_list_body_visitor;
                activityIcon.setImageResource(DrawableResources.ic_notification_list_visitors);
                break;
            // Any other type throws, so callers may pass only WINK, ASK_FOR_PHOTO,
            // ASK_FOR_PHOTO_UPLOADED or VISITOR notifications.
            default:
                throw new IllegalArgumentException("Wrong notification type in list");
        }
        messageView.setText(notifRes);
        timeView.setText(app.getTimeFormatter().formatTime(data.getTime()));
        setUnread(data.isUnread());
    }

    public void setToDelete(boolean toDelete) {
        this.toDelete = toDelete;
        // refreshDrawableState makes Android rebuild the state through onCreateDrawableState, so
        // the background reflects the flag at once.
        refreshDrawableState();
    }

    /**
     * The flag is only stored; it takes effect the next time the drawable state is rebuilt, for
     * example through setToDelete.
     */
    public void setUnread(boolean flag) {
        this.unread = flag;
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Extra room is reserved beyond the framework's states, and mergeDrawableStates writes the
        // custom attribute after the existing ones.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        // To-delete wins over unread: a row flagged both ways gets only state_to_delete.
        if (toDelete) {
            ActivityListItem.mergeDrawableStates(drawableState, STATE_TO_DELETE_STATE);
        } else if (unread) {
            ActivityListItem.mergeDrawableStates(drawableState, STATE_UNREAD_STATE);
        }
        return drawableState;
    }

    /**
     * Stored for subclasses; ActivityListItemLines compares bind's pos against it.
     */
    public void setPosition(final int position) {
        this.position = position;
    }
}
