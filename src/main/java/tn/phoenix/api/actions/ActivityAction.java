/*
 * Abstract base for requests whose server response carries user activity data.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.UserActivitiesData;

public abstract class ActivityAction extends ServerAction<ServerResponse<UserActivitiesData>> {
}
