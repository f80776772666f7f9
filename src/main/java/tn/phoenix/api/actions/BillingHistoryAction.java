/*
 * Fetches the user's billing history with no parameters and flags the request as secure through
 * isSecure.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.BillingHistoryData;
import tn.network.core.models.data.ServerResponse;

public class BillingHistoryAction extends ServerAction<ServerResponse<BillingHistoryData>> {

	@Override
	public String getUrl() {
		return "/billingHistory";
	}

	@Override
	public boolean isSecure() {
		return true;
	}

}
