/*
 * Requests the favourites list, answered with user activity data.
 */
package tn.phoenix.api.actions;

public class FavoritesActivityAction extends ActivityAction {

	@Override
	public String getUrl() {
		return "/favorites";
	}

}
