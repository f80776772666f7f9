/*
 * Click handler for the button shown when the matches list is empty. It only forwards the click to
 * the fragment mediator.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

class EmptyButtonClickListener implements View.OnClickListener {


        final MatchesListFragment fragment;

        EmptyButtonClickListener(MatchesListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.getFragmentMediator().onEmptyMatchesClick();
        }

    }
