package com.galbeto.sdk.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.galbeto.sdk.AppRunner;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.PushEvent;

import de.greenrobot.event.EventBus;
import tn.network.core.models.data.ServerResponse;
import tn.phoenix.api.PhoenixAPI;
import tn.phoenix.api.actions.AddUserLikeAction;
import tn.phoenix.api.actions.SendWinkAction;
import tn.phoenix.api.actions.ServerAction;

/** Which dialog ServerErrorHandler shows for a finished wink / like action, as the API hands it to the app. */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorHandlerTest {

    private DatingApplication app;
    private FragmentActivity screen;
    private ServerErrorHandler handler;

    @Before
    public void showScreen() {
        app = (DatingApplication) RuntimeEnvironment.getApplication();
        app.getPreferences().setInstallTracked(true); // no install tracking requests
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        app.getDialogHelper().setActivity(screen);
        handler = new ServerErrorHandler(app);
        handler.register();
        assertTrue(app.getEventBus().isRegistered(handler));
        handler.onEvent(new PushEvent()); // what the bus delivers once the own profile is loaded
    }

    @After
    public void newProcess() throws Exception {
        AppRunner.stopServer();
    }

    /** Hands a finished action to the app the way PhoenixAPI does, and returns what the screen shows. */
    private String finish(ServerAction action, ServerResponse.Status status, String key, String value) {
        ServerResponse response = new ServerResponse();
        response.setStatus(status);
        if (key != null) {
            HashMap<String, String[]> description = new HashMap<>();
            description.put(key, new String[] {value});
            response.setMeta(new ServerResponse.Meta(400, null, description));
        }
        action.setResponse(response);
        PhoenixAPI api = ReflectionHelpers.getField(app.getNetworkManager(), "api");
        EventBus bus = api.getServerActionsBus();
        bus.post(action);
        AppRunner.settle();
        return AppRunner.describe(screen);
    }

    @Test
    public void winkRefusedForMissingPhotoAsksForPhotos() {
        String shown = finish(new SendWinkAction("anna"), ServerResponse.Status.ERROR, "reason", "noPhoto");
        assertTrue(shown, shown.contains(app.getString(StringIds.fb_no_photos)));
    }

    @Test
    public void winkRefusedForUnapprovedPhotoSaysSo() {
        String shown = finish(new SendWinkAction("anna"), ServerResponse.Status.ERROR, "reason", "waitForApprove");
        assertTrue(shown, shown.contains(app.getString(StringIds.photo_motivation_photo_not_approved)));
        assertFalse(shown, shown.contains(app.getString(StringIds.error_occurred_try_again)));
    }

    @Test
    public void otherFailureShowsTheGenericErrorAndSuccessShowsNothing() {
        String before = AppRunner.describe(screen);
        assertEquals(before, finish(new AddUserLikeAction("anna"), ServerResponse.Status.SUCCESS, null, null));
        String shown = finish(new AddUserLikeAction("anna"), ServerResponse.Status.ERROR, "message", "busy");
        assertTrue(shown, shown.contains(app.getString(StringIds.error_occurred_try_again)));
    }

    @Test
    public void afterLogoutTheHandlerNoLongerListens() {
        handler.onEvent(new ChatSyncEvent());
        String before = AppRunner.describe(screen);
        assertEquals(before, finish(new SendWinkAction("anna"), ServerResponse.Status.ERROR, "reason", "noPhoto"));
    }
}
