/*
 * Card view for one profile in the like-or-not stack. It loads the profile's primary photo with a
 * progress image chosen by gender, shows the photo count, and gives the photo a transition name
 * built from the profile id. Like and skip reach the like-or-not manager from both the buttons and
 * swipes, and the swipe directions are swapped in a right-to-left layout. Locking touch disables
 * only the photo switcher, so the buttons stay active.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.util.ScreenUtils;
import com.galbeto.sdk.util.ViewUtils;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class UserCard extends FrameLayout implements Fadeable, CardActions {

    private Profile profile;
    protected ProgressImageSwitcher photoSwitcher;
    DatingApplication app;
    private View skipButton;
    private View profileButton;
    /**
     * Package-visible so that LikeClickListener can disable it before liking.
     */
    View likeButton;
    private TextView photosCounter;

    public UserCard(Context context, Profile profile) {
        super(context);
        this.profile = profile;
        setup(context);
    }

    private void setup(Context context) {
        inflate(context, LayoutResources.like_or_not_user_card, this);
        app = (DatingApplication) context.getApplicationContext();
        photoSwitcher = (ProgressImageSwitcher) this.findViewById(ViewIds.user_photo);
        photoSwitcher.setOnClickListener(new UserPhotoClickListener(this));
        likeButton = this.findViewById(ViewIds.like_button);
        likeButton.setOnClickListener(new LikeClickListener(this));
        skipButton = this.findViewById(ViewIds.skip_button);
        skipButton.setOnClickListener(new SkipClickListener(this));
        profileButton = this.findViewById(ViewIds.profile_button);
        profileButton.setOnClickListener(new ProfileClickListener(this));
        photosCounter = (TextView) this.findViewById(ViewIds.photos_counter);

        refreshPhotos();
    }


    @Override
    public void dismiss() {
        // In a left-to-right layout a right swipe likes the profile; in a right-to-left layout it
        // skips.
        if (ScreenUtils.isLeftToRight(app)) {
            likeCard();
        } else
            skipCard();
    }

    @Override
    public void onSkip() {
        // Mirror of dismiss: a left swipe skips in left-to-right layouts and likes in
        // right-to-left ones.
        if (ScreenUtils.isLeftToRight(app)) {
            skipCard();
        } else
            likeCard();
    }

    @Override
    public void lockTouch() {
        photoSwitcher.setEnabled(false);
    }

    @Override
    public void unlockTouch() {
        photoSwitcher.setEnabled(true);
    }

    final void skipCard() {
        app.getLikeOrNotManager().skip();
    }

    final void likeCard() {
        app.getLikeOrNotManager().like();
    }

    private void updatePhotosCounter() {
        photosCounter.setText(String.valueOf(profile.getPhotoCount()));
    }

    /**
     * Can be called again after the profile's photos change, to reload the image and the counter.
     */
    public void refreshPhotos() {
        photoSwitcher.loadAvatarImage(profile.getPrimaryPhoto());
        // Any gender other than FEMALE, including null, gets the male progress image.
        if (profile.getGender() == Gender.FEMALE) {
            photoSwitcher.setProgressImageResource(DrawableResources.Search_Progress_Female);
        } else {
            photoSwitcher.setProgressImageResource(DrawableResources.Search_Progress_Male);
        }
        updatePhotosCounter();
        // A name made from "avatar" and the profile id lets this photo act as the shared element
        // for this profile in transitions.
        ViewUtils.setTransitionName(photoSwitcher, "avatar" + profile.getId());
    }

    public View getPhotoSwitcher() {
        return photoSwitcher;
    }


    @Override
    public void fadeTo(float alpha) {
        likeButton.setAlpha(alpha);
        profileButton.setAlpha(alpha);
        skipButton.setAlpha(alpha);
    }
}
