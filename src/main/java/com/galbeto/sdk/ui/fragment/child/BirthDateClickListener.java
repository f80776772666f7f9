/*
 * Opens the birth date dialog for the self profile screen, starting from the profile's current
 * birthday, and routes the chosen date to a callback held by this listener.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.dialog.OnDateSelectedListener;

class BirthDateClickListener implements View.OnClickListener {

        final SelfProfileFragment fragment;

    BirthDateClickListener(SelfProfileFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Built once per listener and passed to the dialog on every click.
         */
        OnDateSelectedListener listener=new BirthDatePickerCallback(this);

        @Override
        public void onClick(View v) {
            fragment.trackClick(GATracking.Label.BIRTH_DATE_BUTTON);
            fragment.getDatingApplication().getDialogHelper().showBirthDateDialog(fragment.profile.getBirthday().getTime(), listener);
        }


    }
