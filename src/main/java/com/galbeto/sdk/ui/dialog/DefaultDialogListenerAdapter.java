/*
 * Implements every button callback as a no-op, so subclasses override only the ones they need.
 */
package com.galbeto.sdk.ui.dialog;

public class DefaultDialogListenerAdapter implements DefaultDialogListener {


	@Override
	public void onPositive() {
		
	}

	@Override
	public void onNegative() {
		
	}

	@Override
	public void onNeutral() {
		
	}

}
