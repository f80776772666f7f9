/*
 * Search-list row whose media section is a video section, exposed through getVideoSection. It is
 * set up like the photo row but without progress text or image. A click tracks the event and, when
 * a profile is bound, opens it with the video section passed to the navigator.
 */
package com.galbeto.sdk.module.search.list;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.SearchListVideoSection;

import tn.network.core.models.data.profile.Profile;

public class SearchListItemSingleVideo extends BaseSearchListItemSingleMedia {

    protected SearchListVideoSection videoSection;

    public SearchListItemSingleVideo(Context context) {
        super(context);
    }

    public SearchListItemSingleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchListVideoSection getVideoSection() {
        return videoSection;
    }

    @Override
    protected void initMediaSection() {
        videoSection = (SearchListVideoSection) findViewById(ViewIds.video_section);
        videoSection.setVisibility(VISIBLE);
        videoSection.setOnClickListener(mediaClickListener);
        videoSection.setClickable(true);
    }

    @Override
    protected void bindMediaSection(Profile user) {
        // Binding only hands the profile to the section; unlike the photo row, no progress image
        // is set here.
        videoSection.bindProfile(user);
    }

    @Override
    protected void onMediaClick(Profile user) {
        app.getTracker()
                .trackEvent(category, GATracking.Action.CLICK, GATracking.Label.USER);
        // A null user skips navigation and the success event, but the click above is still
        // tracked.
        if (user != null) {
            app.getProfileNavigator().showUserProfile(user, videoSection);
            // Records the same success event as the photo row, so photo and video taps are counted
            // together.
            app.getTracker().trackCustomEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_PHOTOIMAGE_OK);
        }
    }

}
