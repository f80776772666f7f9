package com.galbeto.sdk.ui.dialog;

import android.view.View;

import com.galbeto.sdk.events.SearchQueryEvent;

class ProfessionConfirmListener implements View.OnClickListener {
	final ProfessionDialog dialog;

	ProfessionConfirmListener(ProfessionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// the own profile screen takes the new profession
		dialog.app.getEventBus().post(new SearchQueryEvent(dialog.professionField.getText().toString().trim()));
		dialog.dismiss();
	}
}
