/*
 * A frame holding profile, like and skip buttons, inflated from a layout in the constructor. Each
 * attach to a window looks up the buttons and sets their click listeners. NavigationButton
 * children are also initialised then. show and hide toggle the whole bar between visible and gone.
 */
package com.galbeto.sdk.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.NavigationButton;

public class LikeOrNotActions extends FrameLayout {

    public LikeOrNotActions(Context context, AttributeSet attributes) {
        super(context, attributes);
        // Field initializers run before this line, after super, so the listeners and app already
        // exist when the layout is inflated.
        inflate(context, LayoutResources.widget_like_or_not_actions, this);
    }

    private View profileButton;
    private View likeButton;
    private View skipButton;

    /**
     * Protected and assigned at construction, so subclasses can replace them before bindButtons
     * runs on attach.
     */
    protected View.OnClickListener profileListener = new ProfileOkClickListener(this);
    protected View.OnClickListener likeListener = new LikeButtonClickListener(this);
    protected View.OnClickListener skipListener = new SkipButtonClickListener(this);

    /**
     * getContext works here because the superclass constructor has already stored the context.
     */
    DatingApplication app = (DatingApplication) getContext().getApplicationContext();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The buttons are bound on attach rather than in the constructor, so listeners are set
        // again on every reattach.
        bindButtons();
    }

    protected void bindButtons() {
        profileButton = findViewById(ViewIds.like_or_not_button_profile);
        profileButton.setOnClickListener(profileListener);

        likeButton = findViewById(ViewIds.like_or_not_button_like);
        likeButton.setOnClickListener(likeListener);

        skipButton = findViewById(ViewIds.like_or_not_button_skip);
        skipButton.setOnClickListener(skipListener);

        // Only the profile button's type is checked, and the like and skip buttons are cast on the
        // same assumption.
        if(profileButton instanceof NavigationButton) {
            ((NavigationButton) profileButton).init();
            ((NavigationButton) likeButton).init();
            ((NavigationButton) skipButton).init();
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE also frees the layout space, unlike INVISIBLE.
        setVisibility(View.GONE);
    }

}
