/*
 * Base view for one search-list row that shows a single media section plus the user's basics,
 * location, badges, online status, photo count and action buttons. Construction inflates the
 * layout from getLayoutResId and calls initMediaSection before the shared views are looked up.
 * onProfileLoaded fills each view that the layout contains and hands the media part to
 * bindMediaSection. Taps on the texts or on the media section both end in onMediaClick with the
 * row's profile. Optional views are null-checked so layouts may omit them, but user_actions is
 * used unchecked.
 */
package com.galbeto.sdk.module.search.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.SearchUserActionsSection;
import com.galbeto.sdk.ui.widget.UserProfileBadges;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public abstract class BaseSearchListItemSingleMedia extends FrameLayout implements ProfileListener {

    protected DatingApplication app;

    protected TextView basicsText;
    protected TextView locationText;
    protected TextView photosCountText;

    protected UserProfileBadges badges;

    protected ImageView onlineStatus;
    protected SearchUserActionsSection searchActions;

    protected GATracking.Category category;

    private View basicsShadow;

    /**
     * Field initializers run before the constructor body calls initViews, so both listeners exist
     * when the views are wired. basicsClickListener reads the profile from the tapped view's tag,
     * while mediaClickListener asks the section itself.
     */
    protected View.OnClickListener basicsClickListener = new MediaItemClickListener(this);
    protected View.OnClickListener mediaClickListener = new PhotoSectionClickListener(this);

    public BaseSearchListItemSingleMedia(Context context) {
        super(context);
        // initViews runs inside this constructor, so subclass overrides execute before the
        // subclass's own field initializers. A subclass field given an initializer would be reset
        // after initMediaSection assigned it.
        initViews();
    }

    public BaseSearchListItemSingleMedia(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * An overriding layout must still contain user_actions, since that view is cast and used
     * without a null check.
     */
    protected int getLayoutResId(){
        return LayoutResources.widget_search_list_single_media_content;
    }

    protected void initViews() {
        inflate(getContext(), getLayoutResId(), this);
        // The cast holds only while the application object is a DatingApplication.
        app = (DatingApplication) getContext().getApplicationContext();

        initMediaSection();

        category = GATracking.Category.SEARCH;

        searchActions = (SearchUserActionsSection) findViewById(ViewIds.user_actions);
        searchActions.setNavigationFrom(SearchUserActionsSection.NavigationFrom.SearchList);
        searchActions.setTrackingCategory(category);

        badges = (UserProfileBadges) findViewById(ViewIds.user_badges);
        onlineStatus = (ImageView) findViewById(ViewIds.status_online);
        basicsText = (TextView) findViewById(ViewIds.user_basics);
        // Both texts are optional; when present, taps on either go to basicsClickListener.
        if (basicsText != null) {
            basicsText.setOnClickListener(basicsClickListener);
        }
        locationText = (TextView) findViewById(ViewIds.user_location);
        if (locationText != null) {
            locationText.setOnClickListener(basicsClickListener);
        }

        photosCountText = (TextView) findViewById(ViewIds.user_photos_count);

        basicsShadow = findViewById(ViewIds.user_basics_shadow);
    }

    @Override
    public void onProfileLoaded(Profile profile) {

        bindMediaSection(profile);

        searchActions.onProfileLoaded(profile);

        if (onlineStatus != null) {
            onlineStatus.setImageResource(app.getResourceManager().getOnlineStatusIcon(profile));
        }

        if (locationText != null) {
            locationText.setText(profile.getGeo().getCity());
            // The tag carries the profile so MediaItemClickListener can recover it on click.
            locationText.setTag(profile);
        }

        if (basicsText != null) {
            // Basics read as login and age: a login "user1" aged 25 gives "user1, 25".
            String basicsStr = new StringBuilder(profile.getLogin())
                    .append(", ").append(profile.getAge()).toString();
            basicsText.setText(basicsStr);
            basicsText.setTag(profile);
        }

        if (badges != null) {
            badges.updateBadges(profile);
        }

        if (photosCountText != null) {
            photosCountText.setText(String.valueOf(profile.getPhotoCount()));
        }

        if (basicsShadow != null) {
            basicsShadow.setVisibility(VISIBLE);
        }

        // a11y
        setContentDescription(profile.getGender().getName());
    }

    /**
     * MALE gets the male progress drawable; any other gender value gets the female one.
     */
    protected int getProgressImage(Profile user) {
        if (user.getGender() == Gender.MALE) {
            return DrawableResources.Search_Progress_Male;
        }
        return DrawableResources.Search_Progress_Female;
    }

    /**
     * Called from initViews during construction; implementations look up and wire their media
     * section, using mediaClickListener for clicks.
     */
    protected abstract void initMediaSection();

    protected abstract void bindMediaSection(Profile user);

    protected abstract void onMediaClick(Profile user);
}
