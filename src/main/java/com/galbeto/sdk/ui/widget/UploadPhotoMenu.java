package com.galbeto.sdk.ui.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

/**
 * A floating "add photo" button that unfolds the ways to add one (camera, gallery, Facebook, Instagram).
 */
public class UploadPhotoMenu extends FrameLayout {

    static final Interpolator showInterpolator = new OvershootInterpolator();
    static final Interpolator showFadeInterpolator = new DecelerateInterpolator(3f);
    static final Interpolator hideInterpolator = new DecelerateInterpolator();

    private static final long ANIMATION_DURATION = 300;

    private static final int[] ACTION_IDS = {ViewIds.btnCamera, ViewIds.btnGallery, ViewIds.btnFacebook, ViewIds.btnInstagram};

    DatingApplication application;

    View menuContainer;

    AnimatorSet showAnimatorSet = new AnimatorSet().setDuration(ANIMATION_DURATION);

    AnimatorSet hideAnimatorSet = new AnimatorSet().setDuration(ANIMATION_DURATION);

    private View addButton;

    private final UploadPhotoMenuLayoutParams[] actionAnimations = new UploadPhotoMenuLayoutParams[ACTION_IDS.length];

    private boolean opened;

    public UploadPhotoMenu(Context context) {
        super(context);
        init();
    }

    public UploadPhotoMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        application = (DatingApplication) getContext().getApplicationContext();
        inflate(getContext(), LayoutResources.section_fab_upload_photo, this);
        menuContainer = findViewById(ViewIds.upload_photo_menu);
        menuContainer.setVisibility(INVISIBLE);

        View.OnClickListener clickListener = new UploadPhotoMenuClickListener(this);
        addButton = findViewById(ViewIds.btnAdd);
        addButton.setOnClickListener(clickListener);
        for (int i = 0; i < ACTION_IDS.length; i++) {
            View action = findViewById(ACTION_IDS[i]);
            action.setOnClickListener(clickListener);
            ViewGroup.LayoutParams params = action.getLayoutParams();
            actionAnimations[i] = new UploadPhotoMenuLayoutParams(this, params);
            actionAnimations[i].attachTo(action);
        }
        showAnimatorSet.addListener(new UploadPhotoMenuAnimatorListener(this, true));
        hideAnimatorSet.addListener(new UploadPhotoMenuAnimatorListener(this, false));

        // a tap beside the open menu closes it
        setOnClickListener(new UploadPhotoMenuToggleClickListener(this));
        setClickable(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] addLocation = new int[2];
        addButton.getLocationInWindow(addLocation);
        for (int i = 0; i < ACTION_IDS.length; i++) {
            View action = findViewById(ACTION_IDS[i]);
            int[] location = new int[2];
            action.getLocationInWindow(location);
            // the actions come out of the add button
            float collapsed = addLocation[1] - (location[1] - action.getTranslationY());
            actionAnimations[i].showAnimator.setFloatValues(collapsed, 0f);
            actionAnimations[i].hideAnimator.setFloatValues(0f, collapsed);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle() {
        if (opened) {
            close();
        } else {
            open();
        }
    }

    public void open() {
        if (!opened) {
            opened = true;
            setClickable(true);
            hideAnimatorSet.cancel();
            showAnimatorSet.start();
        }
    }

    public void close() {
        if (opened) {
            opened = false;
            setClickable(false);
            showAnimatorSet.cancel();
            hideAnimatorSet.start();
        }
    }
}
