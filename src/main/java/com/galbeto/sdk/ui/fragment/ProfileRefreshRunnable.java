/*
 * Runnable that calls onProfileReloaded on the profile fragment it was built with, so that
 * callback can be scheduled as a task.
 */
package com.galbeto.sdk.ui.fragment;

class ProfileRefreshRunnable implements Runnable {
    final BaseUserProfileFragment fragment;

    ProfileRefreshRunnable(BaseUserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onProfileReloaded();
    }
}
