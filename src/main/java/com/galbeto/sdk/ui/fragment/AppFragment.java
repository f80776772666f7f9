package com.galbeto.sdk.ui.fragment;

import android.support.v4.app.Fragment;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.FragmentMediator;

import de.greenrobot.event.EventBus;

public class AppFragment extends Fragment {

	private DatingApplication application;

	public DatingApplication getDatingApplication() {
		if (application == null) {
			application = (DatingApplication) getActivity().getApplication();
		}
		return application;
	}

	public DialogManager getUiHelper() {
		return getDatingApplication().getDialogManager();
	}

	public FragmentMediator getFragmentMediator() {
		return getDatingApplication().getFragmentMediator();
	}

	public EventBus getEventBus() {
		return getDatingApplication().getEventBus();
	}
}
