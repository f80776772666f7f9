/*
 * Turns a JSON object whose "data" key holds an array into a list of FacebookAlbum. It writes the
 * array back out as text and hands that text to the shared Gson instance, together with the list
 * type from AlbumListTypeToken.
 */
package com.galbeto.sdk.facebook;

import com.galbeto.sdk.model.FacebookAlbum;
import com.galbeto.sdk.util.GsonHolder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAlbumParser
{
	public List<FacebookAlbum> parseAlbums(JSONObject json) throws JSONException
	{
		// getJSONArray throws JSONException when "data" is absent or is not an array, and that
		// exception propagates to the caller.
		JSONArray array = json.getJSONArray("data");
		return GsonHolder.getGson().fromJson(array.toString(), new AlbumListTypeToken(this).getType());
	}
}
