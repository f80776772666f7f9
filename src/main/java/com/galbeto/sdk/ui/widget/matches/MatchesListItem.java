/*
 * List row for one match. init inflates the row, attaches the click listener and reads whether
 * online icons are shown. bind fills the name, location and photo from the match's profile. When
 * the profile is missing or not initialised, the photo section only shows progress and the text
 * views keep their previous content. Clicks go through MatchesItemClickListener, which opens the
 * profile and calls markRead to update both the matches manager and the local unread flag.
 */
package com.galbeto.sdk.ui.widget.matches;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.UserPhotoSection;

import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.profile.Profile;

public class MatchesListItem extends FrameLayout {

    protected UserPhotoSection photoSection;
    /**
     * Set by bind and package-visible so the click listener can read it.
     */
    MatchesUser                user;
    DatingApplication app;
    private boolean showOnlineStatus;
    /**
     * Field initializers run before the constructor body calls init, so this listener already
     * exists when init attaches it.
     */
    private View.OnClickListener clickListener = new MatchesItemClickListener(this);
    private TextView locationView;
    private TextView nameView;

    public MatchesListItem(Context context) {
        super(context);
        init();
    }

    protected void init() {
        app = (DatingApplication) getContext().getApplicationContext();
        inflate(getContext(), LayoutResources.list_item_matches, this);
        setOnClickListener(clickListener);
        photoSection = (UserPhotoSection) findViewById(ViewIds.user_photo_section);
        locationView = (TextView) findViewById(ViewIds.matches_location);
        nameView = (TextView) findViewById(ViewIds.matches_screenname);
        // A resource flag decides whether bind draws an online-status icon next to the name.
        showOnlineStatus = getResources().getBoolean(BoolRes.Activities_Item_Name_OnlineStatus);
    }

    public void bind(MatchesUser item) {
        user = item;
        Profile profile = item.getProfile();

        // Runs before the profile check, so the progress image is set whether or not the profile
        // is ready.
        showAvatarLoading(item);

        if ((profile != null) && (profile.isInited())) {

            // The icon goes in the left compound drawable slot; the zeros leave the top, right and
            // bottom slots empty.
            if (showOnlineStatus) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(app.getOnlineStatusHelper().getOnlineIcon(profile),
                        0,
                        0,
                        0);
            }

            String login = profile.getLogin();
            // An empty login leaves nameView's current text unchanged.
            if (!TextUtils.isEmpty(login)) {
                nameView.setText(login);
            }
            photoSection.bindProfile(profile);
            locationView.setText(profile.getLocationString());
        } else {
            // Loading state: the name and location views are not touched on this path.
            photoSection.showProgress();
        }
    }

    /**
     * Hook for subclasses; the base version always uses the same progress drawable.
     */
    protected void showAvatarLoading(MatchesUser item) {
        photoSection.setProgressImageResource(DrawableResources.Matches_Avatar_Progress);
    }

    protected void markRead() {
        // The manager is notified first and then the local flag is cleared, so the bound object
        // matches what was reported.
        app.getMatchesManager().markAsRead(user);
        user.setUnread(false);
    }
}
