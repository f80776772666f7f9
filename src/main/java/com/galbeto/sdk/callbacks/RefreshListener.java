/*
 * Callback with no arguments, invoked to signal a refresh.
 */
package com.galbeto.sdk.callbacks;

public interface RefreshListener {
	void onRefresh();
}
