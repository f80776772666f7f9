/*
 * Caches the icon, title and counter views of one side menu row so the adapter can rebind them
 * without looking them up again.
 */
package com.galbeto.sdk.module.firstscreenaction.menu;

import android.widget.ImageView;
import android.widget.TextView;

class SideMenuViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView counter;
    final SideMenuAdapter adapter;

    SideMenuViewHolder(SideMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
