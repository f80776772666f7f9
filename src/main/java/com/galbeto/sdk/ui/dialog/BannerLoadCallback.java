/*
 * Picasso load callback for the banner image: on either outcome it shows the dialog's close
 * button, and only a successful load also makes the dialog cancelable.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

import com.squareup.picasso.Callback;

class BannerLoadCallback implements Callback {
    final RemarketingBannerDialog dialog;

    BannerLoadCallback(RemarketingBannerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog.setCancelable(true);
    }

    @Override
    public void onError() {
        dialog.closeButton.setVisibility(View.VISIBLE);
    }
}
