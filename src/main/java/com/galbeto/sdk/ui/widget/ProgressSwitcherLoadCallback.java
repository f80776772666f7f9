package com.galbeto.sdk.ui.widget;

/* Callback for image loading: switch only after image is loaded */

class ProgressSwitcherLoadCallback implements com.squareup.picasso.l {

    final ProgressImageSwitcher switcher;

    ProgressSwitcherLoadCallback(ProgressImageSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void a() {
        switcher.showImage();
    }

    @Override
    public void b() {
        if (switcher.placeholderTarget != null) {
            switcher.placeholderTarget.b();
        }
    }
}
