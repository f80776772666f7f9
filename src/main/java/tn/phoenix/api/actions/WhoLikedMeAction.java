/*
 * Requests one page of the who-liked-me list, 16 users per page: page 0 gives offset 0 and page 2
 * gives offset 32, each with limit 16.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.WhoLikedMeData;

public class WhoLikedMeAction extends ServerAction<ServerResponse<WhoLikedMeData>> {

    public static final int PAGE_USERS_COUNT = 16;
    private int page;

    public WhoLikedMeAction(int page) {
        this.page = page;
    }

    @Override
    public String getUrl() {
        return "/userLikes/getUsersLikedMe?offset=" + PAGE_USERS_COUNT * page + "&limit=" + PAGE_USERS_COUNT;
    }

    public int getPage() {
        return page;
    }
}
