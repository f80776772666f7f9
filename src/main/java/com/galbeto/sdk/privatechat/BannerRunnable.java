/*
 * Deferred task that asks the presenter's application banner manager to show the banner when run.
 */
package com.galbeto.sdk.privatechat;

class BannerRunnable implements Runnable {

    final ChatPresenter presenter;

    BannerRunnable(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.app.getBannerManager().showBanner();
    }
}
