/*
 * Converts the "data" array of a JSON object into a list of FacebookPhoto. It serialises the array
 * back to a string and lets the shared Gson deserialise it, using the parameterised type from
 * PhotoListTypeToken.
 */
package com.galbeto.sdk.facebook;

import com.galbeto.sdk.model.FacebookPhoto;
import com.galbeto.sdk.util.GsonHolder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPhotoParser
{

	public FacebookPhotoParser()
	{
	}

	public List<FacebookPhoto> parsePhotos(JSONObject json) throws JSONException
	{
		// A missing "data" key, or a value that is not an array, makes getJSONArray throw
		// JSONException out of this method.
		JSONArray array = json.getJSONArray("data");
		return GsonHolder.getGson().fromJson(array.toString(), new PhotoListTypeToken(this).getType());
	}
}
