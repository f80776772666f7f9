/*
 * Bottom-sheet panel for picking and sending media in a chat. init inflates the menu layout, finds
 * the recent media list and the upload button, reads the max and default heights from dimensions,
 * and wires the list's selection and the button's clicks to helper callbacks that receive this
 * menu. show sets the visible flag, makes the view VISIBLE and refreshes the list. hide resets the
 * height to the default, marks the view GONE and calls onNoMedia on the list. setHeight reuses one
 * LayoutParams object that this view keeps.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.ProfileListener;

import tn.network.core.models.data.profile.Profile;

public class ChatBottomSheetUploadMediaMenu extends LinearLayout implements ProfileListener
{
    float maxHeight;
    float defaultHeight;

    private LinearLayout.LayoutParams layoutParams;

    protected DatingApplication app;

    private boolean visible;

    /**
     * Stays null until setListener is called.
     */
    MediaSentCallback listener;

    @Override
    public void onProfileLoaded(Profile profile)
    {
        this.profile = profile;
    }

    public ChatBottomSheetUploadMediaMenu(@NonNull Context context)
    {
        super(context);

        init();
    }

    public ChatBottomSheetUploadMediaMenu(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    private void init()
    {
        inflate(getContext(), LayoutResources.section_send_media_menu, this);

        app = (DatingApplication) getContext().getApplicationContext();

        recentMediaList = (RecentMediaList) findViewById(ViewIds.recent_media_list);
        uploadButton = (FloatingActionButton) findViewById(ViewIds.upload_media_button);

        maxHeight = app.getResources().getDimensionPixelSize(DimenResIds.SenderSection_BDU_Scroll_MaxHeight);

        defaultHeight = app.getResources().getDimensionPixelSize(DimenResIds.SenderSection_BDU_Scroll_DefaultHeight);

        // Width fills the parent and height starts at defaultHeight; setHeight later changes only
        // this object's height and reapplies it.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) defaultHeight);

        recentMediaList.setSelectionListener(new MenuSheetCallback(this));

        uploadButton.setOnClickListener(new SendMediaClickListener(this));
    }

    private final int minHeight = 150;

    RecentMediaList recentMediaList;
    FloatingActionButton uploadButton;

    Profile profile;

    public void setListener(MediaSentCallback listener)
    {
        this.listener = listener;
    }

    public void show()
    {
        visible = true;
        setVisibility(VISIBLE);

        recentMediaList.refresh();
    }

    @Override
    public boolean isShown()
    {
        return visible;
    }

    public void hide()
    {
        setHeight((int) defaultHeight);

        visible = false;
        setVisibility(GONE);

        recentMediaList.onNoMedia();
    }

    void setHeight(int value)
    {
        layoutParams.height = value;
        setLayoutParams(layoutParams);
    }
}
