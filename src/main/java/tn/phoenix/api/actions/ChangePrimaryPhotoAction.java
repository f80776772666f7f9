/*
 * Makes a photo the primary one. It sends a JSON object as a single data parameter, holding the
 * photo id under file and, when set, the face coordinates under coords.
 */
package tn.phoenix.api.actions;

import com.google.gson.JsonObject;

import java.util.Map;

import tn.network.core.models.data.Photo.FaceCoordinates;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.GsonConfig;
import tn.phoenix.api.ServerSession;

public class ChangePrimaryPhotoAction extends ServerAction<ServerResponse> {

	private final String photoId;
	/**
	 * Optional: null or empty coordinates are left out of the request.
	 */
	private FaceCoordinates faceCoords;

	public ChangePrimaryPhotoAction(String id) {
		this.photoId = id;

	}

	@Override
	public String getUrl() {
		return "/photo/changeprimary";
	}

	public void setFaceCoords(FaceCoordinates faceCoords) {
		this.faceCoords = faceCoords;
	}

	@Override
	public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
		JsonObject data = new JsonObject();
		data.addProperty("file", photoId);
		if (faceCoords != null && !faceCoords.isEmpty()) {
			data.add("coords", GsonConfig.getDefault().toJsonTree(faceCoords));
		}
		// The whole object is sent as one string, e.g. {"file":"123"} when no coordinates are set.
		params.put("data", new SingleParamValue<String>(data.toString()));
	}
}
