/*
 * Asks for the status of a Facebook photo upload with a GET request that sends no parameters.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.PhotoUploadStatusData;
import tn.network.core.models.data.ServerResponse;

public class FacebookPhotoStatusUploadAction extends ServerAction<ServerResponse<PhotoUploadStatusData>> {

	@Override
	public String getUrl() {
		return "/photo/fbphotosuploadstatus";
	}

	@Override
	public RequestType getType() {
		return RequestType.GET;
	}
}
