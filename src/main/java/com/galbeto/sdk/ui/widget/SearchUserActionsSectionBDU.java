/*
 * A horizontal row of search action buttons (skip, wink, like and chat), inflated from a layout.
 * Each button shares one click listener built with a reference to this section.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

public class SearchUserActionsSectionBDU extends LinearLayout {

    public View skipButton;
    public View winkButton;
    public View likeButton;
    public View[] actionButtons;
    private View chatButton;

    private int sizeX = 50;
    private int sizeY = 50;
    private OnClickListener clickListener;
    ViewClickCallback listener;

    public SearchUserActionsSectionBDU(@NonNull Context context) {
        super(context);
        // The listener must exist before initViews, which attaches it to every button.
        this.clickListener = new SearchUserActionsBduClickListener(this);
        initViews();
    }

    public SearchUserActionsSectionBDU(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.clickListener = new SearchUserActionsBduClickListener(this);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), LayoutResources.section_search_user_actions_bdu, this);
        skipButton = findViewById(ViewIds.user_action_skip);
        winkButton = findViewById(ViewIds.user_action_wink);
        likeButton = findViewById(ViewIds.user_action_like);
        chatButton = findViewById(ViewIds.user_action_chat);
        // The array order is like, wink, chat, skip, which differs from the lookup order above.
        actionButtons = new View[]{likeButton, winkButton, chatButton, skipButton};
        skipButton.setOnClickListener(clickListener);
        winkButton.setOnClickListener(clickListener);
        // Called after setOnClickListener, which makes a view clickable, so the wink button stays
        // non-clickable even though it has a listener.
        winkButton.setClickable(false);
        likeButton.setOnClickListener(clickListener);
        chatButton.setOnClickListener(clickListener);
    }
}
