/*
 * Opens the user photos screen for the list's current profile on any tap, whatever position was
 * tapped.
 */
package com.galbeto.sdk.ui.widget.hphotolist;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final HorizontalPhotoList list;

    PhotoItemClickListener(HorizontalPhotoList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        list.app.getFragmentMediator().showUserPhotos(list.profile);
    }
}
