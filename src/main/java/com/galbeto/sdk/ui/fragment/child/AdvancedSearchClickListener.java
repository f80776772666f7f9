/*
 * Click handler that asks the advanced search fragment to finish the search. The clicked view
 * itself is ignored.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

    class AdvancedSearchClickListener implements View.OnClickListener {

        final SearchParamsAdvancedFragment fragment;

        AdvancedSearchClickListener(SearchParamsAdvancedFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.completeSearch();
        }
    }
