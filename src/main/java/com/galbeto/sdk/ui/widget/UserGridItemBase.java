/*
 * An abstract profile cell that holds the shared parts of grid and list items: a photo section, an
 * optional screen-name view and an optional actions section. The constructor calls initViews.
 * Subclasses override it to inflate getLayoutResId and find their own views, then call this
 * version to find and set up the shared views from boolean and dimension resources.
 * onProfileLoaded sets the progress image, switches the photo section between progress and image,
 * binds the profile and name, and sets a per-profile transition name. onPhotoClicked logs
 * analytics and opens the profile with the photo section as the shared view.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.util.ViewUtils;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public abstract class UserGridItemBase extends FrameLayout
        implements ProfileListener {
    protected DatingApplication app;
    protected UserPhotoSection photoSection;
    protected TextView screenNameView;
    protected SearchUserActionsSection actionsSection;
    /**
     * Read from a boolean resource in initViews. Subclasses use it to choose where the status icon
     * is shown.
     */
    protected boolean attrsVisible;

    /**
     * 0 means not chosen yet. After the first profile it holds the chosen progress image for the
     * life of the view.
     */
    protected int progressResId;
    /**
     * Field initializers here run before the constructor body calls initViews, so this listener is
     * set when it is attached to the photo section.
     */
    protected OnClickListener photoClickListener = new UserGridItemBaseClickListener(this);

    public UserGridItemBase(Context context) {
        super(context);
        // Called from the constructor, so subclass overrides run before subclass field
        // initializers. Fields they assign must not have initializers.
        initViews();
    }

    protected void initViews() {
        // The application object must be a DatingApplication, or this cast throws.
        app = (DatingApplication) getContext().getApplicationContext();

        attrsVisible = app.getResources().getBoolean(BoolRes.Search_Grid_Item_Photo_AttrsVisible);
        // The layout must already be inflated by the subclass and contain a photo section, because
        // it is used without a null check.
        photoSection = (UserPhotoSection) findViewById(ViewIds.photo_section);
        photoSection.setOnClickListener(photoClickListener);
        photoSection.setClickable(true);
        photoSection.setFadeIn(true);
        screenNameView = (TextView) findViewById(ViewIds.user_screenname);
        actionsSection = (SearchUserActionsSection) findViewById(ViewIds.user_actions);

        if (actionsSection != null) {
            actionsSection.setTrackingCategory(GATracking.Category.SEARCH);
        }

        boolean isProgressTextVisible = getResources().getBoolean(BoolRes.Search_ProgressText_Enabled);
        // When enabled, the photo section shows a loading label at the default widget text size.
        // Otherwise any progress text is cleared.
        if (isProgressTextVisible) {
            photoSection.setProgressText(StringIds.loading);
            photoSection.setProgressTextSize(DimenResIds.Widget_Text_Size_Default);
        } else {
            photoSection.clearProgressText();
        }
        attrsVisible = app.getResources().getBoolean(BoolRes.Search_Grid_Item_Photo_AttrsVisible);
        photoSection.setAttrsVisible(attrsVisible);
    }

    protected void onPhotoClicked() {
        app.getAnalyticsTracker().trackEvent(GATracking.Category.SEARCH_GRID, GATracking.Action.CLICK, GATracking.Label.USER);
        app.getAnalyticsTracker().trackCustomEvent(GATracking.CustomEvent.SEARCHGRID_CLICK_PHOTOIMAGE_OK);
        // Opens the profile that the photo section holds, passing the section as the view to
        // animate from.
        app.getNavigationManager().showUserProfile(photoSection.getProfile(), photoSection);
    }

    /**
     * {@link ProfileListener} methods
     */

    @Override
    public void onProfileLoaded(Profile profile) {
        // The progress image is chosen and cached on the first profile, see getProgressResId.
        photoSection.setProgressImageResource(getProgressResId(profile));

        // A profile without photos keeps the progress image showing. One with photos switches to
        // the image view before binding.
        boolean isProfileLoadSuccessful = profile.hasPhotos();
        if (!isProfileLoadSuccessful) {
            photoSection.showProgress();
        } else {
            photoSection.showImage();
        }
        photoSection.getProgressText().setVisibility(isProfileLoadSuccessful ? View.VISIBLE : View.INVISIBLE);

        photoSection.bindProfile(profile);
        if (screenNameView != null) {
            screenNameView.setText(profile.getLogin());
        }
        if (actionsSection != null) {
            actionsSection.onProfileLoaded(profile);
        }

        // The name is unique per profile, for example id 42 gives "avatar42".
        ViewUtils.setTransitionName(getPhotoSection(), "avatar" + profile.getId());
        setContentDescription(profile.getGender().getName());
    }

    public UserPhotoSection getPhotoSection() {
        return photoSection;
    }

    protected abstract int getLayoutResId();

    protected int getProgressResId(Profile profile) {
        int resId;
        // The first call fixes the resource from that profile's gender. Later profiles reuse it
        // whatever their gender.
        if (progressResId != 0) {
            resId = progressResId;
        } else {
            // Any gender other than MALE, including an unset one, takes the female resource.
            if (profile.getGender() == Gender.MALE) {
                progressResId = getMaleProgressResId();
            } else {
                progressResId = getFemaleProgressResId();
            }
            resId = progressResId;
        }
        return resId;
    }

    protected int getMaleProgressResId() {
        return DrawableResources.Search_Progress_Small_Male;
    }

    protected int getFemaleProgressResId() {
        return DrawableResources.Search_Progress_Small_Female;
    }
}
