package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.profile.Profile;

/**
 * A user photo section whose height follows its width (square by default, see {@link #setRatio}).
 */
public class SquareUserPhotoSection extends UserPhotoSection {

    protected DatingApplication application;

    protected View onlineIndicator;

    private View shadowView;

    private float ratio = 1f;

    private int placeholderResId;

    private boolean onlineStatusEnabled;

    public SquareUserPhotoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutRes() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return LayoutResources.progress_image_switcher;
    }

    /**
     * The shape drawn over the corner of the photo: -1 for none.
     */
    protected int getShapeType() {
        return 0;
    }

    @Override
    protected void setup() {
        super.setup();
        application = app;
        onlineIndicator = findViewById(ViewIds.status_online);
        shadowView = findViewById(ViewIds.photo_shadow);
        View shape = findViewById(ViewIds.photo_section_triangle);
        if (shape != null) {
            shape.setVisibility(getShapeType() < 0 ? GONE : VISIBLE);
        }
        setupViews();
    }

    protected void setupViews() {
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY));
    }

    public ImageView getPhotoView() {
        return getImageView();
    }

    public void setProfile(Profile profile) {
        bindProfile(profile);
    }

    public void setMedia(Media media) {
        showPhoto(media);
    }

    protected boolean isPhotoBanned(Photo photo) {
        return photo != null && photo.isBannedPhoto();
    }

    public void setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    protected int getPlaceholderResId() {
        return placeholderResId != 0 ? placeholderResId : getLargeEmptyResId();
    }

    public void showPlaceholder(int resId) {
        setImageResource(resId);
    }

    public void showNoPhotos() {
        showPlaceholder(getPlaceholderResId());
    }

    public void applyTransparentBackground() {
        getImageView().setBackgroundResource(android.R.color.transparent);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
    }

    public void setPhotoScaleType(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
        setPlaceholderScaleType(scaleType);
    }

    public void setOnlineStatusEnabled(boolean enabled) {
        onlineStatusEnabled = enabled;
        updateOnlineStatus();
    }

    @Override
    public void updateOnlineStatus() {
        super.updateOnlineStatus();
        if (onlineIndicator != null) {
            boolean online = onlineStatusEnabled && profile != null && profile.getStatus() != null
                    && profile.getStatus().isOnline();
            onlineIndicator.setVisibility(online ? VISIBLE : GONE);
        }
    }

    public void showShadow() {
        if (shadowView != null) {
            shadowView.setVisibility(VISIBLE);
        }
    }

    public void hideShadow() {
        if (shadowView != null) {
            shadowView.setVisibility(GONE);
        }
    }

    void onPhotoLoaded() {
        showImage();
    }

    public void reset() {
        profile = null;
        media = null;
        loadedMedia = null;
        showPlaceholder(getPlaceholderResId());
    }
}
