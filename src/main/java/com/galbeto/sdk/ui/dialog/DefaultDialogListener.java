package com.galbeto.sdk.ui.dialog;

/**
 * Callbacks for the buttons of a DefaultDialog
 * 
 */
public interface DefaultDialogListener {

	/** Fires when user clicks on positive dialog button */
	public void onPositive();

	/** Fires when user clicks on negative dialog button */
	public void onNegative();
	
	public void onNeutral();
	
}
