/*
 * Dialog fragment for a profile the user reported before, showing its photo, login, age, city and
 * the earlier reason. The confirm button opens the report flow again through
 * ReportConfirmListener, while the negative one sends a cancel request through
 * ReportReasonListener. While resumed the dialog is registered for server actions, and a
 * ReportUserAction reply hides the progress, dismisses and shows an info or error dialog. profile,
 * reasons and reasonId are set only by the three-argument constructor and are not saved, so on
 * recreation profile is null and the dialog dismisses itself.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.widget.SquareUserPhotoSection;

import java.util.ArrayList;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.reportUser.ReportUserAction;

public class ReportedProfileDialog extends DialogFragment {
	Profile profile;
	String reasonId;
	ArrayList<Property> reasons;
	/**
	 * Tag shared with the listeners so the progress shown and hidden for this dialog match.
	 */
	static final String TAG = ReportedProfileDialog.class.getName();
	DatingApplication application;
	private BaseActivity activity;

	public ReportedProfileDialog() {
		// empty constructor (must be public, otherwise - crash)
	}

	/**
	 * These values live only on this instance; the no-argument constructor leaves all three null.
	 */
	public ReportedProfileDialog(Profile profile, ArrayList<Property> reasons, String reasonId) {
		this.profile = profile;
		this.reasonId = reasonId;
		this.reasons = reasons;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (BaseActivity) getActivity();
		// Covers recreation through the empty constructor, where profile is null.
		if (profile == null) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.DialogNoTitle);
		application = (DatingApplication) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.dialog_reported_profile, container, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		// Binding is skipped when profile is null; onActivityCreated then dismisses.
		if (profile != null) {
			bindViews();
		}
	}

	protected void bindViews() {
		SquareUserPhotoSection avatar = (SquareUserPhotoSection) getView().findViewById(ViewIds.user_avatar);
		TextView screenname = (TextView) getView().findViewById(ViewIds.user_screenname);
		TextView location = (TextView) getView().findViewById(ViewIds.user_location);

		avatar.setProfile(profile);
		// Example: a login of "x" and an age of 30 show as "x, 30".
		screenname.setText(profile.getLogin() + ", " + profile.getAge());
		location.setText(profile.getGeo().getCity() + ", " + profile.getGeo().getCountry());

		TextView message = (TextView) getView().findViewById(ViewIds.dialog_message);
		message.setText(String.format(getString(StringIds.report_user_dialog_reported_previous_reason),
				getReasonTitle(reasonId)));

		View submit = getView().findViewById(ViewIds.dialog_positive_button);
		submit.setOnClickListener(new ReportConfirmListener(this));

		View cancel = getView().findViewById(ViewIds.dialog_negative_button);
		cancel.setOnClickListener(new ReportReasonListener(this));


	}

	public void onServerAction(ReportUserAction action) {
		// Progress is hidden before dismissing, under the same TAG the reason listener used to
		// show it.
		application.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
		dismiss();
		if (action.isSuccess()) {
			application
					.getDialogManager()
					.showInfoDialog(null, null,
							getResources().getString(StringIds.report_user_dialog_cancelled_text));
		} else {
			application.getDialogManager().showErrorDialog();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the dialog is registered for server actions only while resumed.
		application.getServerManager().registerServerActions(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		application.getServerManager().unregisterAllServerActions(this);
	}

	/**
	 * Linear search by id: the first matching reason's title is HTML-decoded to plain text, and
	 * null is returned when no reason has that id.
	 */
	public String getReasonTitle(String id) {
		for (int n = 0; n < reasons.size(); n++) {
			if (reasons.get(n).getId().equals(id)) {
				return Html.fromHtml(reasons.get(n).getTitle()).toString();
			}
		}
		return null;
	}
}
