/*
 * Fetches stickers, answered as a map of string keys to string values.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;

public class GetStickersAction extends ServerAction<ServerResponse<Map<String, String>>> {

	@Override
	public String getUrl() {
		return "/chat/stickers";
	}
}
