/*
 * Activity row variant with a different layout that has vertical connector lines above and below
 * the item. After the normal bind it hides the top line on the first row and the bottom line on
 * the row where pos equals position minus one. Its comparisons treat the position field as the
 * number of rows, and middle rows show both lines.
 */
package com.galbeto.sdk.ui.widget.activity;

import android.content.Context;
import android.view.View;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.NotificationData;

public class ActivityListItemLines extends ActivityListItem {

    private View topLine;
    private View bottomLine;

    public ActivityListItemLines(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.list_item_activities_lines;
    }

    @Override
    protected void initViews() {
        // super.initViews has already inflated list_item_activities_lines through the overridden
        // getLayoutResId, so the line views can be found now.
        super.initViews();
        topLine = findViewById(ViewIds.vertical_line_top);
        bottomLine = findViewById(ViewIds.vertical_line_bottom);
    }

    @Override
    public void bind(NotificationData data, int pos) {
        super.bind(data, pos);
        if (pos == 0) {
            topLine.setVisibility(View.INVISIBLE);
            // With a single row (position 1) the first row is also the last, so both lines are
            // hidden. With pos 0 and position 3, only the top line is hidden.
            if (position == 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            }
        } else if (pos == position - 1) {
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }
}
