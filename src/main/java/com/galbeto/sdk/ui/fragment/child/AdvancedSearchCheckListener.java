/*
 * Click handler for the select-all check box. It passes that box's checked state to the advanced
 * search fragment so all options follow it.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

    class AdvancedSearchCheckListener implements View.OnClickListener {

        final SearchParamsAdvancedFragment fragment;

        AdvancedSearchCheckListener(SearchParamsAdvancedFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.setAllSelected(fragment.selectAllCheckBox.isChecked());
        }
    }
