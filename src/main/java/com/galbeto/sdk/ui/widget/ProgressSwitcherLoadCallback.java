/*
 * Picasso callback that switches the view to the loaded image only after a successful load. On
 * failure it shows the switcher's error drawable if one is set, then forwards the failure to the
 * placeholder callback.
 */
package com.galbeto.sdk.ui.widget;

/* Callback for image loading: switch only after image is loaded */

class ProgressSwitcherLoadCallback implements com.squareup.picasso.Callback {

    final ProgressImageSwitcher switcher;

    ProgressSwitcherLoadCallback(ProgressImageSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onSuccess() {
        switcher.showImage();
    }

    @Override
    public void onError() {
        // A resource id of 0 means no error image was configured, so the current content is left
        // unchanged.
        if (switcher.errorImageResId != 0) {
            switcher.setImageResource(switcher.errorImageResId);
        }
        if (switcher.placeholderCallback != null) {
            switcher.placeholderCallback.onError();
        }
    }
}
