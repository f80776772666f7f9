/*
 * Deferred callback that, when run, triggers the login fragment's fallback click handling.
 */
package com.galbeto.sdk.ui.fragment;

class DeferredFragmentRunnable implements Runnable {

    private final BaseLoginFragment fragment;

    DeferredFragmentRunnable(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onFallbackClick();
    }
}
