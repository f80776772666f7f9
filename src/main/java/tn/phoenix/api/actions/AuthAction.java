/*
 * Abstract base for requests whose server response carries authentication data.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.AuthData;
import tn.network.core.models.data.ServerResponse;

public abstract class AuthAction extends ServerAction<ServerResponse<AuthData>> {
	

	public AuthAction() {}

}
