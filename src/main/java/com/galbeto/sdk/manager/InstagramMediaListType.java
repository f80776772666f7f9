/*
 * Gson TypeToken capturing List<InstagramMedia>, letting Gson deserialize JSON arrays into that
 * generic list type.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.instagram.InstagramMedia;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InstagramMediaListType extends TypeToken<List<InstagramMedia>> {

	final InstagramManager manager;

	InstagramMediaListType(InstagramManager manager) {
		this.manager = manager;
	}
}
