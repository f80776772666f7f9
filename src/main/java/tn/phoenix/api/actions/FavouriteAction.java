/*
 * Base for favourite requests that send a user id as the id parameter; subclasses supply only the
 * URL and, if needed, the request type.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public abstract class FavouriteAction extends ServerAction<ServerResponse> {
	private final String userId;

	public FavouriteAction(String userId) {
		this.userId = userId;
	}

	@Override
	public final void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
		params.put("id", new SingleParamValue<String>(this.userId));
	}

	public String getUserId() {
		return userId;
	}
}
