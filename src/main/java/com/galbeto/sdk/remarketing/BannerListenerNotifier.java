/*
 * Posted by BannerImageView after a successful image load. It calls onSuccess on the view's
 * listener if one is still set when it runs.
 */
package com.galbeto.sdk.remarketing;

class BannerListenerNotifier implements Runnable {
    final BannerImageView view;

    BannerListenerNotifier(BannerImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.listener != null) {
            view.listener.onSuccess();
        }
    }
}
