/*
 * Shows a three-position seek bar for choosing a SafeMode. Progress values 0, 50 and 100 map to
 * the enum's ordinals, and the matching child of the values row and a description text follow the
 * bar. applyPendingMode turns the bar's position into a mode. It saves the mode through the
 * profile manager, or it starts a payment first when FULL needs one. The view is registered on the
 * app event bus only while attached, and a MapEvent then applies and saves any mode still held in
 * pendingMode.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.MapEvent;
import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.SafeMode;

public class SafeModeLayout extends RelativeLayout {

    private SeekBar seekBar;
    private ViewGroup valuesRoot;
    private TextView descriptionView;

    private SafeMode currentMode;
    /**
     * Mode chosen by applyPendingMode. It is package-private, and onEvent reads it, applies it and
     * clears it.
     */
    SafeMode pendingMode;
    private final int maxProgress = 100;
    /**
     * With maxProgress 100 this is 50, so ordinals 0, 1 and 2 sit at progress 0, 50 and 100.
     */
    private final int modeStep = maxProgress / 2;

    private View.OnTouchListener touchListener = new SafeModeTouchListener(this);
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SafeModeSeekBarListener(this);

    protected DatingApplication app;

    public SafeModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (DatingApplication) context.getApplicationContext();
        // The layout must be inflated before initViews, which looks up its child views.
        inflate(getContext(), LayoutResources.section_safe_mode, this);
        initViews();
    }

    protected void initViews() {
        seekBar = (SeekBar) findViewById(ViewIds.safe_mode_seek_bar);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        seekBar.setMax(maxProgress);
        seekBar.setOnTouchListener(touchListener);

        valuesRoot = (ViewGroup) findViewById(ViewIds.safe_mode_values_root);
        descriptionView = (TextView) findViewById(ViewIds.safe_mode_desc);
        // At this point the progress is still 0, so the first render shows SafeMode.values()[0].
        updateViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so MapEvents reach
        // only an attached view.
        app.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getEventBus().unregister(this);
    }

    /**
     * A null mode is ignored, leaving the bar and currentMode unchanged.
     */
    public void setMode(SafeMode mode) {
        if (mode != null) {
            currentMode = mode;
            int modeOrdinal = currentMode.ordinal();
            // For example, ordinal 2 gives progress 100.
            int progress = modeOrdinal * modeStep;
            seekBar.setProgress(progress);
            updateViews();
        }
    }

    /**
     * Reads the target mode from the bar, then snaps the bar back to currentMode. If payment is
     * needed, the bar keeps showing the old mode. Otherwise it moves to the new mode and saves it.
     * pendingMode is set in both branches, so a later MapEvent applies and saves it again.
     */
    final void applyPendingMode() {
        SafeMode mode = getModeFromProgress();
        setMode(currentMode);
        pendingMode = mode;
        if (isPaymentRequired(mode)) {
            app.getPaymentManager().startPaymentForZone(PaymentZone.SAFE_MODE);
        } else {
            seekBar.setProgress(mode.ordinal() * modeStep);
            saveMode(mode);
        }
    }

    protected boolean isPaymentRequired(SafeMode mode) {
        // Only FULL can require payment, and then only when the payment manager says the SAFE_MODE
        // zone needs it.
        return mode == SafeMode.FULL && app.getPaymentManager().isPaymentRequired(PaymentZone.SAFE_MODE);
    }

    final void updateViews() {
        SafeMode mode = getModeFromProgress();
        for (int i = 0; i < valuesRoot.getChildCount(); i++) {
            // Child i is selected when i equals the mode's ordinal, so the children must be in the
            // enum's order.
            valuesRoot.getChildAt(i).setSelected(i == mode.ordinal());
        }
        descriptionView.setText(getDescriptionResId(mode));
    }

    private int getDescriptionResId(SafeMode mode) {
        // Stays 0 for a mode that matches none of the cases.
        int descriptionResId = 0;
        switch (mode) {
            case OFF:
                descriptionResId = StringIds.safe_mode_off_description;
                break;
            case BASIC:
                descriptionResId = StringIds.safe_mode_basic_description;
                break;
            case FULL:
                descriptionResId = StringIds.safe_mode_full_description;
                break;
        }
        return descriptionResId;
    }

    private SafeMode getModeFromProgress() {
        // Divides by the step and rounds to the nearest position. Progress 74 gives 1.48, which
        // rounds to index 1. Progress 75 gives 1.5, which rounds to index 2.
        float progress = (float) seekBar.getProgress() / modeStep;
        return SafeMode.values()[Math.round(progress)];
    }

    public void saveMode(SafeMode mode) {
        app.getProfileManager().saveSafeMode(mode);
    }

    /**
     * Called through the event bus. It does nothing unless a pending mode is waiting.
     */
    public void onEvent(MapEvent event) {
        if (pendingMode != null) {
            setMode(pendingMode);
            saveMode(pendingMode);
            pendingMode = null;
        }
    }
}
