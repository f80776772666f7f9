/*
 * Answers a fixed set of actions from JSON files in the app's assets instead of the network.
 * Login, profile, auto login and install tracking or version check each map to one mock file.
 * Every other action is passed to the parent's executeAction. A mocked body is parsed by the
 * action's own response handler and stored on the action, and then the action is posted on the
 * server actions bus.
 */
package tn.phoenix.api;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Callback;

import tn.network.core.models.data.ServerResponse;
import tn.phoenix.api.actions.AutoLoginAction;
import tn.phoenix.api.actions.LoginAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.TrackInstallAction;
import tn.phoenix.api.actions.VersionCheckAction;

public class OfflinePhoenixApi extends PhoenixAPI{

    /**
     * Paths are relative to the assets folder and opened through context.getAssets().
     */
    private final String PROFILE_DATA = "mock_data/mock_profile.json";
    private final String AUTO_LOGIN_DATA = "mock_data/mock_auto_login.json";
    private final String AUTH_DATA = "mock_data/mock_auth.json";
    private final String SUCCESS_DATA = "mock_data/mock_success.json";

    OfflinePhoenixApi(OfflinePhoenixApi$Builder builder) {
        super(builder);
    }

    @Override
    protected void executeAction(ServerAction<? extends ServerResponse> serverAction, Callback serverResponseHandler) {

        // The cast runs before any branch, so any Callback that is not a ServerResponseHandler
        // throws ClassCastException, even for actions that would go to the network.
        ServerResponseHandler serverResponseHandler1 = (ServerResponseHandler) serverResponseHandler;


        ServerResponse serverResponse = null;

        if (serverAction instanceof LoginAction) {
            serverResponse = serverResponseHandler1.parseResponse(readJSONFromAsset(AUTH_DATA));
        } else if (serverAction instanceof ProfileAction) {
            serverResponse = serverResponseHandler1.parseResponse(readJSONFromAsset(PROFILE_DATA));
        } else if (serverAction instanceof TrackInstallAction || serverAction instanceof VersionCheckAction){
            serverResponse = serverResponseHandler1.parseResponse(readJSONFromAsset(SUCCESS_DATA));
        } else if (serverAction instanceof AutoLoginAction) {
            serverResponse = serverResponseHandler1.parseResponse(readJSONFromAsset(AUTO_LOGIN_DATA));
        } else {
            super.executeAction(serverAction, serverResponseHandler);
            // Returning here keeps the mock steps below from running with a null response for
            // network actions.
            return;
        }

        // parseResponse never returns null, so getStatus always has an object. If the asset is
        // unreadable, the null JSON gives a null from Gson, which becomes an empty ServerResponse.
        processParsedResponse(serverResponse,serverAction);
        // Posted only after the response and status are set on the action, so subscribers see the
        // stored result.
        getServerActionsBus().post(serverAction);
    }

    private void processParsedResponse(ServerResponse serverResponse, ServerAction serverAction) {
        serverAction.setResponse(serverResponse);
        serverAction.onResponseReceived(serverResponse.getStatus());
    }


    public String readJSONFromAsset(String file) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(file);
            // The whole asset is read into one buffer sized by available() and decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On an I/O error the caller gets null, which parseResponse turns into an empty
            // response.
            return null;
        }
        return json;
    }

}
