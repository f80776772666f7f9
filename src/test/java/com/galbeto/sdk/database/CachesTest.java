package com.galbeto.sdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galbeto.sdk.AppRunner;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.model.BaseNotification;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.model.Wink;

import tn.network.core.models.data.profile.Profile;

/** The SQLite caches of messages, visitors and winks, as the app's DatabaseManager opens them, and an old database upgraded. */
@RunWith(RobolectricTestRunner.class)
public class CachesTest {

    private DatingApplication app;
    private DatabaseManager db;

    @Before
    public void signIn() {
        app = (DatingApplication) RuntimeEnvironment.getApplication();
        app.getUserManager().setCurrentUser(new Profile("me"));
        db = app.getDatabaseManager();
    }

    @After
    public void newProcess() throws Exception {
        AppRunner.stopServer();
    }

    /** Runs an async cache call and waits for its callback (they come on the cache's executor). */
    private static <T> T await(Consumer<ResultCallback<T>> call) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<T> value = new AtomicReference<>();
        call.accept(result -> {
            value.set(result.value);
            done.countDown();
        });
        assertTrue("the cache answers", done.await(5, TimeUnit.SECONDS));
        return value.get();
    }

    /** Waits until every task queued so far has run (deletes give no callback); the next call gets a new executor. */
    private void drain() throws Exception {
        java.util.concurrent.ExecutorService executor = db.getExecutor();
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
    }

    private static MailMessage message(String id, String from, String to, long time) {
        MailMessage message = new MailMessage();
        message.setId(id);
        message.setSenderId(from);
        message.setRecipientId(to);
        message.setBody("body " + id);
        message.setTime(time);
        return message;
    }

    private static List<String> ids(List<MailMessage> messages) {
        List<String> ids = new ArrayList<>();
        for (MailMessage message : messages) {
            ids.add(message.getId());
        }
        java.util.Collections.sort(ids);
        return ids;
    }

    private static <T extends BaseNotification> List<String> senders(List<T> items) {
        List<String> senders = new ArrayList<>();
        for (T item : items) {
            senders.add(item.getSenderId());
        }
        java.util.Collections.sort(senders);
        return senders;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void messagesAreReadBackByContactAndSession() throws Exception {
        MessagesCache messages = db.getMessageTable();
        List<MailMessage> first = Arrays.asList(message("1", "anna", "me", 100), message("2", "me", "anna", 200),
                message("3", "bob", "me", 300));
        await(callback -> messages.saveAllAsync(first, (ResultCallback) callback));
        app.getPreferences().resetUserSession(); // a new login starts a new mail session
        int session = app.getSessionManager().getSessionId();
        await(callback -> messages.saveAsync(message("4", "anna", "me", 400), (ResultCallback) callback));

        List<MailMessage> old = await(callback -> messages.loadConversation("anna", session - 1, (ResultCallback) callback));
        assertEquals(Arrays.asList("1", "2"), ids(old));
        List<MailMessage> last = await(callback -> messages.loadLastConversation("anna", (ResultCallback) callback));
        assertEquals(Arrays.asList("4"), ids(last));
        MailMessage read = last.get(0);
        assertEquals("anna", read.getSenderId());
        assertEquals("body 4", read.getBody());
        assertEquals(400, read.getTime());
        assertEquals(session, read.getSessionId());

        messages.deleteConversation("anna");
        drain();
        List<MailMessage> mine = await(callback -> messages.loadMyMessages((ResultCallback) callback));
        assertEquals("only the other contact's messages are left", Arrays.asList("3"), ids(mine));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void visitorsAreKeptPerRecipientAndMarkedDeleted() throws Exception {
        VisitorsCache visitors = db.getProfileTable();
        Visitor anna = visitor(new Visitor(), "anna", "me", 100);
        Visitor bob = visitor(new Visitor(), "bob", "me", 200);
        List<Visitor> all = Arrays.asList(anna, bob, visitor(new Visitor(), "carl", "someone-else", 300));
        await(callback -> visitors.saveAllAsync(all, (ResultCallback) callback));

        List<Visitor> mine = await(callback -> visitors.loadVisitors((ResultCallback) callback));
        assertEquals(Arrays.asList("anna", "bob"), senders(mine));
        assertTrue(mine.get(0).isUnread());
        assertEquals(100 + 200, mine.get(0).getTime() + mine.get(1).getTime());

        visitors.markRead(anna);
        visitors.markDeleted(bob);
        List<Visitor> kept = await(callback -> visitors.loadUndeletedVisitors((ResultCallback) callback));
        assertEquals(Arrays.asList("anna"), senders(kept));
        assertFalse("marked read", kept.get(0).isUnread());
        assertEquals("a deleted visitor stays in the table", 2,
                ((List<?>) await(callback -> visitors.loadVisitors((ResultCallback) callback))).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void winksAreKeptPerRecipientAndDeleted() throws Exception {
        WinksCache winks = db.getUserTable();
        Wink anna = visitor(new Wink(), "anna", "me", 100);
        Wink bob = visitor(new Wink(), "bob", "me", 200);
        List<Wink> all = Arrays.asList(anna, bob, visitor(new Wink(), "carl", "someone-else", 300));
        await(callback -> winks.saveAllAsync(all, (ResultCallback) callback));

        assertEquals(Arrays.asList("anna", "bob"), senders(await(callback -> winks.loadWinks((ResultCallback) callback))));
        winks.markDeleted(anna);
        List<Wink> shown = await(callback -> winks.loadInto((ResultCallback) callback));
        assertEquals(Arrays.asList("bob"), senders(shown));
        assertEquals(200, shown.get(0).getTime());

        winks.deleteAll(Arrays.asList(bob));
        drain();
        assertEquals(Arrays.asList("anna"), senders(await(callback -> winks.loadWinks((ResultCallback) callback))));
    }

    @Test
    public void aDatabaseOfVersion30IsUpgraded() {
        // version 30 kept the messenger list; its messages table is dropped on the way up
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.create(null);
        old.execSQL(MessengerListCache.CREATE_TABLE_SQL);
        old.execSQL(MessagesCache.CREATE_TABLE_SQL);
        new DatabaseHelper(app).onUpgrade(old, 30, 41);
        android.database.Cursor tables = old.rawQuery("SELECT name FROM sqlite_master WHERE name IN (?, ?)",
                new String[]{MessagesCache.TABLE_NAME, MessengerRestrictionsCache.TABLE_NAME});
        assertEquals(2, tables.getCount());
        tables.close();
    }

    private static <T extends BaseNotification> T visitor(T item, String from, String to, long time) {
        item.setSenderId(from);
        item.setRecipientId(to);
        item.setTime(time);
        item.setUnread(true);
        return item;
    }
}
