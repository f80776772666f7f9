/*
 * Shares a single Gson instance, created at class load, across all callers.
 */
package com.galbeto.sdk.util;

import com.google.gson.Gson;

public class GsonHolder {

	private static Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}
}
