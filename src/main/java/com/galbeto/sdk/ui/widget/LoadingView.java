/*
 * Shows a progress indicator with optional text and toggles it through setLoading. init inflates
 * section_loading_view into this layout. findViews runs from onFinishInflate, looks up the
 * progress and text views, and hides the text when the boolean resource LoadingView_WithText is
 * false. The loading flag follows the visibility set by show and hide.
 */
package com.galbeto.sdk.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

public class LoadingView extends LinearLayout {

    protected View progressView;
    protected TextView textView;
    protected boolean loading;

    @SuppressLint("NewApi")
    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context) {
        super(context);
        init();
    }

    protected void init() {
        inflate(getContext(), LayoutResources.section_loading_view, this);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            show();
        } else {
            hide();
        }
    }

    protected void findViews() {
        progressView = findViewById(ViewIds.loading_progress);
        textView = (TextView) findViewById(ViewIds.loading_text);
        if (!getResources().getBoolean(BoolRes.LoadingView_WithText)) {
            hideText();
        }
    }

    protected void show() {
        // show changes visibility only when not already loading.
        if (!loading) {
            setVisibility(VISIBLE);
            loading = true;
        }
    }

    protected void hide() {
        // INVISIBLE keeps the view's space in the layout, and hide runs even when already hidden.
        setVisibility(INVISIBLE);
        loading = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are looked up here, once this view's XML inflation has finished.
        findViews();
    }

    public boolean isLoading() {
        return loading;
    }

    public void hideText() {
        // GONE removes the text from layout, so the indicator takes its space.
        textView.setVisibility(GONE);
    }
}
