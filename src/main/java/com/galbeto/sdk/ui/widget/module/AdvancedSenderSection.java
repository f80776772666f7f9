/*
 * SenderSection variant whose layout adds a video button. The overridden setupViews runs the
 * parent's setup, finds the button and routes its clicks through AdvancedSenderClickListener to
 * the inherited senderListener. It then shows or hides the button based on a resource flag and the
 * current user's permission.
 */
package com.galbeto.sdk.ui.widget.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.SenderSection;

public class AdvancedSenderSection extends SenderSection {

    private DatingApplication app;

    private View videoButton;

    public AdvancedSenderSection(Context context) {
        super(context);
    }

    public AdvancedSenderSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedSenderSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.section_sender_video;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Reaches the application through the inherited activity field.
        app = (DatingApplication) activity.getApplication();
        videoButton = findViewById(ViewIds.sender_video_button);
        videoButton.setOnClickListener(new AdvancedSenderClickListener(this));
        // With the feature flag off, the button keeps the visibility set in the layout. Only with
        // the flag on does the current user's send-video permission decide.
        boolean videoFeatureEnabled = getContext().getResources().getBoolean(BoolRes.video_send_feature_is_enabled);
        if (videoFeatureEnabled) {
            setVideoVisible(app.getUserManager().getCurrentUser().isSendVideoAvailable());
        }
    }

    /**
     * Final and package-visible so the listener in this package can call it. With no sender
     * listener set, the click is dropped.
     */
    final void onVideoButtonClick() {
        if (senderListener != null) {
            senderListener.onVideoClick();
        }
    }

    public void setVideoVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        int visibility = visible
        ? VISIBLE
        : GONE;
        videoButton.setVisibility(visibility);
    }
}
