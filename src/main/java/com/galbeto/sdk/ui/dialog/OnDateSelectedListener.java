/*
 * Callback of the date picker: either a cancel or the chosen date as epoch milliseconds.
 */
package com.galbeto.sdk.ui.dialog;

public interface OnDateSelectedListener {
	
	public void onCancel();
	
	public void onDateSelected(long timeInMillis);

}
