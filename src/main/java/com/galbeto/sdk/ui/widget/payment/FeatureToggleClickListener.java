/*
 * Toggles a FeatureDescriptionSection between expanded and collapsed by writing directly to its
 * package-visible fields. Each click flips expanded and sets the list visibility and the arrow
 * icon to match.
 */
package com.galbeto.sdk.ui.widget.payment;

import android.view.View;

import com.galbeto.sdk.DrawableResources;

class FeatureToggleClickListener implements View.OnClickListener {
    final FeatureDescriptionSection section;

    FeatureToggleClickListener(FeatureDescriptionSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        // Visibility, arrow icon and flag are always updated together, so expanded stays in step
        // with what is on screen.
        if (section.expanded) {
            section.descriptionContainer.setVisibility(View.GONE);
            section.triangle.setImageResource(DrawableResources.ic_payment_feature_arrow_down);
            section.expanded = false;
        } else {
            section.descriptionContainer.setVisibility(View.VISIBLE);
            section.triangle.setImageResource(DrawableResources.ic_payment_feature_arrow_up);
            section.expanded = true;
        }

    }
}
