/*
 * Handles a click on a profile property by finding that property's position among the known values
 * for its type. It then opens a ProfilePropertiesDialog at that position through the application's
 * dialog helper and records an analytics click event. The application context is cast to
 * DatingApplication at construction, and that object supplies both the dialog helper and the
 * tracker.
 */
package com.galbeto.sdk.listeners;

import android.content.Context;
import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.model.PropertyType;
import com.galbeto.sdk.ui.dialog.ProfilePropertiesDialog;

import java.util.List;

import tn.network.core.models.data.Property;

public class PropertyClickListener implements View.OnClickListener {
    private Property property;
    private PropertyType propertyType;
    private DatingApplication application;

    public PropertyClickListener(final Context context,
            final PropertyType propertyType, final Property property) {
        this.property = property;
        this.propertyType = propertyType;
        // Throws ClassCastException if the application context is not a DatingApplication.
        this.application = (DatingApplication) context.getApplicationContext();
    }

    @Override
    public void onClick(final View view) {
        String propertyId = property.getId();

        // Determine property position to show user currently selected value
        List<Property> list = PropertyHelper.valuesMap.get(propertyType);
        // Values are matched by id, not by object identity. If no value shares the id, no dialog
        // opens, but the click is still tracked. The type must have an entry in valuesMap, or
        // iterating a null list throws.
        for (Property p : list) {
            if (p.getId().equals(propertyId)) {
                int position = list.indexOf(p);

                ProfilePropertiesDialog dialog = ProfilePropertiesDialog
                        .newInstance(propertyType, position);
                application.getDialogHelper().showDialog(dialog, null);
                // Only the first value with a matching id opens a dialog.
                break;
            }
        }

        trackClick();
    }

    private void trackClick() {
        GATracking.Label propertyGAName = null;
        // Only the seven ABOUT_ types listed map to a label. Any other type leaves the label null,
        // so nothing is sent to the tracker.
        switch (propertyType) {
        case ABOUT_HEIGHT:
            propertyGAName = GATracking.Label.HEIGHT_BUTTON;
            break;
        case ABOUT_BUILD:
            propertyGAName = GATracking.Label.BODY_BUTTON;
            break;
        case ABOUT_FAMILY_STATUS:
            propertyGAName = GATracking.Label.MATERIAL_STATUS_BUTTON;
            break;
        case ABOUT_SMOKER:
            propertyGAName = GATracking.Label.SMOKE_BUTTON;
            break;
        case ABOUT_DRINK:
            propertyGAName = GATracking.Label.DRINK_BUTTON;
            break;
        case ABOUT_CHILDREN:
            propertyGAName = GATracking.Label.CHILDREN_BUTTON;
            break;
        case ABOUT_LOOKING_FOR:
            propertyGAName = GATracking.Label.LOOKING_FOR_BUTTON;
            break;
        default:
            break;
        }

        if (propertyGAName != null) {
            application.getTracker().trackEvent(GATracking.Category.SELF_PROFILE,
                    GATracking.Action.CLICK, propertyGAName);
        }
    }
}
