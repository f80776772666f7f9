/*
 * Makes a second attempt to parse a response body that the normal path failed to process. Only
 * search actions get this attempt: the body is read as a ServerResponse of SearchData, with
 * Profile lists going through SearchDeserializer. Any other action, or any error while parsing,
 * yields null.
 */
package tn.phoenix.api;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tn.network.core.models.data.SearchData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.SearchAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.deserializers.SearchDeserializer;

public class FailedResponseParseProcessor {

    public ServerResponse processResponse(ServerAction serverAction, String responseString) {
        if (serverAction instanceof SearchAction) {
            return processFailedSearch(responseString);
        }
        return null;
    }

    private ServerResponse processFailedSearch(String responseString) {
        ServerResponse serverResponse = null;
        // The deserializer is registered for List<Profile> as a whole, so it takes over each such
        // list in the search payload, not single Profile objects.
        Type profilesType = new TypeToken<List<Profile>>() {}.getType();
        try {
            Gson searchGson = GsonConfig.createGson(profilesType, new SearchDeserializer());
            Type responseType = new TypeToken<ServerResponse<SearchData>>(){}.getType();
            serverResponse = searchGson.fromJson(responseString, responseType);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return serverResponse;
    }
}
