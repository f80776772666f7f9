/*
 * Callback that delivers a single yes-or-no outcome to its caller.
 */
package com.galbeto.sdk.callbacks;

public interface BooleanListener {
	void onResult(boolean resultHasReceived);
}
