/*
 * Base fragment that reaches app-wide services through the hosting activity's application object.
 * The DatingApplication reference is cached on first use, and every accessor below goes through it
 * to reach the dialog manager, fragment mediator and event bus. Callers must be attached to an
 * activity the first time any of these is called.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.v4.app.Fragment;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.ui.activity.BaseActivity;

import de.greenrobot.event.EventBus;

public class AppFragment extends Fragment {

	private DatingApplication application;

	public DatingApplication getDatingApplication() {
		// The cast runs only once, so the application must be a DatingApplication or the first
		// call throws ClassCastException.
		if (application == null) {
			application = (DatingApplication) getActivity().getApplication();
		}
		return application;
	}

	public DatingApplication getApp() {
		return getDatingApplication();
	}

	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	public DialogManager getUiHelper() {
		return getDatingApplication().getDialogManager();
	}

	public FragmentMediator getFragmentMediator() {
		return getDatingApplication().getFragmentMediator();
	}

	// opens photos and videos, with the tapped view as the shared element
	public FragmentMediator getMediaNavigator() {
		// Returns the same mediator as getFragmentMediator; no separate object is kept for media
		// navigation.
		return getFragmentMediator();
	}

	public EventBus getEventBus() {
		return getDatingApplication().getEventBus();
	}
}
