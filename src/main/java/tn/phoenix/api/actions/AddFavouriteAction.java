/*
 * Adds a user to favourites: a GET request to the add-favourite path, with the user id as the
 * inherited id parameter.
 */
package tn.phoenix.api.actions;

public class AddFavouriteAction extends FavouriteAction {

	public AddFavouriteAction(String userId) {
		super(userId);
	}

	@Override
	public String getUrl() {
		return "/activity/addFavourite/";
	}

	@Override
	public RequestType getType() {
		return RequestType.GET;
	}
}
