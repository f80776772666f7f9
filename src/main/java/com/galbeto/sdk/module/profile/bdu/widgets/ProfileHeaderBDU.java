/*
 * Shows a profile header with a photo, a name and age line, and a profession line. init inflates
 * the header layout into this FrameLayout and looks up those three views. onProfileLoaded then
 * fills them from a Profile and makes the photo open the profile's first media item. The hosting
 * Context must be a MainActivity because init casts it. onProfileLoaded relies on the views that
 * init has already found.
 */
package com.galbeto.sdk.module.profile.bdu.widgets;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.widget.UserRoundedPhoto;

import tn.network.core.models.data.profile.Profile;

public class ProfileHeaderBDU extends FrameLayout implements ProfileListener {

    private MainActivity activity;
    private TextView nameAndAgeView;
    private TextView professionView;
    private UserRoundedPhoto photo;

    public ProfileHeaderBDU(@NonNull Context context) {
        super(context);
        init();
    }

    public ProfileHeaderBDU(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The cast throws ClassCastException under any other Context; the activity is later used
        // to reach the DatingApplication.
        activity = (MainActivity) getContext();
        // Inflating with this as root adds the layout as children, so the findViewById calls below
        // can find its views.
        inflate(getContext(), getLayoutResId(), this);
        photo = (UserRoundedPhoto) findViewById(ViewIds.user_profile_photo);
        nameAndAgeView = (TextView) findViewById(ViewIds.user_profile_name_and_age);
        professionView = (TextView) findViewById(ViewIds.user_profile_profession);
    }

    @LayoutRes
    private int getLayoutResId() {
        return LayoutResources.user_profile_header_bdu;
    }

    @Override
    public void onProfileLoaded(final Profile profile) {
        // Held in a final local so the click listener can reach the tracker and fragment mediator.
        final DatingApplication application = (DatingApplication) activity.getApplication();
        photo.bindProfile(profile);

        nameAndAgeView.setText(getNameAndAge(profile));

        professionView.setText(profile.getProfession());
        // An empty profession hides the row instead of leaving a blank line; getProfession must
        // not return null here.
        professionView.setVisibility(profile.getProfession().isEmpty() ? GONE : VISIBLE);

        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing when the profile has no photos or videos; otherwise it
                // tracks the event and opens the first entry of getMedia.
                if (profile.hasPhotos() || profile.hasVideos()) {
                    application.getTracker().trackEvent(GATracking.CustomEvent.OTHERPROFILE_CLICK_AVAIMAGE_OK);
                    String id = profile.getMedia().get(0).getId();
                    application.getFragmentMediator().showOwnMedia(id);
                }
            }
        });
    }

    private String getNameAndAge(Profile profile) {
        // For login "user1" and age 30 this yields "user1, 30".
        return profile.getLogin() + ", " + profile.getAge();
    }
}
