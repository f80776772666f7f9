package com.galbeto.sdk.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class SenderSectionStickerClickListener implements AdapterView.OnItemClickListener {
    final SenderSection section;

    SenderSectionStickerClickListener(SenderSection section) {
        this.section = section;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        section.onStickerClick((String) parent.getItemAtPosition(position));
    }
}
