/*
 * Deferred refresh for the matches list. When run, it logs, tells the adapter its data changed,
 * and clears the fragment's pendingRefresh field.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.util.Logger;

class PendingRefreshRunnable implements Runnable {

        final MatchesListFragment fragment;

        PendingRefreshRunnable(MatchesListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            Logger.log(fragment.getTag(),"pendingRefresh run");
            fragment.adapter.notifyDataSetChanged();
            // Drops the fragment's reference to this runnable once it has run.
            fragment.pendingRefresh = null;
        }
    }
