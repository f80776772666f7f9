/*
 * A profile photo view built on the progress image switcher. It adds an online-status badge, an
 * inflated attribute overlay and gender-specific empty placeholders. bindProfile stores the
 * profile, refreshes the badge, and loads the first video or else the primary photo, skipping the
 * load when that media equals the last one loaded. The attrsVisible flag comes from a styled
 * attribute and is narrowed by the badge's initial visibility. It decides whether showImage and
 * refreshOnlineStatus reveal the badge, while showProgress and a null profile hide it.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.R;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class UserPhotoSection extends ProgressImageSwitcher {

    /**
     * Null until bindProfile. The placeholder choice and the empty-URL check depend on it.
     */
    protected Profile profile;
    protected ImageView onlineStatusView;
    protected int attrsLayoutId;
    protected View attrsView;
    private boolean attrsVisible;
    /**
     * The last media passed to loadAvatarImage. It is compared with equals to skip reloading the
     * same media.
     */
    protected Media loadedMedia;
    /**
     * Set only by setupSmallAvatar and never cleared.
     */
    private boolean smallAvatar;

    public UserPhotoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * attrs
     */

    @Override
    protected void applyAttributes(AttributeSet attrs) {
        super.applyAttributes(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserPhotoSection);
        try {
            // The overlay defaults to visible when the attribute is absent. The overlay layout
            // defaults to getAttrsLayoutId.
            attrsVisible = a.getBoolean(R.styleable.UserPhotoSection_attrsVisible, true);
            attrsLayoutId = a.getResourceId(R.styleable.UserPhotoSection_attrsLayoutId, getAttrsLayoutId());
        } finally {
            a.recycle();
        }
    }

    public void setAttrsVisible(boolean attrsVisible) {
        this.attrsVisible = attrsVisible;
        // Refreshing first sets the badge image. The explicit show or hide then decides
        // visibility, so passing true shows the badge even when no profile is bound.
        refreshOnlineStatus();
        if (!attrsVisible)
            hideOnlineStatus();
        else
            showOnlineStatus();
    }

    @Override
    protected void initViews() {
        // In the layout editor nothing is initialized, not even the base views.
        if (isInEditMode()) return;
        super.initViews();
        // The overlay is inflated before the lookups below, so views it contains can be found.
        initAttrsView();

        onlineStatusView = (ImageView) findViewById(ViewIds.user_photo_online_status);
        // A badge that starts hidden in the layout clears the flag. For example, an attribute of
        // true with a GONE badge gives false.
        attrsVisible &= onlineStatusView.getVisibility() == View.VISIBLE;
        if (!isInEditMode()) {
            // scaleTypeIndex indexes the ScaleType enum in declaration order.
            super.setScaleType(ImageView.ScaleType.values()[scaleTypeIndex]);
            super.setBackgroundResource(backgroundResId);

            if (!attrsVisible) onlineStatusView.setVisibility(GONE);
        }
        // A hook for subclasses that runs after every view is set up. It does nothing here.
        setup();
    }

    protected void setup() {
    }

    protected final void initAttrsView() {
        attrsView = inflate(getContext(), attrsLayoutId, this);
    }

    protected int getAttrsLayoutId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return LayoutResources.section_user_photo;
    }

    /**
     * One photo only: no count of the user's photos.
     */
    protected void initSinglePhotoMode() {
        // The count view may be missing from the layout.
        View count = findViewById(ViewIds.user_photos_count);
        if (count != null) {
            count.setVisibility(GONE);
        }
    }


    /**
     * Logic
     */
    public Profile getProfile() {
        return profile;
    }

    public void bindProfile(Profile profile) {
        this.profile = profile;
        // A null profile only hides the badge. The current image is left in place.
        if (profile != null) {
            refreshOnlineStatus();
            bindPhoto();
        } else {
            hideOnlineStatus();
        }
    }

    public void updateOnlineStatus() {
        refreshOnlineStatus();
    }

    public void showPhoto(Media media) {
        // Null media shows the small empty placeholder. Media equal to the last loaded one is not
        // reloaded.
        if (media == null) {
            applyEmptyPlaceholder();
        } else if (!media.equals(loadedMedia)) {
            loadAvatarImage(media);
        }
    }

    @Override
    public void loadAvatarImage(Media media) {
        // Recorded before loading, so later equality checks skip this media.
        loadedMedia = media;
        super.loadAvatarImage(media);
    }

    public void refreshOnlineStatus() {
        // Nothing happens without a profile status. The badge image is always updated, but the
        // view is shown only when attrsVisible is set.
        if (profile != null && profile.getStatus() != null) {
            setOnlineStatusImage();
            if (attrsVisible) {
                onlineStatusView.setVisibility(VISIBLE);
            }
        }
    }

    protected void bindPhoto() {
        Media media;
        // The first video is preferred over the primary photo.
        if (profile.hasVideos()) {
            media = (Media) profile.getVideos().get(0);
        } else {
            media = profile.getPrimaryPhoto();
        }
        // Without media the progress view shows and the badge is hidden. With media equal to the
        // last loaded one, nothing changes.
        if (media == null) {
            showProgress();
        } else {
            if (!media.equals(loadedMedia)) {
                showImage();
                loadAvatarImage(media);
            }
        }
    }
    
    
    @Override
	public void showProgress() {
    	super.showProgress();
		// The badge is hidden whenever progress shows, whatever attrsVisible is.
		hideOnlineStatus();
	}



	@Override
	public void showImage() {
		super.showImage();
		// The badge comes back with the image only when the overlay is allowed.
		if (attrsVisible) {
			showOnlineStatus();		
		}
	}

    public void setOnlineStatusVisibility(int visibility) {
        onlineStatusView.setVisibility(visibility);
    }

    public void setInfoVisibility(int visibility) {
        attrsView.setVisibility(visibility);
    }

    public void setProgressDrawable(int resId) {
        setProgressImageResource(resId);
    }

    public void setRoundAvatar(boolean round) {
        setCircular(round);
    }

    /**
     * A small avatar: its placeholders are the small ones.
     */
    public void setupSmallAvatar() {
        smallAvatar = true;
    }

    public void showPlaceholder() {
        applyEmptyPlaceholder();
    }

    public void bindMedia(Media media) {
        showPhoto(media);
    }

    public void hideOnlineStatus() {
        onlineStatusView.setVisibility(GONE);
    }

    public void showOnlineStatus() {
        onlineStatusView.setVisibility(VISIBLE);
    }

    public void setOnlineStatusImage() {
        onlineStatusView.setImageResource(app.getStatusIconProvider().getStatusIconResId(profile));
    }

    @Override
    protected boolean isEmptyUrl(String url) {
        // && binds before ||, so this is true when a bound profile has no photos and no videos, or
        // when the base class finds the URL empty.
        return profile != null && profile.getPhotoCount() == 0 && !profile.hasVideos()
                || super.isEmptyUrl(url);
    }

    @Override
    protected int getSmallEmptyResId() {
        // Without a profile the base default is used. FEMALE gets the female placeholder, and any
        // other gender gets the male one.
        if (profile == null) return super.getSmallEmptyResId();
        return profile.getGender() == Gender.FEMALE ?
                DrawableResources.UserPhotoSection_EmptyResId_Small_Female
                : DrawableResources.UserPhotoSection_EmptyResId_Small_Male;
    }

    @Override
    protected int getLargeEmptyResId() {
        // A small avatar uses the small placeholder even where a large one is asked for.
        if (smallAvatar) return getSmallEmptyResId();
        if (profile == null) return super.getLargeEmptyResId();
        return profile.getGender() == Gender.FEMALE ?
                DrawableResources.UserPhotoSection_EmptyResId_Large_Female
                : DrawableResources.UserPhotoSection_EmptyResId_Large_Male;
    }

    public void applyEmptyPlaceholder() {
        // Always the small placeholder for the profile's gender, set through the parent's
        // setImageResource.
        super.setImageResource(getSmallEmptyResId());
    }
}
