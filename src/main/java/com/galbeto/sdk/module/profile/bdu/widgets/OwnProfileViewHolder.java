package com.galbeto.sdk.module.profile.bdu.widgets;

import android.view.View;

import com.galbeto.sdk.ui.widget.communication.RecentMediaViewHolder;

class OwnProfileViewHolder extends RecentMediaViewHolder {

    final OwnProfileAdapter owner;

    OwnProfileViewHolder(OwnProfileAdapter adapter, View itemView) {
        super(adapter, itemView);
        owner = adapter;
    }

    // Skips the two upload items at the top of the list
    @Override
    public int getBoundPosition() {
        return super.getBoundPosition() - 2;
    }
}
