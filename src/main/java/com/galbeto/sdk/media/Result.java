/*
 * Holds either a value or an error, depending on which constructor is used; the no-argument form
 * leaves both fields null.
 */
package com.galbeto.sdk.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Result<T>
{
	@Nullable
	public T value;
	@Nullable
	public Throwable error;

	public Result(@NonNull T value)
	{
		this.value = value;
	}

	public Result(@NonNull Throwable error)
	{
		this.error = error;
	}

	public Result()
	{
	
	}
}
