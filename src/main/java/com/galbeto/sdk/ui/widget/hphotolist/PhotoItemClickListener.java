package com.galbeto.sdk.ui.widget.hphotolist;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.x;

class PhotoItemClickListener implements x {
    final HorizontalPhotoList list;

    PhotoItemClickListener(HorizontalPhotoList list) {
        this.list = list;
    }

    @Override
    public void a(AdapterView<?> adapterView, View view, int position, long id) {
        list.app.getFragmentMediator().showUserPhotos(list.profile);
    }
}
