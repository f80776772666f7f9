/*
 * Abstract password-restore screen: subclasses give the layout, and this class wires the email
 * field, restore button, optional back button and optional title. It registers with the server
 * manager in onStart and unregisters in onStop. It shows each PasswordReminderAction result as a
 * long toast.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;

import tn.phoenix.api.actions.PasswordReminderAction;

public abstract class RestorePasswordFragment extends AppFragment
{
	protected EditText emailField;
	protected Button restoreButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout comes from getLayoutId, so each subclass chooses a layout that must contain
		// etEmail and btnRestore.
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Registration here pairs with unregisterListener in onStop, so the fragment is registered
		// only while started.
		getDatingApplication().getServerManager().registerListener(this);
		getDatingApplication().getTracker().trackPageView(GATracking.Pages.RESTORE_PASSWORD);

	}

	protected void setupViews()
	{
		setupEmailField();
		restoreButton = (Button) getView().findViewById(ViewIds.btnRestore);
		restoreButton.setOnClickListener(restoreClickListener);

		setupBackButton();
		setupTitle();
	}

	private void setupTitle()
	{
		final TextView title = (TextView)getView().findViewById(ViewIds.action_bar_title);
		if (title != null)
		{
			title.setText(StringIds.sign_in);
		}
	}

	protected void setupBackButton()
	{
		// The back button and the title are optional in a layout; when absent, they are skipped.
		final View backButton = getView().findViewById(ViewIds.btn_reg_back);
		if (backButton != null)
			backButton.setOnClickListener(backClickListener);
	}

	protected void setupEmailField()
	{
		emailField = (EditText) getView().findViewById(ViewIds.etEmail);
	}

	private View.OnClickListener restoreClickListener = new RestoreClickListener(this);

	private View.OnClickListener backClickListener = new BackClickListener(this);

	/**
	 * Takes a string resource id; RestoreClickListener uses it for the empty-email message.
	 */
	void showMessage(int id)
	{
		showToast(getString(id));
	}

	private void showToast(String text)
	{
		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Chooses the toast text. Success uses the message in the response data; failure uses the
	 * exception's message when there is one, otherwise the first meta message of the response.
	 */
	public void onServerAction(PasswordReminderAction action)
	{
		final String msg;

		if (action.isSuccess())
		{
			msg = action.getResponse().getData().getMessage();
		}
		else
		{
			if (action.getException() != null)
				msg = action.getException().getMessage();
			else
				msg = action.getResponse().getMeta().getFirstMessage();
		}
		showToast(msg);
	}

	@Override
	public void onStop()
	{
		getDatingApplication().getServerManager().unregisterListener(this);
		super.onStop();
	}

	protected abstract int getLayoutId();
}
