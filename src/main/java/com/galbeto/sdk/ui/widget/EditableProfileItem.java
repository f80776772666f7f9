/*
 * Inflates a row of title, value and optional icon into this LinearLayout and exposes a setter for
 * each. Subclasses can swap the layout by overriding getLayoutId, but the layout must contain the
 * title and value views, because initViews runs from the constructor and looks them up at once.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

public class EditableProfileItem extends LinearLayout {

    protected TextView titleView;
    protected TextView valueView;

    private ImageView imageView;

    private String pendingValue;

    public EditableProfileItem(Context context) {
        this(context, null);
    }

    public EditableProfileItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        // inflate attaches the layout's views as children of this view, so the lookups below
        // search them.
        inflate(getContext(), getLayoutId(), this);

        titleView = (TextView) findViewById(ViewIds.profile_item_title);
        valueView = (TextView) findViewById(ViewIds.profile_item_value);
        // A layout may lack the image view, which is why setIconResource checks for null.
        imageView = (ImageView) findViewById(ViewIds.profile_item_image);
        // pendingValue is copied only here, so it reaches valueView only if set before initViews
        // runs; setValue writes to the view directly.
        valueView.setText(pendingValue);
    }

    protected int getLayoutId() {
        return LayoutResources.item_list_profile_property;
    }

    public void setIconResource(int resourceId) {
        if (imageView != null) imageView.setImageResource(resourceId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setPendingValue(String pendingValue) {
        this.pendingValue = pendingValue;
    }
}
