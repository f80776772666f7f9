/*
 * Base for a child screen that offers a choice between signing in and registering with email. Once
 * its view exists, it runs the application's view styler and decorator over it. Once the activity
 * is created, it finds both buttons and routes their clicks to the parent login fragment.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;

public abstract class AuthChoiceFragment extends AppFragment {

	protected View loginButton;
	protected View registerButton;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDatingApplication().getViewStyler()
				.apply(getView());
		getDatingApplication().getViewDecorator()
				.decorate(getView());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupButtons();
	}

	public void setupButtons() {
		// The cast requires this fragment to be nested inside a BaseLoginFragment; any other
		// parent type throws ClassCastException here.
		final BaseLoginFragment parentFragment = (BaseLoginFragment) getParentFragment();

		loginButton = getView().findViewById(ViewIds.start_login_with_email);
		registerButton = getView().findViewById(ViewIds.start_reg_with_email);

		loginButton.setOnClickListener(new AuthChoiceLoginClickListener(this, parentFragment));
		registerButton.setOnClickListener(new AuthChoiceRegisterClickListener(this, parentFragment));
	}
}
