/*
 * Runnable that calls SearchFragment.refreshLoading again with a stored flag; refreshLoading posts
 * it to the main looper while its result pages don't exist yet.
 */
package com.galbeto.sdk.ui.fragment;

class DelayedLoadingRunnable implements Runnable {
    final boolean value;
    final SearchFragment fragment;

    DelayedLoadingRunnable(SearchFragment fragment, boolean value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void run()
    {
        fragment.refreshLoading(value);
    }
}
