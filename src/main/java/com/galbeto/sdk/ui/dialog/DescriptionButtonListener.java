/*
 * Handles both buttons of the description dialog. The keyboard is hidden first, the positive
 * button stores the typed text on the current user and posts it as an event, and either button
 * then dismisses the dialog.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ErrorMessageEvent;

class DescriptionButtonListener implements View.OnClickListener {

	final DescriptionDialog dialog;

	DescriptionButtonListener(DescriptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.hideKeyboard();
		if (view.getId() == ViewIds.dialog_positive_button) {
			String newDescription = dialog.descriptionField.getText()
					.toString();

			dialog.app.getUserManager().getCurrentUser().setDescription(newDescription);
			dialog.app.getEventBus().post(
					new ErrorMessageEvent(newDescription));
		}

		dialog.dismiss();
	}

}
