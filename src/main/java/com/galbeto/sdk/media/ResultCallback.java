/*
 * Callback that receives a Result wrapping type T, annotated as non-null.
 */
package com.galbeto.sdk.media;

import android.support.annotation.NonNull;

public interface ResultCallback <T>
{
	public void onResult(@NonNull Result<T> result);
}
