/*
 * Click handler for the profession row of the self profile list. It opens the profession dialog
 * through the application's dialog helper.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

class ProfessionClickListener implements View.OnClickListener {

        final SelfProfileFragment fragment;

        ProfessionClickListener(SelfProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.getDatingApplication().getDialogHelper().showProfessionDialog();
        }
    }
