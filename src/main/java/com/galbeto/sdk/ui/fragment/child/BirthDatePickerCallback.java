/*
 * Receives the date picked in the birth date dialog. It checks the date with DateUtils2.isAllowed
 * and then either writes it into the fragment's profile or shows a refusal toast.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ui.dialog.OnDateSelectedListener;
import com.galbeto.sdk.util.DateUtils2;

import java.util.Date;

class BirthDatePickerCallback implements OnDateSelectedListener {

        final BirthDateClickListener clickListener;

        BirthDatePickerCallback(BirthDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSelected(long millis) {
            if (DateUtils2.isAllowed(millis)) {
                Date date = new Date(millis);
                clickListener.fragment.profile.setBirthday(date);
                // Setting dirty makes the fragment's onStop save the edited profile. refreshItems
                // then rebuilds the rows so the new date shows.
                clickListener.fragment.dirty = true;
                clickListener.fragment.refreshItems();
            } else {
                SelfProfileFragment.access$2000(clickListener.fragment, StringIds.birth_date_not_allowed);
            }
        }

        /**
         * Cancelling leaves the profile and the list untouched.
         */
        @Override
        public void onCancel() {

        }

    }
