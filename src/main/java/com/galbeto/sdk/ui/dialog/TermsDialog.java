package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;

/**
 * Anti-scam warning with links to the safe dating tips and the terms
 */
public class TermsDialog extends DefaultDialog {

	DatingApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String message = getString(StringIds.antiscam_warning_part1)
				+ " <a href=\"key_safe_dating_link\">" + getString(StringIds.antiscam_safe_dating) + "</a> "
				+ getString(StringIds.antiscam_warning_part2)
				+ " <a href=\"key_terms_link\">" + getString(StringIds.antiscam_terms) + "</a>";
		setMessage(Html.fromHtml(message));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		application = (DatingApplication) getActivity().getApplication();
		TextView messageView = (TextView) view.findViewById(ViewIds.dialog_message);
		messageView.setMovementMethod(new LinkDialogClickHandler(this));
	}

	void openSafeDating() {
		application.getFragmentMediator().showSection("key_safe_dating", true);
	}

	void openTerms() {
		application.getFragmentMediator().showSection("key_terms_section", true);
	}
}
