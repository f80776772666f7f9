package tn.phoenix.api.actions;

public class RemoveFavouriteAction extends FavouriteAction {

	public RemoveFavouriteAction(String userId) {
		super(userId);
	}

	@Override
	public String getUrl() {
		return "/activity/removeFavourite/";
	}

	@Override
	public RequestType getType() {
		return RequestType.GET;
	}
}
