/*
 * Fetches an example location with a GET request that sends no parameters.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.funnel.ExampleLocationData;

public class GeoExampleLocationAction extends ServerAction<ServerResponse<ExampleLocationData>> {

	public GeoExampleLocationAction() {
	}

	@Override
	public String getUrl() {
		return "/geo/locationExample";
	}
	
	@Override
	public RequestType getType() {
		return RequestType.GET;
	}
}
