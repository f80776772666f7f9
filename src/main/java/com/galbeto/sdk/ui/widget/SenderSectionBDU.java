package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.communication.ChatBottomSheetUploadMediaMenu;

/**
 * The sender section of the BDU design: a row of buttons under the input (photo, video, smiles, recent media)
 * and a bottom sheet with the recent photos and videos to send.
 */
public class SenderSectionBDU extends SenderSection {

    ChatBottomSheetUploadMediaMenu bottomPanel;

    private View[] bottomButtons;

    public SenderSectionBDU(Context context) {
        super(context);
    }

    public SenderSectionBDU(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SenderSectionBDU(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.section_sender_bdu;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        DatingApplication app = (DatingApplication) activity.getApplication();

        bottomPanel = (ChatBottomSheetUploadMediaMenu) findViewById(ViewIds.media_upload_section);
        bottomPanel.setListener(new SenderSectionBduCommunicationListener(this));

        View videoButton = findViewById(ViewIds.sender_video_button);
        View galleryButton = findViewById(ViewIds.sender_gallery_button);
        photoButton.setOnClickListener(new SenderSectionBduOneClickListener(this));
        videoButton.setOnClickListener(new SenderSectionBduTwoClickListener(this));
        smileButton.setOnClickListener(new SenderSectionBduThreeClickListener(this));
        galleryButton.setOnClickListener(new SenderSectionBduFourClickListener(this));
        messageInput.setOnClickListener(new SenderSectionBduFocusClickListener(this));
        messageInput.setBackKeyListener(new SenderSectionBduEmojiListener(this, smileButton));
        bottomButtons = new View[]{photoButton, videoButton, smileButton, galleryButton};

        app.getPhotoUploadManager().setListener(new SenderSectionBduManagerCallback(this));
        app.getVideoUploadManager().setListener(new SenderSectionBduManagerListener(this));
    }

    /**
     * Marks the button that opened a panel; the panel takes the room of the keyboard.
     */
    final void setFullScreenAndHideBottomButtons(View selected) {
        for (View button : bottomButtons) {
            button.setSelected(button == selected);
        }
    }

    final void showPhotoPicker() {
        hideSmiles();
        if (senderListener != null) {
            senderListener.onPhotoClick();
        }
    }

    final void showVideoPicker() {
        hideSmiles();
        bottomPanel.hide();
        if (senderListener != null) {
            senderListener.onVideoClick();
        }
    }

    @Override
    void openAttachments() {
        hideSmiles();
        hideKeyboard();
        if (bottomPanel.isShown()) {
            bottomPanel.hide();
        } else {
            bottomPanel.show();
        }
    }

    final void updateState() {
        for (View button : bottomButtons) {
            button.setSelected(false);
        }
        if (bottomPanel.isShown()) {
            bottomPanel.hide();
        }
        hideSmiles();
    }

    @Override
    public void hideInputPanels() {
        super.hideInputPanels();
        bottomPanel.hide();
    }
}
