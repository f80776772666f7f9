/*
 * A TypeToken subclass whose getType() yields List<FacebookPhoto>, giving Gson the element type
 * that erasure would otherwise hide.
 */
package com.galbeto.sdk.facebook;

import com.galbeto.sdk.model.FacebookPhoto;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PhotoListTypeToken extends TypeToken<List<FacebookPhoto>>
{
	final FacebookPhotoParser parser;

	PhotoListTypeToken(FacebookPhotoParser parser)
	{
		super();
		this.parser = parser;
	}
}
