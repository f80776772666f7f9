package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import com.galbeto.sdk.ui.brick.communicationsflat.ActiveChatFragment;

import dating.server.DatingState;
import tn.network.core.models.rpc.ChatRoomMessage;
import tn.phoenix.api.PhoenixAPI;
import tn.phoenix.api.PhoenixApiTest;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.LeaveRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.SendMessageAction;

/** Chat rooms: the app's user (ann) and another account (bob) that the test drives through its own client. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomsTest {

    private DatingState server;
    private PhoenixAPI bob;
    private Activity home;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        AppRunner.registerAccount("ann@example.com", "secret12");
        bob = AppRunner.otherClient("bob@example.com", "secret12");
    }

    @After
    public void stopServer() throws Exception {
        bob.getSocketManager().destroy();
        AppRunner.stopServer();
    }

    /** Bob does an RPC call and the test waits for its answer. */
    private void bob(tn.network.core.rpc.RPCAction action) throws Exception {
        PhoenixApiTest.Received answers = new PhoenixApiTest.Received();
        bob.getSocketManager().registerRPCActions(answers);
        bob.getSocketManager().executeRPCAction(action);
        assertTrue(AppRunner.waitFor(() -> answers.events.contains(action)));
    }

    /** The CHAT ROOMS tab of the chats lists the rooms. */
    private void showRooms(Activity shown) throws Exception {
        home = shown;
        AppRunner.selectTab(home, "tabChats");
        ((ViewPager) home.findViewById(ViewIds.communication_pager)).setCurrentItem(1);
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("General chat")));
    }

    private boolean shows(String text) {
        return AppRunner.describe(home).contains(text);
    }

    /** Ann opens the "General chat" room from the list, whose users count she sees. */
    private void openGeneralChat(String usersCount) throws Exception {
        showRooms(AppRunner.signInAsPayingMember("ann@example.com", "secret12")); // asked for once she pays
        assertTrue(AppRunner.describe(home), shows("Text: General chat\n  Text: " + usersCount));
        ((View) home.findViewById(ViewIds.public_chat_room_name).getParent()).performClick();
        assertTrue(AppRunner.waitFor(() -> shows("Fragment: ChatRoomFragment")));
    }

    @Test
    public void aPayingMembersNextStartListsTheRoomsInTheTabAndTheMenu() throws Exception {
        AppRunner.signInAsPayingMember("ann@example.com", "secret12");
        home = AppRunner.relaunch();

        assertTrue(((DatingApplication) home.getApplication()).getUserManager().isPayer());
        AppRunner.selectTab(home, "tabOther");
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Text: Chat room")));
        showRooms(home);
    }

    @Test
    public void theListShowsTheRoomsWithTheirUsersCountsAndJoiningShowsTheHistory() throws Exception {
        bob(new JoinRoomAction("1"));
        bob(new SendMessageAction("1", "Hi room"));
        openGeneralChat("1 participants");

        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Hi room")));
        // the toolbar's participants item slides the room's user list in
        ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ActiveChatFragment).findFirst().get()
                .onOptionsItemSelected(new RoboMenuItem(ViewIds.action_show_user_list));
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Text: ALL") && shows("Text: ann, ") && shows("Text: bob, ")));
        assertEquals(Arrays.asList("bob@example.com", "ann@example.com", "bob@example.com: Hi room"),
                server.roomState("General chat"));

        bob(new LeaveRoomAction("1")); // one who leaves is off the list at once
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> !shows("Text: bob, ")));
    }

    @Test
    public void messagesGoBothWaysAndClosingTheRoomLeavesIt() throws Exception {
        bob(new JoinRoomAction("1"));
        PhoenixApiTest.Received bobSees = new PhoenixApiTest.Received();
        bob.getSocketManager().registerRoomMessage(bobSees, ChatRoomMessage.class);
        openGeneralChat("1 participants");
        AppRunner.type(home, ViewIds.sender_edit_text, "Hello room");
        AppRunner.click(home, ViewIds.sender_send_message_button);
        assertTrue(AppRunner.waitFor(() -> bobSees.events.stream().anyMatch(e -> e instanceof ChatRoomMessage
                && "Hello room".equals(((ChatRoomMessage) e).getBody()))));
        bob(new SendMessageAction("1", "Welcome Ann"));
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Hello room") && shows("Welcome Ann")));

        home.onBackPressed();
        assertTrue(AppRunner.waitFor(() -> !server.roomState("General chat").contains("ann@example.com")));
        assertEquals(Arrays.asList("bob@example.com", "ann@example.com: Hello room", "bob@example.com: Welcome Ann"),
                server.roomState("General chat"));
    }
}
