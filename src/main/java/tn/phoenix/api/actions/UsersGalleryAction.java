/*
 * Fetches gallery photos for several users in one request; the response maps a string key to each
 * list of photos.
 */
package tn.phoenix.api.actions;

import java.util.List;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.UserPhoto;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class UsersGalleryAction extends ServerAction<ServerResponse<Map<String, List<UserPhoto>>>> {

    private List<String> usersIds;

    public UsersGalleryAction(List<String> ids) {
        usersIds = ids;
    }

    @Override
    public String getUrl() {
        return "/photo/usersGallery";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // Each id gets an indexed key in list order, so ["a", "b"] becomes userIds[0]=a and
        // userIds[1]=b; an empty list adds nothing.
        for (int i = 0; i < usersIds.size(); i++) {
            params.put(String.format("userIds[%s]", String.valueOf(i)), new SingleParamValue<String>(usersIds.get(i)));
        }
    }
}
