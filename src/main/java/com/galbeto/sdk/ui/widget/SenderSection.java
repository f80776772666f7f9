package com.galbeto.sdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.PurchaseEvent;
import com.galbeto.sdk.listeners.AbstractLoadListener;
import com.galbeto.sdk.manager.StickersManager;
import com.galbeto.sdk.ui.widget.emojismile.EmojiEditText;
import com.galbeto.sdk.ui.widget.emojismile.EmojiViewPager;

/**
 * The message input of a chat: text field, send button, smiles/stickers panel shown in place of the keyboard,
 * and the attachment button.
 */
public class SenderSection extends LinearLayout {

    public interface SendListener {
        void onSendMessage(String message);
    }

    public interface SenderListener {
        void onPhotoClick();

        void onVideoClick();

        void onStickerClick(String stickerId);
    }

    private static final int SMILE_ROWS = 3;
    private static final int SMILE_COLUMNS = 7;

    protected Activity activity;

    EmojiEditText messageInput;

    ImageView smileButton;

    protected View sendButton;

    protected View photoButton;

    PopupWindow smilesPopup;

    View smilesPopupView;

    View smilesPanel;

    GridView stickersGrid;

    boolean smilesShown;

    boolean smilesPinned;

    boolean showSmilesPending;

    int keyboardHeight;

    int lastKeyboardHeight;

    SendListener sendListener;

    protected SenderListener senderListener;

    private AbstractLoadListener chatModel;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new SenderSectionLayoutListener(this);

    public SenderSection(Context context) {
        super(context);
        init();
    }

    public SenderSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SenderSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Context context = getContext();
        // inflated views may get a theme wrapper around their activity
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        activity = (Activity) context;
        inflate(getContext(), getLayoutId(), this);
        setupViews();
    }

    protected int getLayoutId() {
        return LayoutResources.section_sender_simple;
    }

    protected void setupViews() {
        messageInput = (EmojiEditText) findViewById(ViewIds.sender_edit_text);
        messageInput.setOnEditorActionListener(new SenderSectionEditorActionListener(this));
        messageInput.setBackKeyListener(new SenderSectionEmojiListener(this));
        messageInput.setOnClickListener(new SenderSectionRefreshClickListener(this));

        sendButton = findViewById(ViewIds.sender_send_message_button);
        sendButton.setOnClickListener(new SenderSectionSendClickListener(this));

        smileButton = (ImageView) findViewById(ViewIds.sender_smiles_button);
        smileButton.setOnClickListener(new SenderSectionHideClickListener(this));

        photoButton = findViewById(ViewIds.sender_photos_button);
        if (photoButton != null) {
            photoButton.setOnClickListener(new SenderSectionJumpClickListener(this));
        }

        setupSmilesPanel();
    }

    private void setupSmilesPanel() {
        smilesPanel = inflate(getContext(), LayoutResources.section_smiles_stickers_pager, null);
        ViewGroup pagerHolder = (ViewGroup) smilesPanel.findViewById(ViewIds.smile_pager_holder);
        pagerHolder.addView(new EmojiViewPager(activity, messageInput, SMILE_ROWS, SMILE_COLUMNS));

        stickersGrid = (GridView) inflate(getContext(), LayoutResources.view_stickers_grid, null);
        stickersGrid.setNumColumns(getResources().getInteger(IntegerRes.Communications_Stickers_Grid_Columns));
        StickersManager stickersManager = ((DatingApplication) activity.getApplication()).getStickersManager();
        stickersGrid.setAdapter(new SenderSectionStickersAdapter(getContext(), stickersManager));
        stickersManager.fetchStickers();
        stickersGrid.setOnItemClickListener(new SenderSectionStickerClickListener(this));
        stickersGrid.setVisibility(GONE);
        ((ViewGroup) smilesPanel).addView(stickersGrid);

        smilesPopupView = smilesPanel;
        int height = getResources().getDimensionPixelSize(DimenResIds.Sender_Section_SmileWindow_Height);
        smilesPopup = new PopupWindow(smilesPopupView, ViewGroup.LayoutParams.MATCH_PARENT, height, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getRootView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        ((DatingApplication) activity.getApplication()).getEventBus().register(this);
    }

    // the stickers are downloaded (StickersManager's event)
    public void onEventMainThread(PurchaseEvent event) {
        ((BaseAdapter) stickersGrid.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        ((DatingApplication) activity.getApplication()).getEventBus().unregister(this);
        smilesPopup.dismiss();
        super.onDetachedFromWindow();
    }

    public void setChatModel(AbstractLoadListener chatModel) {
        this.chatModel = chatModel;
        sendListener = new SendListener() {
            @Override
            public void onSendMessage(String message) {
                SenderSection.this.chatModel.onFailure(message);
            }
        };
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setSenderListener(SenderListener senderListener) {
        this.senderListener = senderListener;
    }

    final int getKeyboardHeight() {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getRootView().getHeight();
        int height = screenHeight - visible.bottom;
        // a few pixels below the visible frame belong to the navigation bar, not to a keyboard
        return height > screenHeight / 5 ? height : 0;
    }

    void onKeyboardHidden() {
        if (!smilesShown) {
            smileButton.setImageResource(DrawableResources.button_chatroom_smile);
        }
    }

    void showKeyboard() {
        messageInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
    }

    void showSmiles(boolean pinned) {
        smilesPinned = pinned;
        if (keyboardHeight <= 0 && !pinned) {
            // the panel takes the place of the keyboard: open the keyboard first, the layout listener shows it
            showSmilesPending = true;
            showKeyboard();
            return;
        }
        if (getWindowToken() != null) {
            smilesPopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        }
        smilesShown = true;
        smileButton.setImageResource(DrawableResources.button_chatroom_keyboard);
    }

    void hideSmiles() {
        smilesPinned = false;
        showSmilesPending = false;
        if (smilesShown) {
            smilesPopup.dismiss();
            smilesShown = false;
        }
        smileButton.setImageResource(DrawableResources.button_chatroom_smile);
    }

    void toggleSmiles() {
        if (smilesShown) {
            hideSmiles();
            showKeyboard();
        } else {
            showSmiles(false);
        }
    }

    void openAttachments() {
        hideSmiles();
        if (senderListener != null) {
            senderListener.onPhotoClick();
        }
    }

    final void onStickerClick(String stickerId) {
        hideSmiles();
        if (senderListener != null) {
            senderListener.onStickerClick(stickerId);
        }
    }

    public void setStickersVisible(boolean visible) {
        stickersGrid.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPhotoVisible(boolean visible) {
        if (photoButton != null) {
            photoButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Puts text (a mention of a room member) into the input at the cursor.
     */
    public void showError(String text) {
        int start = Math.max(messageInput.getSelectionStart(), 0);
        messageInput.getText().insert(start, text);
        messageInput.requestFocus();
    }

    public void clearText() {
        messageInput.setText("");
    }

    public void clearInput() {
        messageInput.setText("");
        hideSmiles();
    }

    public void hideInputPanels() {
        hideSmiles();
        hideKeyboard();
    }

    public void pause() {
        hideInputPanels();
    }
}
