package tn.phoenix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galbeto.sdk.AppRunner;

import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.network.core.models.messages.SocketConnectedMessage;
import tn.phoenix.api.actions.LoginAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomsListAction;

/** RPC actions over the socket that the API opens after login. */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    private PhoenixAPI api;

    @Before
    public void startServer() throws Exception {
        AppRunner.startServer();
        AppRunner.registerAccount("sam@example.com", "secret12");
    }

    @After
    public void stopServer() throws Exception {
        api.getSocketManager().destroy();
        AppRunner.stopServer();
    }

    @Test
    public void roomsListComesBackWithTheServersRooms() throws Exception {
        api = new PhoenixAPI.Builder(RuntimeEnvironment.getApplication()).create();
        PhoenixApiTest.Received apiMessages = new PhoenixApiTest.Received();
        api.getApiBus().register(apiMessages);
        api.executeAction(new LoginAction("sam@example.com", "secret12"));
        assertTrue("socket connected after login", AppRunner.waitFor(() -> api.getSocketManager().isConnected()
                && apiMessages.events.stream().anyMatch(e -> e instanceof SocketConnectedMessage)));

        PhoenixApiTest.Received answers = new PhoenixApiTest.Received();
        api.getSocketManager().registerRPCActions(answers);
        RoomsListAction rooms = new RoomsListAction();
        api.getSocketManager().executeRPCAction(rooms);

        assertTrue("answered", AppRunner.waitFor(() -> answers.events.contains(rooms)));
        assertTrue(rooms.isSuccess());
        List<String> titles = new ArrayList<>();
        for (RoomInfo room : rooms.getResponse().getResult().getData()) {
            titles.add(room.getTitle());
        }
        assertEquals(java.util.Arrays.asList("General chat", "Flirt", "Newcomers"), titles);
    }
}
