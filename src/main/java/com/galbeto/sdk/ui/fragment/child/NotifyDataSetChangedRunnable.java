/*
 * Wraps a data-set-changed call on the who-liked-me fragment's adapter in a Runnable, so the
 * redraw can be handed to anything that runs one.
 */
package com.galbeto.sdk.ui.fragment.child;

class NotifyDataSetChangedRunnable implements Runnable {

    final WhoLikedMeFragment fragment;

    NotifyDataSetChangedRunnable(WhoLikedMeFragment paramWhoLikedMeFragment) {
        fragment = paramWhoLikedMeFragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
