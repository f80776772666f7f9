package tn.phoenix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tn.network.core.models.data.AuthData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.LoginAction;
import tn.phoenix.api.actions.ProfileAction;

/** The offline API answers login and profile from the mock_data assets, with no server running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no app start: it would leave the app's singletons (Picasso) to the next test
public class OfflinePhoenixApiTest {

    @Test
    public void loginAndProfileComeFromTheMockData() {
        PhoenixAPI api = new OfflinePhoenixApi$Builder(RuntimeEnvironment.getApplication()).create();
        PhoenixApiTest.Received finished = new PhoenixApiTest.Received();
        api.getServerActionsBus().register(finished);

        LoginAction login = new LoginAction("anyone@example.com", "any");
        api.executeAction(login);
        ProfileAction profileAction = new ProfileAction();
        api.executeAction(profileAction);

        assertEquals(java.util.Arrays.asList(login, profileAction), finished.events);
        assertTrue("answered from mock_data/mock_auth.json", login.isSuccess());
        AuthData auth = login.getResponse().getData();
        assertEquals("offline-access-token", auth.getAccessToken());
        assertEquals("offline-refresh-token", auth.getRefreshToken());
        assertTrue(auth.isFunnelCompleted());

        assertTrue(profileAction.isSuccess());
        Profile profile = profileAction.getResponse().getData();
        assertEquals("offline@example.com", profile.getEmail());
        assertEquals("offline", profile.getLogin());
        assertEquals(Gender.MALE, profile.getGender());
        assertEquals("London", profile.getGeo().getCity());
        assertTrue(profile.isOnline());
    }
}
