/*
 * Looks up a side menu row's icon, title and counter views once, when the holder is created, and
 * marks the row clickable.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;

class SideMenuItemHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter reads these public fields directly when binding a menu row.
     */
    public ImageView icon;
    public TextView title;
    public TextView counter;

    public SideMenuItemHolder(View itemView) {
        super(itemView);
        itemView.setClickable(true);
        icon = (ImageView) itemView.findViewById(ViewIds.menu_item_icon_left);
        title = (TextView) itemView.findViewById(ViewIds.menu_item_title);
        counter = (TextView) itemView.findViewById(ViewIds.menu_item_counter);
    }

}
