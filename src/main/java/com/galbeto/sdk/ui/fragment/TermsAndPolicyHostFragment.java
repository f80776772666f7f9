/*
 * Drawer fragment that hosts the terms and policy screen. It supplies the host layout and tracking
 * page, and once its view exists it embeds a TermsAndPolicyFragment as a child.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;

public class TermsAndPolicyHostFragment extends BaseDrawerFragment {

	@Override
	protected int getLayoutId() {
		return LayoutResources.fragment_host;
	}

	@Override
	protected GATracking.Pages getTrackingPage() {
		return GATracking.Pages.TERMS_AND_CONDITIONS;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The child is added only when the container is empty, so a child the fragment manager
		// restored after recreation is not added twice.
		if (getChildFragmentManager().findFragmentById(ViewIds.fragment_host) == null) {
			Fragment fragment = new TermsAndPolicyFragment();
			// The host's own arguments are passed through to the child.
			fragment.setArguments(getArguments());
			getChildFragmentManager().beginTransaction().add(ViewIds.fragment_host, fragment).commit();
		}
	}
}
