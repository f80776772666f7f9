package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.galbeto.sdk.ui.adapter.rv.swipetodelete.SwipeHandler;

import dating.server.DatingState;
import tn.network.core.models.data.MailMessagePhoenix;
import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.messages.ServerMessage;
import tn.phoenix.api.PhoenixAPI;
import tn.phoenix.api.PhoenixApiTest;
import tn.phoenix.api.actions.rpc.SendMailAction;

/** Private chat: the app's user (ann) and another account (bob) that the test drives through its own client. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    private DatingState server;
    private PhoenixAPI bob;
    private final PhoenixApiTest.Received bobReceived = new PhoenixApiTest.Received();
    private Activity home;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        AppRunner.registerAccount("ann@example.com", "secret12");
        bob = AppRunner.otherClient("bob@example.com", "secret12");
        bob.getSocketManager().registerServerMessage(bobReceived, ServerMessage.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopServer() throws Exception {
        bob.getSocketManager().destroy();
        AppRunner.stopServer();
    }

    private void bobWrites(String text) {
        bob.getSocketManager().executeRPCAction(new SendMailAction(server.userIdOf("ann@example.com"), text));
    }

    /** Ann signs in and opens the chats tab. */
    private void openChats() throws Exception {
        openChats(AppRunner.signIn("ann@example.com", "secret12"));
    }

    private void openChats(Activity signedIn) {
        home = signedIn;
        AppRunner.selectTab(home, "tabChats");
    }

    /** Ann opens bob's conversation from the chats list. */
    private void openChatWithBob() throws Exception {
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Text: bob, ")));
        AppRunner.click(home, ViewIds.front);
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Fragment: ActivePrivateChatFragment")));
    }

    private boolean shows(String text) {
        return AppRunner.describe(home).contains(text);
    }

    @Test
    public void theConversationListShowsTheChatMateAndTheChatItsHistory() throws Exception {
        bobWrites("Hello Ann");
        openChats();
        openChatWithBob();
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Hello Ann")));
    }

    /** Bob writes Message 1 to Message n, each once the last is stored: his client may post quick sends side by side. */
    private void bobWritesMessages(int n) throws Exception {
        for (int i = 1; i <= n; i++) {
            bobWrites("Message " + i);
            int sent = i;
            assertTrue(AppRunner.waitFor(() -> server.conversation("ann@example.com", "bob@example.com").size() == sent));
        }
    }

    @Test
    public void theOlderHistoryLoadsWhenTheFirstMessageComesOnScreen() throws Exception {
        bobWritesMessages(25);
        openChats();
        openChatWithBob();
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Message 25\n")));
        // a page holds 20 messages: the oldest come with the next page, asked for when the first one comes on screen
        RecyclerView chat = (RecyclerView) home.findViewById(ViewIds.conversation_list);
        chat.scrollToPosition(0); // the user scrolls up
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> chat.getAdapter().getItemCount() == 25));
        chat.scrollToPosition(0);
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Message 1\n")));
    }

    @Test
    public void everyTenthMessageSentInvitesTheUserToRateTheApp() throws Exception {
        // ann, without membership, writes first from bob's profile (once bob has written, her chat is behind the payment layer)
        home = AppRunner.signIn("ann@example.com", "secret12");
        ((DatingApplication) home.getApplication()).getFragmentMediator().showProfileById(server.userIdOf("bob@example.com"));
        AppRunner.settle();
        AppRunner.click(home, ViewIds.user_action_chat);
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Fragment: ActivePrivateChatFragment")));
        for (int i = 1; i <= 10; i++) {
            assertFalse(AppRunner.describe(home).contains(home.getString(StringIds.dialog_rate_app_invite)));
            AppRunner.type(home, ViewIds.sender_edit_text, "Hi " + i);
            AppRunner.click(home, ViewIds.sender_send_message_button);
            int sent = i;
            assertTrue(AppRunner.waitFor(() -> server.conversation("ann@example.com", "bob@example.com").size() == sent));
            AppRunner.settle();
        }
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> AppRunner.describe(home)
                .contains(home.getString(StringIds.dialog_rate_app_invite))));
    }

    @Test
    public void aTextMessageReachesTheOtherAccountAndAnEmptyOneIsNotSent() throws Exception {
        bobWrites("Hello Ann");
        openChats(AppRunner.signInAsPayingMember("ann@example.com", "secret12"));
        openChatWithBob();
        AppRunner.click(home, ViewIds.sender_send_message_button);
        AppRunner.type(home, ViewIds.sender_edit_text, "Hi Bob");
        AppRunner.click(home, ViewIds.sender_send_message_button);

        assertTrue(AppRunner.waitFor(() -> bobReceived.events.stream().anyMatch(e -> e instanceof MailMessagePhoenix
                && "Hi Bob".equals(((MailMessagePhoenix) e).getMessage()))));
        assertEquals(Arrays.asList("bob@example.com: chat: Hello Ann (read)", "ann@example.com: chat: Hi Bob"),
                server.conversation("ann@example.com", "bob@example.com"));
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Hi Bob")));
    }

    @Test
    public void theNewestMessageIsInViewAfterASend() throws Exception {
        bobWritesMessages(24);
        openChats(AppRunner.signInAsPayingMember("ann@example.com", "secret12"));
        openChatWithBob();
        AppRunner.type(home, ViewIds.sender_edit_text, "Hi Bob");
        AppRunner.click(home, ViewIds.sender_send_message_button);

        RecyclerView chat = (RecyclerView) home.findViewById(ViewIds.conversation_list);
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Hi Bob")
                && ((LinearLayoutManager) chat.getLayoutManager()).findLastVisibleItemPosition() == chat.getAdapter().getItemCount() - 1));
    }

    @Test
    public void theChatMenusUnblockUnblocksTheChatMateBlockedFromIt() throws Exception {
        bobWrites("Hello Ann");
        openChats(AppRunner.signInAsPayingMember("ann@example.com", "secret12"));
        openChatWithBob();
        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(ViewIds.profile_menu_action_block));
        assertTrue(AppRunner.waitFor(() -> server.did("ann@example.com", "block", "bob@example.com")));
        AppRunner.settle();
        assertTrue(AppRunner.describe(home), shows(home.getString(StringIds.communications_blocked_user_text)));

        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(ViewIds.profile_menu_action_block));
        assertTrue(AppRunner.waitFor(() -> !server.did("ann@example.com", "block", "bob@example.com")));
        AppRunner.settle();
        assertFalse(AppRunner.describe(home), shows(home.getString(StringIds.communications_blocked_user_text)));
        assertEquals(View.GONE, home.findViewById(ViewIds.unread_messages_count).getVisibility());
    }

    @Test
    public void readingMarksTheMessagesReadAndAnIncomingOneShowsInTheOpenChat() throws Exception {
        bobWrites("Hello Ann");
        openChats();
        openChatWithBob();
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Hello Ann")));
        assertTrue(AppRunner.waitFor(() -> server.conversation("ann@example.com", "bob@example.com")
                .contains("bob@example.com: chat: Hello Ann (read)")));

        bobWrites("Are you there?");
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows("Are you there?")));
    }

    @Test
    public void aSwipedConversationIsDeleted() throws Exception {
        bobWrites("Hello Ann");
        openChats();
        assertTrue(AppRunner.waitFor(() -> shows("Text: bob, ")));
        View row = home.findViewById(ViewIds.front);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        ((SwipeHandler) list.getAdapter()).onSwiped(list.getChildViewHolder(row));
        AppRunner.settle();
        AppRunner.click(home, ViewIds.button_delete);

        assertTrue(AppRunner.waitFor(() -> server.conversation("ann@example.com", "bob@example.com").isEmpty()));
        assertEquals(1, server.conversation("bob@example.com", "ann@example.com").size());
        assertFalse(AppRunner.describe(home), shows("Text: bob, "));
    }

    /** Bob got a message of that type from ann over his socket. */
    private boolean bobGot(MailType type) {
        return bobReceived.events.stream().anyMatch(e -> e instanceof MailMessagePhoenix
                && ((MailMessagePhoenix) e).getMessageType() == type);
    }

    /** Ann, paying, opens her chat with bob, the attach button (photo or video), the menu's gallery button, and picks a file. */
    private void sendFromGallery(int attachButton, Class<? extends android.support.v4.app.DialogFragment> menu,
            java.util.function.Function<java.io.File, Intent> picked) throws Exception {
        bobWrites("Hello Ann");
        openChats(AppRunner.signInAsPayingMember("ann@example.com", "secret12"));
        openChatWithBob();
        AppRunner.click(home, attachButton);
        AppRunner.dialogView((FragmentActivity) home, menu).findViewById(ViewIds.send_from_gallery_btn).performClick();
        AppRunner.settle();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "sent.png");
        java.nio.file.Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0});
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, picked.apply(file));
    }

    @Test
    public void aPhotoFromTheGalleryIsUploadedAndReachesTheOtherAccount() throws Exception {
        sendFromGallery(ViewIds.sender_photos_button, com.galbeto.sdk.module.uploadphoto.ProfilePhotoUploadSheet.class,
                file -> new Intent().setData(Uri.fromFile(file)));
        assertTrue(AppRunner.waitFor(() -> bobGot(MailType.IMB_IMAGE)));
        assertTrue(server.conversation("ann@example.com", "bob@example.com").get(1).startsWith("ann@example.com: imbImage: "));
        assertTrue(server.photoIds("ann@example.com").isEmpty());
        RecyclerView chat = (RecyclerView) home.findViewById(ViewIds.conversation_list);
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> chat.getAdapter().getItemCount() == 2));
    }

    @Test
    public void aVideoFromTheGalleryIsUploadedAndReachesTheOtherAccount() throws Exception {
        sendFromGallery(ViewIds.sender_video_button, com.galbeto.sdk.module.uploadvideo.ProfileVideoUploadDialog.class,
                file -> new Intent().putExtra("video_url", file.getPath()));
        assertTrue(AppRunner.waitFor(() -> bobGot(MailType.IMB_VIDEO)));
        assertTrue(server.conversation("ann@example.com", "bob@example.com").get(1).startsWith("ann@example.com: imbVideo: "));
        assertEquals(0, server.videoCount("ann@example.com"));
        RecyclerView chat = (RecyclerView) home.findViewById(ViewIds.conversation_list);
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> chat.getAdapter().getItemCount() == 2));
    }

    @Test
    public void aPayingMemberSendsAStickerFromTheServersSetAndItReachesTheOtherAccount() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the sticker pictures are kept there
        bobWrites("Hello Ann");
        openChats(AppRunner.signInAsPayingMember("ann@example.com", "secret12"));
        openChatWithBob();
        View section = home.findViewById(ViewIds.sender_edit_text);
        while (!(section instanceof com.galbeto.sdk.ui.widget.SenderSection)) {
            section = (View) section.getParent();
        }
        GridView stickers = ReflectionHelpers.getField(section, "stickersGrid"); // in the smiles popup, beside the keyboard
        // the panel shows the stickers once their pictures are downloaded; Picasso hands finished downloads over in
        // batches 200 ms later on the device's clock, which Robolectric moves only when told
        assertTrue(AppRunner.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return stickers.getAdapter().getCount() == 3;
        }));

        stickers.performItemClick(null, 1, 1);
        assertTrue(AppRunner.waitFor(() -> bobGot(MailType.STICKER)));
        assertEquals("ann@example.com: sticker: st_2", server.conversation("ann@example.com", "bob@example.com").get(1));
        RecyclerView chat = (RecyclerView) home.findViewById(ViewIds.conversation_list);
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> chat.getAdapter().getItemCount() == 2));
    }

    @Test
    public void anUnpaidUsersChatIsBehindThePaymentLayerWhoseButtonOpensThePaymentPage() throws Exception {
        bobWrites("Hello Ann");
        openChats();
        openChatWithBob();
        // the server sends the message with the payment zones of a user without membership: upgrade to read
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows(home.getString(StringIds.communications_paid_feature))));
        assertFalse(home.findViewById(ViewIds.sender_edit_text).isShown());
        AppRunner.click(home, ViewIds.btnPay);
        assertEquals(com.galbeto.sdk.ui.activity.PaymentActivity.class, AppRunner.followStartedActivity().getClass());
    }
}
