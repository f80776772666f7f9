/*
 * Toolbar that fills itself from a layout, finds a counter text view in it, and keeps that counter
 * in step with CounterEvent posts on the application's event bus. It subscribes while attached to
 * a window and unsubscribes on detach. Each event updates the counter's text, its visibility, and
 * its show or hide animation.
 */
package com.galbeto.sdk.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.CounterEvent;
import com.galbeto.sdk.util.Logger;

public class DefaultToolbar extends Toolbar {

    private final int maxCount = 99;

    private DatingApplication application;

    protected TextView counterView;

    public DefaultToolbar(Context context) {
        super(context);
        initView();
    }

    public DefaultToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DefaultToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), LayoutResources.toolbar_default_view, this);
        // Clears the toolbar's default start and end insets so the inflated layout reaches both
        // edges.
        setContentInsetsAbsolute(0, 0);

        counterView = (TextView) findViewById(ViewIds.activity_counter);

        application = (DatingApplication) getContext().getApplicationContext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first keeps a re-attached toolbar from being registered twice.
        application.getEventBus().unregister(this);
        application.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        application.getEventBus().unregister(this);
    }

    /**
     * Final, so subclasses change behaviour through formatCount or updateCounter instead.
     */
    public final void onEvent(CounterEvent event) {
        updateCounter(event.getCount());
    }

    protected String formatCount(int count){
        // Counts above 99 are capped: 150 gives "99+", while 99 gives "99".
        return  count > maxCount ? maxCount + "+" : String.valueOf(count);
    }

    protected void updateCounter(int count) {
        if (counterView == null) {
            return;
        }

        counterView.setText(formatCount(count));
        // At zero the counter is hidden but keeps its layout space, and the hide animation runs
        // instead of the show one.
        counterView.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);

        if (count != 0) {
            if(counterView == null){
                Logger.logException(application, new Exception("try to animate null counter view"));
            }
            application.getAnimationManager().showCounter(counterView);
        } else {
            application.getAnimationManager().hideCounter(counterView);
        }
    }
}
