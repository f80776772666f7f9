/*
 * Requests the list of blocked users, answered with user activity data.
 */
package tn.phoenix.api.actions;

public class BlockedListAction extends ActivityAction {

	@Override
	public String getUrl() {
		return "/blocked";
	}


}
