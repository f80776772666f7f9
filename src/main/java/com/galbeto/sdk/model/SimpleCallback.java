/*
 * Single-method callback that receives one value of type T.
 */
package com.galbeto.sdk.model;

public interface SimpleCallback<T> {
	void callback(T value);
}
