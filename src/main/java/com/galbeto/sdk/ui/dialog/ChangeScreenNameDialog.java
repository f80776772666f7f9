package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.util.AndroidUtils;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.funnel.FunnelData;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.FunnelAction;

/**
 * Asks the user for a new screen name and sends it through the funnel
 */
public class ChangeScreenNameDialog extends DialogFragment {

	DatingApplication application;
	EditText screenNameField;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.DialogNoTitle);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		application = (DatingApplication) getActivity().getApplication();
		View view = inflater.inflate(LayoutResources.dialog_funnel_screenname, container, false);
		screenNameField = (EditText) view.findViewById(ViewIds.confirm_dialog_screenname);
		// the funnel may ask for the name before the own profile is loaded
		Profile currentUser = application.getUserManager().getCurrentUser();
		if (currentUser != null) {
			screenNameField.setText(currentUser.getLogin());
		}
		view.findViewById(ViewIds.dialog_positive_button).setOnClickListener(new ScreenNameConfirmListener(this));
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		application.getNetworkManager().registerServerActionHandler(this);
	}

	@Override
	public void onStop() {
		application.getNetworkManager().unregisterServerActionHandler(this);
		super.onStop();
	}

	protected int getEmptyNameMessageId() {
		return StringIds.notification_please_enter_screenname;
	}

	void submitScreenName() {
		String name = screenNameField.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(application, getEmptyNameMessageId(), Toast.LENGTH_SHORT).show();
		} else {
			application.getNetworkManager().changeScreenName(AndroidUtils.stripHtml(name));
		}
	}

	public void onServerAction(FunnelAction action) {
		if (action.getResponse() != null && action.getResponse().getStatus() == ServerResponse.Status.SUCCESS) {
			String screenName = (String) action.getTag();
			if (action.getFunnelData() != null) {
				application.getUserManager().updateScreenName(screenName);
				Toast.makeText(application, String.format(getString(StringIds.settings_profile_screenname_success), screenName),
						Toast.LENGTH_SHORT).show();
				dismiss();
			} else {
				// the funnel answers with its data first, the name is sent along with it
				FunnelData data = action.getResponse().getData();
				data.getUserAttributes().setScreenname(screenName);
				FunnelAction funnelAction = new FunnelAction(data);
				funnelAction.setScreenNameChange(true);
				funnelAction.setTag(screenName);
				application.getNetworkManager().performFunnelAction(funnelAction);
			}
		} else {
			String message = null;
			if (action.getResponse() != null && action.getResponse().getMeta() != null) {
				message = action.getResponse().getMeta().getFirstMessageByKey("screenname");
			}
			if (TextUtils.isEmpty(message)) {
				message = getString(StringIds.error_occurred_try_again);
			}
			Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
		}
	}
}
