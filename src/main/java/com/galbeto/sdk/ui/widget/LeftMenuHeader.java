/*
 * Builds the side-menu header that shows the current user's photo, "login, age" and, when the
 * layout has it, "city, country". init inflates the layout, finds the views and binds the current
 * profile if one exists. onAttachedToWindow registers on the event bus and attaches one shared
 * click listener to the root, name and photo views; onDetachedFromWindow unregisters. A
 * SearchStartedEvent rebinds the header from the user manager's current profile.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.SearchStartedEvent;

import tn.network.core.models.data.profile.Profile;

public class LeftMenuHeader extends FrameLayout {

    private UserPhotoSection photoSection;
    private TextView nameView;
    private TextView locationView;

    protected DatingApplication app;
    private View headerRoot;
    /**
     * One listener instance, built with this header, serves all three clickable views.
     */
    private View.OnClickListener clickListener = new LeftMenuHeaderClickListener(this);

    public LeftMenuHeader(Context context) {
        super(context);
        init();
    }

    public LeftMenuHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LeftMenuHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Subclasses can supply another layout, but it must still contain the ids looked up in init.
     */
    protected int getLayoutResId() {
        return LayoutResources.left_menu_header;
    }

    protected void init() {
        inflate(getContext(), getLayoutResId(), this);
        app = (DatingApplication) getContext().getApplicationContext();
        photoSection = (UserPhotoSection) findViewById(ViewIds.side_menu_header_user_photo);
        headerRoot = findViewById(ViewIds.header_root);
        nameView = (TextView) findViewById(ViewIds.side_menu_header_name);
        // The location view is optional in the layout; bindProfile checks it for null.
        locationView = (TextView) findViewById(ViewIds.side_menu_header_location);

        Profile profile = app.getUserManager().getCurrentUser();
        // With no current user at inflation time, the text views keep what the layout sets.
        if (profile != null) {
            bindProfile(profile);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration is repeated on every attach and undone on every detach, so the header
        // receives bus events only while it is attached.
        app.getEventBus().register(this);

        headerRoot.setOnClickListener(clickListener);
        nameView.setOnClickListener(clickListener);
        photoSection.setOnClickListener(clickListener);
    }

    private void bindProfile(Profile profile) {
        // For example, login "user1" and age 29 give "user1, 29"; %d requires an integral age.
        nameView.setText(String.format("%s, %d", profile.getLogin(), profile.getAge()));
        photoSection.bindProfile(profile);
        if (locationView != null) {
            // For example, city "Paris" and country "France" give "Paris, France".
            locationView.setText(String.format("%s, %s", profile.getGeo().getCity(), profile.getGeo().getCountry()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getEventBus().unregister(this);
    }

    public void onEvent(SearchStartedEvent event) {
        bindProfile(app.getUserManager().getCurrentUser());
    }
}
