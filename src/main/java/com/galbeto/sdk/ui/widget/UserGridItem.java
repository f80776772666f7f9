/*
 * A search-result grid cell that inflates its layout, finds optional detail views, and fills them
 * from a loaded profile after the base class binds the photo, name and actions. Each detail view
 * may be missing from a given layout, so each is null-checked. bindPhoto then either draws a
 * status icon beside the name text or refreshes the photo section's online badge, depending on the
 * attrsVisible flag set in the base class.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.profile.Profile;

public class UserGridItem extends UserGridItemBase {
    protected UserProfileBadges badges;
    private TextView locationView;
    private TextView ageView;
    private TextView photosCountView;
    private View basicsShadow;
    private TextView basicsView;

    public UserGridItem(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // The layout must be inflated before super.initViews, because the base class looks up the
        // photo section by id and uses it without a null check.
        inflate(getContext(), getLayoutResId(), this);
        badges = (UserProfileBadges) findViewById(ViewIds.user_badges);
        locationView = (TextView) findViewById(ViewIds.user_location);
        ageView = (TextView) findViewById(ViewIds.user_age);
        photosCountView = (TextView) findViewById(ViewIds.user_photos_count);
        basicsShadow = findViewById(ViewIds.user_basics_shadow);
        basicsView = (TextView) findViewById(ViewIds.user_basics);
        super.initViews();
    }

    /**
     * {@link com.galbeto.sdk.callbacks.ProfileListener} methods
     */

    @Override
    public void onProfileLoaded(Profile profile) {
        super.onProfileLoaded(profile);
        if (ageView != null) {
            ageView.setText(String.valueOf(profile.getAge()));
        }

        // The city is set only when the profile has geo data. Otherwise the view keeps its
        // previous text.
        if (locationView != null && profile.getGeo() != null) {
            locationView.setText(profile.getGeo().getCity());
        }

        if (photosCountView != null) {
            photosCountView.setText(String.valueOf(profile.getPhotoCount()));
        }

        if (basicsView != null) {
            // A login of "anna" with age 30 shows "anna, 30".
            basicsView.setText(profile.getLogin() + ", " + profile.getAge());
        }

        if (basicsShadow != null) {
            basicsShadow.setVisibility(VISIBLE);
        }

        if (badges != null) {
            badges.updateBadges(profile);
        }

        // Runs after the base class has bound the photo section, so its status refresh sees the
        // new profile.
        bindPhoto(profile);
    }

    protected void bindPhoto(Profile profile) {
        // With the overlay hidden, the status icon goes at the start of the basics line, or of the
        // screen name when no basics view exists. It is built as a vector drawable with the
        // application's theme.
        if (!attrsVisible) {
            TextView view = basicsView != null ? basicsView : screenNameView;
            VectorDrawableCompat drawable = VectorDrawableCompat.create(
                    app.getResources(), app.getStatusIconProvider().getStatusIconResId(profile), app.getTheme());
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(view, drawable, null, null, null);
        } else {
            // With the overlay shown, the photo section's own online badge shows the status
            // instead.
            photoSection.refreshOnlineStatus();
        }
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.grid_item_search_result;
    }
}
