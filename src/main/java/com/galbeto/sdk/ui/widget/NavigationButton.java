/*
 * Builds a navigation item from an icon, a label and a count badge. The attribute constructors
 * read the styled attributes (icon, label, count visibility, an optional layout, text color, label
 * visibility), then inflate the layout from getLayoutResId and fetch the ResourceManager from the
 * application. findViews runs from onFinishInflate or from the public init method; it looks up the
 * three child views and applies the icon, label, color and visibility. updateVisibility works out
 * each child's visibility from iconRes, count, countVisible and labelVisible.
 */
package com.galbeto.sdk.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.R;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.ResourceManager;

public class NavigationButton extends RelativeLayout {

    protected String label;
    protected int iconRes;
    /**
     * Shows the count badge by default; it appears only when count is also nonzero.
     */
    protected boolean countVisible = true;
    private boolean labelVisible = true;

    protected ImageView iconView;
    protected TextView labelView;
    protected TextView countView;

    /**
     * The badge is hidden while this is 0.
     */
    protected int count;
    protected ResourceManager resourceManager;
    private int textColorRes;
    private int layoutId;

    public NavigationButton(Context context) {
        super(context);
        // Without attributes, iconRes stays 0, label null and layoutId 0, so the default layout is
        // used with no icon.
        inflateLayout(context);
        initResourceManager();
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        inflateLayout(context);
        initResourceManager();
    }

    @SuppressLint("NewApi")
    public NavigationButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
        inflateLayout(context);
        initResourceManager();
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationButton);
        try {
            // -1 marks no image; findViews and updateVisibility treat any value that is not
            // positive as no icon.
            iconRes = typedArray.getResourceId(R.styleable.NavigationButton_image, -1);
            label = typedArray.getString(R.styleable.NavigationButton_label);
            countVisible = typedArray.getBoolean(R.styleable.NavigationButton_countVisible, true);
            // 0 means no custom layout, and getLayoutResId then falls back to button_navigation.
            layoutId = typedArray.getResourceId(R.styleable.NavigationButton_layoutId, 0);
            textColorRes = typedArray.getResourceId(R.styleable.NavigationButton_textColor, 0);
            labelVisible = typedArray.getBoolean(R.styleable.NavigationButton_labelVisible, true);
        } finally {
            typedArray.recycle();
        }
    }

    private void inflateLayout(Context context) {
        inflate(context, getLayoutResId(), this);
    }

    protected int getLayoutResId() {
        // For example, layoutId 0 inflates button_navigation, while a set attribute inflates that
        // layout instead.
        return layoutId != 0 ? layoutId : LayoutResources.button_navigation;
    }

    protected void initResourceManager() {
        // Skipped in the layout editor, where the application is not a DatingApplication.
        if (!isInEditMode()) {
            resourceManager = ((DatingApplication) getContext().getApplicationContext()).getResourceManager();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    public void init() {
        // Lets code that builds a button apply the lookups that onFinishInflate would otherwise
        // perform.
        findViews();
    }

    protected void findViews() {
        // In the layout editor nothing is looked up, so all three view fields stay null.
        if (!isInEditMode()) {
            iconView = (ImageView) findViewById(ViewIds.navigation_button_image);
            labelView = (TextView) findViewById(ViewIds.navigation_button_label);
            countView = (TextView) findViewById(ViewIds.navigation_button_count);
            if (iconRes > 0) {
                iconView.setImageResource(iconRes);
            }

            setLabel(label);
            updateVisibility();

            // The color is applied only when a textColor attribute was given.
            if (textColorRes != 0) {
                int color = getResources().getColor(textColorRes);
                labelView.setTextColor(color);
            }
        }
    }

    protected void setLabel(String label) {
        // Null-checked because the label view is set only by findViews.
        if (labelView != null) {
            labelView.setText(label);
        }
    }

    protected void updateVisibility() {
        if (iconView != null) {
            iconView.setVisibility(iconRes > 0 ? VISIBLE : GONE);
        }

        if (countView != null) {
            // For example, count 3 with countVisible true shows the badge, and count 0 hides it.
            if (count == 0 || !countVisible) {
                countView.setVisibility(GONE);
            } else {
                countView.setVisibility(VISIBLE);
            }
        }
        // labelVisible true never forces the label visible; it leaves the layout's setting.
        if (labelView != null && !labelVisible) {
            hideLabel();
        }
    }

    public void hideLabel() {
        labelView.setVisibility(GONE);
    }

}
