/*
 * Search-list row whose media section is a photo section. The section is found and made visible
 * and clickable during construction, and it is bound to each loaded profile along with a
 * gender-based progress image. A click opens the user's profile and passes the section along to
 * the navigator.
 */
package com.galbeto.sdk.module.search.list;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.SearchListPhotoSection;

import tn.network.core.models.data.profile.Profile;

public class SearchListItemSinglePhoto extends BaseSearchListItemSingleMedia {

    protected SearchListPhotoSection photoSection;

    public SearchListItemSinglePhoto(Context context) {
        super(context);
    }

    public SearchListItemSinglePhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initMediaSection() {
        // Runs from the base constructor, before anything in this class's own constructors.
        photoSection = (SearchListPhotoSection) findViewById(ViewIds.photo_section);
        photoSection.setVisibility(VISIBLE);
        photoSection.setOnClickListener(mediaClickListener);
        photoSection.setClickable(true);
        // The loading text is set once here; only the progress image changes per profile.
        photoSection.setProgressText(StringIds.loading);
    }

    @Override
    protected void bindMediaSection(Profile user) {
        photoSection.bindProfile(user);
        photoSection.setProgressImageResource(getProgressImage(user));
    }

    @Override
    protected void onMediaClick(Profile user) {
        // The click is tracked even when no profile is bound; navigation and the success event
        // require a non-null user.
        app.getTracker()
                .trackEvent(category, GATracking.Action.CLICK, GATracking.Label.USER);
        if (user != null) {
            app.getProfileNavigator().showUserProfile(user, photoSection);
            app.getTracker().trackCustomEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_PHOTOIMAGE_OK);
        }
    }

}
