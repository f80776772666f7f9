/*
 * Shows a profile header with a photo section over a blurred background image. init inflates the
 * layout and applies a height ratio from resources to the background. onProfileLoaded toggles the
 * empty view, wires the photo click, starts the background load at most once, binds the photo
 * request button and toggles a deleting notice. loadBackground fetches the chosen media's avatar
 * URL through Picasso with a blur. Its callback consults the attached flag kept by the attach and
 * detach hooks, so the result is dropped once the view has left the window.
 */
package com.galbeto.sdk.module.profile.bn;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.listeners.EmptyBitmapTarget;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.transform.BlurTransformation;
import com.galbeto.sdk.ui.widget.SquareProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.UserPhotoSection;
import com.squareup.picasso.Picasso;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class ProfileHeaderBN extends RelativeLayout implements ProfileListener {

    DatingApplication app;
    SquareProgressImageSwitcher bgPhoto;
    Profile profile;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; the bitmap callback checks it
     * before touching views.
     */
    boolean attached;
    /**
     * Set only after a blurred bitmap is shown, so a callback dropped while detached leaves it
     * false and a later onProfileLoaded retries the load.
     */
    protected boolean loaded;
    /**
     * Blur radius and sample size are passed unchanged to BlurTransformation.
     */
    private final int blurRadius = 15;
    private final int sampleSize = 4;

    private UserPhotoSection photoSection;
    private View emptyView;
    private View askPhotoButton;

    public ProfileHeaderBN(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileHeaderBN(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        app = (DatingApplication) getContext().getApplicationContext();
        inflate(getContext(), LayoutResources.widget_user_profile_header_bn, this);
        photoSection = (UserPhotoSection) findViewById(ViewIds.user_photo);
        // The photo section's progress indicator is hidden, and the background's is hidden below.
        photoSection.getProgressView().setVisibility(GONE);
        emptyView = findViewById(ViewIds.empty_view);
        askPhotoButton = findViewById(ViewIds.ask_for_a_photo_button);

        bgPhoto = (SquareProgressImageSwitcher) findViewById(ViewIds.bg_photo);
        bgPhoto.getProgressView().setVisibility(View.GONE);

        // Passing true resolves resource references, and getFloat expects the value to be stored
        // as a float.
        TypedValue typedValue = new TypedValue();
        getResources().getValue(DimenResIds.BnProfile_BgPhoto_HeightRatio, typedValue, true);
        float heightRatio = typedValue.getFloat();

        bgPhoto.setHeightRatio(heightRatio);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        this.profile = profile;

        if (this.profile.hasPhotos() || this.profile.hasVideos()) {
            emptyView.setVisibility(GONE);
            photoSection.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the field at click time, so a later onProfileLoaded
                    // changes what it opens without rewiring.
                    Profile current = ProfileHeaderBN.this.profile;
                    if (current.hasPhotos() || current.hasVideos()) {
                        app.getTracker().trackEvent(GATracking.CustomEvent.OTHERPROFILE_CLICK_AVAIMAGE_OK);
                        String id = current.getMedia().get(0).getId();
                        openPhoto(id);
                    }
                }
            });

            // Once a background is shown, later profile loads do not fetch it again.
            if (!loaded) {
                loadBackground();
            }
        } else {
            emptyView.setVisibility(VISIBLE);
            // The alpha layer fades even when there is no media to show behind it.
            fadeAlphaLayer();
        }

        photoSection.bindProfile(this.profile);

        // The request button is bound only for another user's profile that has no videos.
        if (!app.getUserManager().isCurrentUser(this.profile) && !profile.hasVideos()) {
            app.getPhotoRequestHelper().bindButton(askPhotoButton, this.profile);
        }

        boolean isOwnProfile = app.getUserManager().isCurrentUser(this.profile);
        View view = findViewById(ViewIds.deleting_text);
        // The notice shows only for the current user's own female profile whose primary photo is
        // pending deletion and which has no videos; every other load hides it.
        if (isOwnProfile && profile.getGender() == Gender.FEMALE &&
                profile.hasPhotos()
                && profile.getPrimaryPhoto().isPendingDelete()
                && !profile.hasVideos()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void openPhoto(String id) {
        // The current user's own media opens through showOwnMedia, and anyone else's through
        // showUserMedia with the profile.
        if (app.getUserManager().isCurrentUser(profile))
            app.getFragmentMediator().showOwnMedia(id);
        else
            app.getFragmentMediator().showUserMedia(profile, id);
    }

    protected void loadBackground() {
        boolean videoFeatureEnabled = getResources().getBoolean(BoolRes.video_send_feature_is_enabled);
        Media media;
        // The first video is used only when the profile has videos and the video feature flag is
        // on; otherwise the primary photo is used.
        if (profile.hasVideos() && videoFeatureEnabled)
            media = profile.getVideos().get(0);
        else
            media = profile.getPrimaryPhoto();
        String imageUrl = media.getAvatarUrl();

        // For media that isBannedPhoto2 accepts, both the avatar and the blurred background are
        // skipped, and loaded stays false.
        if (!bgPhoto.isBannedPhoto2(media)) {
            bgPhoto.loadAvatarImage(media);
            Picasso.with(app).load(imageUrl).transform(new BlurTransformation(app, blurRadius, sampleSize)).into(new EmptyBitmapTarget() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // A bitmap that arrives after detach is ignored, which leaves loaded false.
                    if (!attached) {
                        return;
                    }
                    loaded = true;
                    bgPhoto.getImageView().setImageBitmap(bitmap);
                    fadeAlphaLayer();
                }
            });
        }
    }

    protected void fadeAlphaLayer() {
        // Animates the alpha layer to 0.3 opacity over 750 milliseconds.
        findViewById(ViewIds.alpha_layer).animate().alpha(0.3F).setDuration(750).start();
    }
}
