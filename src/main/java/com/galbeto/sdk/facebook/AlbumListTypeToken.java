/*
 * Subclasses Gson's TypeToken so that getType() returns the full parameterised
 * List<FacebookAlbum>, which a plain class literal cannot express after erasure.
 */
package com.galbeto.sdk.facebook;

import com.galbeto.sdk.model.FacebookAlbum;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AlbumListTypeToken extends TypeToken<List<FacebookAlbum>>
{
	final FacebookAlbumParser parser;

	AlbumListTypeToken(FacebookAlbumParser parser)
	{
		this.parser = parser;
	}
}
