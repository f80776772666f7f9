/*
 * Reacts to a section choice in the contact-us form by logging an analytics event, then hiding the
 * fragment's subject spinner or showing it filled with the subjects stored for that section
 * position. It reads the fragment's subjects list and subjectSpinner directly, so both must be set
 * before the section spinner starts reporting selections.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.model.GATracking;

class ContactUsSectionSelectedListener implements AdapterView.OnItemSelectedListener {
    final ContactUsFragment fragment;

    ContactUsSectionSelectedListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

        fragment.analytics.trackEvent(GATracking.Category.FEEDBACK, GATracking.Action.SELECT, GATracking.Label.CONTACT_US_ITEM);

        // hide the subject picker when the section has no subjects
        if (position > fragment.subjects.size() - 1 || fragment.subjects.get(position).size() <= 0) {
            // Two cases hide the spinner: a position past the end of subjects (for example
            // position 3 with three entries, since 3 > 2) or a section whose subject list is
            // empty. The size check runs first, so get is never called out of bounds.
            fragment.subjectSpinner.setVisibility(View.GONE);
            return;
        }
        // The spinner is made visible again because an earlier selection may have hidden it.
        fragment.subjectSpinner.setVisibility(View.VISIBLE);

        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(
                fragment.getActivity(), android.R.layout.simple_spinner_item,
                fragment.subjects.get(position));

        // The drop-down rows use the app's own layout, while the closed spinner uses the
        // platform's simple item.
        subjectAdapter.setDropDownViewResource(LayoutResources.item_spinner_drop_down);

        fragment.subjectSpinner.setAdapter(subjectAdapter);
    }

    /**
     * Losing the selection leaves the subject spinner as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parentView) {

    }
}
