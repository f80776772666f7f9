package tn.phoenix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galbeto.sdk.AppRunner;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.LoginAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.RegistrationAction;
import tn.phoenix.api.actions.SearchAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.utilityEvents.BusEventFailedGetResponseFromAction;

/** Server actions sent by the app's PhoenixAPI over HTTP and posted back finished on its bus. */
@RunWith(RobolectricTestRunner.class)
public class PhoenixApiTest {

    /** What a bus of the api delivers. */
    public static class Received {
        public final List<Object> events = new CopyOnWriteArrayList<>();

        public void onEvent(Object event) {
            events.add(event);
        }
    }

    private final Received finished = new Received();
    private final Received apiMessages = new Received();
    private HttpServer brokenServer;

    @Before
    public void startServer() throws Exception {
        AppRunner.startServer();
    }

    @After
    public void stopServer() throws Exception {
        if (brokenServer != null) {
            brokenServer.stop(0);
        }
        AppRunner.stopServer();
    }

    /** The API as ServerManager builds it, with the server_url setting, or with another server's url. */
    private PhoenixAPI api(String serverUrl) {
        PhoenixAPI.Builder builder = new PhoenixAPI.Builder(RuntimeEnvironment.getApplication());
        if (serverUrl != null) {
            builder.setServerUrl(serverUrl);
        }
        PhoenixAPI api = builder.create();
        api.getServerActionsBus().register(finished);
        api.getApiBus().register(apiMessages);
        return api;
    }

    private <A extends ServerAction<?>> A run(PhoenixAPI api, A action) throws Exception {
        api.executeAction(action);
        assertTrue("finished on the bus: " + action.getUrl(), AppRunner.waitFor(() -> finished.events.contains(action)));
        return action;
    }

    /** A server that answers every request with the given body. */
    private String serverAnswering(String body) throws Exception {
        brokenServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        brokenServer.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        brokenServer.start();
        return "http://localhost:" + brokenServer.getAddress().getPort();
    }

    @Test
    public void registerThenLogInThenFetchTheOwnProfile() throws Exception {
        PhoenixAPI api = api(null);
        RegistrationAction registration = run(api, new RegistrationAction("tess@example.com", "secret12", null,
                new java.util.GregorianCalendar(1991, 3, 9).getTime(), Gender.FEMALE, "London", "tess_k", null));
        assertTrue(registration.isSuccess());
        assertNotNull(registration.getResponse().getData().getAccessToken());

        api.clearSession();
        assertFalse(api.getSession().isAlive());
        LoginAction login = run(api, new LoginAction("tess@example.com", "secret12"));
        assertTrue(login.isSuccess());
        ServerSession session = api.getSession();
        assertTrue(session.isAlive());
        assertEquals(login.getResponse().getData().getAccessToken(), session.getAccessToken());
        assertEquals(login.getResponse().getData().getRefreshToken(), session.getRefreshToken());

        ProfileAction profileAction = run(api, new ProfileAction());
        assertTrue(profileAction.isSuccess());
        Profile profile = profileAction.getResponse().getData();
        assertEquals("tess@example.com", profile.getEmail());
        assertEquals("tess_k", profile.getLogin());
        assertEquals(Gender.FEMALE, profile.getGender());
        assertEquals(1991, 1900 + profile.getBirthday().getYear());
    }

    @Test
    public void refusedRequestFinishesWithTheServersError() throws Exception {
        ProfileAction profileAction = run(api(null), new ProfileAction());

        assertFalse(profileAction.isSuccess());
        assertNull(profileAction.getException());
        assertEquals(ServerResponse.Status.ERROR, profileAction.getResponse().getStatus());
        assertEquals(401, profileAction.getResponse().getMeta().getCode());
        assertEquals("Not authorized.", profileAction.getResponse().getMeta().getFirstMessage());

        SearchAction search = run(api(null), new SearchAction.Builder(0, 20).create()); // refused: no data to read
        assertFalse(search.isSuccess());
        assertEquals(401, search.getResponse().getMeta().getCode());
    }

    @Test
    public void unparsableBodyIsReportedAsParseFailure() throws Exception {
        String page = "<html><body>502 Bad Gateway</body></html>";
        ProfileAction profileAction = run(api(serverAnswering(page)), new ProfileAction());

        assertFalse(profileAction.isSuccess());
        assertTrue(profileAction.getResponse().isParseFailed());
        BusEventFailedGetResponseFromAction failure = (BusEventFailedGetResponseFromAction) apiMessages.events.get(0);
        assertTrue(failure.isParseFailed());
        assertEquals("ProfileAction", failure.getActionName());
        assertEquals(page, failure.getResponse());
    }

    @Test
    public void unparsableSearchFinishesWithTheException() throws Exception {
        SearchAction search = run(api(serverAnswering("<html>oops</html>")), new SearchAction.Builder(0, 20).create());

        assertFalse(search.isSuccess());
        assertNotNull(search.getException());
    }

    @Test
    public void searchWithABrokenProfileKeepsTheOthers() throws Exception {
        String body = "{\"status\":\"success\",\"meta\":{\"code\":200},\"data\":{\"users\":["
                + "{\"id\":\"7\",\"login\":\"ann\",\"gender\":2,\"photos\":[]},"
                + "{\"id\":\"8\",\"login\":\"bob\",\"gender\":1,\"photos\":{\"url\":\"http://x/a.jpg\"}}]}}";
        SearchAction search = run(api(serverAnswering(body)), new SearchAction.Builder(0, 20).create());

        assertNull(search.getException());
        assertTrue(search.isSuccess());
        List<Profile> users = search.getResponse().getData().getUsers();
        assertEquals(1, users.size());
        assertEquals("ann", users.get(0).getLogin());
    }
}
