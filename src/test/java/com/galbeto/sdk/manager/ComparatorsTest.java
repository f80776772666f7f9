package com.galbeto.sdk.manager;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galbeto.sdk.AppRunner;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.BaseNotification;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.ui.communications.ChatDateComparator;
import com.galbeto.sdk.ui.communications.CommunicationsChat;

import tn.network.core.models.data.WhoLikedMeUser;
import tn.network.core.models.data.profile.Profile;

/** The order in which the activity managers keep their items (newest first) and the chat list's order. */
@RunWith(RobolectricTestRunner.class)
public class ComparatorsTest {

    private DatingApplication app;

    @Before
    public void signInAsPayer() {
        app = (DatingApplication) RuntimeEnvironment.getApplication();
        Profile me = new Profile("me");
        me.setIsPaid(true); // the managers keep items for paying users only
        app.getUserManager().setCurrentUser(me);
    }

    @After
    public void newProcess() throws Exception {
        AppRunner.stopServer();
    }

    private static <T extends BaseNotification> T item(T item, String from, long time) {
        item.setSenderId(from);
        item.setRecipientId("me");
        item.setTime(time);
        return item;
    }

    private static List<String> senders(List<? extends BaseNotification> items) {
        List<String> senders = new ArrayList<>();
        for (BaseNotification item : items) {
            senders.add(item.getSenderId());
        }
        return senders;
    }

    @Test
    public void visitorsAndWinksAreNewestFirst() {
        VisitorsManager visitors = app.getVisitorsManager();
        visitors.addItems(new ArrayList<>(Arrays.asList(item(new Visitor(), "old", 100), item(new Visitor(), "new", 300),
                item(new Visitor(), "mid", 200))));
        assertEquals(Arrays.asList("new", "mid", "old"), senders(visitors.getItems()));

        WinkManager winks = app.getWinkManager();
        winks.addItems(new ArrayList<>(Arrays.asList(item(new Wink(), "mid", 200), item(new Wink(), "old", 100),
                item(new Wink(), "new", 300))));
        assertEquals(Arrays.asList("new", "mid", "old"), senders(winks.getItems()));
    }

    @Test
    public void likesAreNewestFirst() {
        WhoLikedMeManager likes = app.getWhoLikedMeManager();
        likes.addItems(new ArrayList<>(Arrays.asList(like("mid", 200), like("new", 300), like("old", 100))));
        List<String> ids = new ArrayList<>();
        for (WhoLikedMeUser user : likes.getItems()) {
            ids.add(user.getId());
        }
        assertEquals(Arrays.asList("new", "mid", "old"), ids);
    }

    @Test
    public void chatsWithoutMessagesAreEqualInTheChatList() {
        // the chat list is sorted with it: an order that puts each before the other can make the sort throw
        ChatDateComparator byDate = new ChatDateComparator(null);
        assertEquals(0, byDate.compare(new CommunicationsChat(), new CommunicationsChat()));
    }

    private static WhoLikedMeUser like(String id, long time) {
        WhoLikedMeUser user = new WhoLikedMeUser();
        user.setProfile(new Profile(id));
        user.setTime(new Date(time));
        return user;
    }
}
