/*
 * One-shot layout callback. After the self profile list is laid out, it unregisters itself and
 * fills the list's rows.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.ViewTreeObserver;

class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        final SelfProfileFragment fragment;

        ListLayoutListener(SelfProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGlobalLayout() {
            // Removing itself first means later layout passes do not rebuild the rows again.
            fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            fragment.refreshItems();
        }

    }
