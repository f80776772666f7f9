/*
 * Requests billing cancellation; the reply carries cancellation data.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.CancelBillingData;
import tn.network.core.models.data.ServerResponse;

public class CancelBillingAction extends ServerAction<ServerResponse<CancelBillingData>> {

	@Override
	public String getUrl() {
		return "/cancel";
	}

}
