/*
 * Confirm handler for the property picker: it stores the checked row as the dialog's selection,
 * broadcasts that position with the property type's ordinal, then dismisses.
 */
package com.galbeto.sdk.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.galbeto.sdk.model.PropertyType;

class ProfilePropertiesConfirmListener implements View.OnClickListener {
    final ProfilePropertiesDialog dialog;

    ProfilePropertiesConfirmListener(ProfilePropertiesDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.selectedPosition = dialog.listView.getCheckedItemPosition();
        dialog.listView.setItemChecked(dialog.selectedPosition, true);

        // Receivers of this action read the extras under "position" and under PropertyType's class
        // name.
        Intent intent = new Intent("com.galbeto.sdk.ui.dialog.ProfilePropertiesDialog.ACTION_PROPERTY_CALLBACK");
        intent.putExtra("position", dialog.listView.getCheckedItemPosition());
        // The type goes out as its ordinal, so sender and receiver must agree on the PropertyType
        // constant order.
        intent.putExtra(PropertyType.class.getName(), dialog.propertyType.ordinal());

        dialog.getActivity().sendBroadcast(intent);

        dialog.dismiss();
    }
}
