/*
 * Hooks through which a settings list reports row taps and its own resume.
 */
package com.galbeto.sdk.ui.fragment.child;

public interface SettingsListCallback {
	public void onItemSelected(int position);

	public void onSettingsResumed();

}
