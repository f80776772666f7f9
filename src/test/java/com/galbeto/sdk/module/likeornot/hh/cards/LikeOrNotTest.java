package com.galbeto.sdk.module.likeornot.hh.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.android.vending.billing.UnpaidBillingService;
import com.galbeto.sdk.AppRunner;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.module.firstscreenaction.home.HomePageFragment;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.module.likeornot.hh.widget.LikeOrNotPaymentCard;
import com.galbeto.sdk.module.likeornot.hh.widget.UserCard;
import com.galbeto.sdk.ui.activity.PaymentActivity;

import dating.server.DatingState;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The like-or-not cards of the home page: the people the service offers, liking and skipping them, matches. */
@RunWith(RobolectricTestRunner.class)
public class LikeOrNotTest {

    /** Women with a photo whom dan (a man looking for women) may see, in the order of their sign-up. */
    private final String[] women = new String[8];
    private String danId;
    private DatingState server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        danId = account("dan@example.com", 1, false);
        for (int i = 0; i < women.length; i++) {
            women[i] = account("woman" + i + "@example.com", 2, true);
        }
        account("cat@example.com", 2, true);
        account("eve@example.com", 2, false);
        call(login("cat@example.com"), "/blocked/block/id/" + danId);
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    /** Registers an account as another client would, with a photo when asked; answers its id. */
    private static String account(String email, int gender, boolean photo) throws Exception {
        AppRunner.registerAccount(email, "secret12", String.valueOf(gender), "1990-05-17");
        String token = login(email);
        if (photo) {
            post(token, "/photo/upload", new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("PhotoUploadForm[file]", "me.jpg",
                            RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {1, 2, 3})).build());
        }
        return call(token, "/site/login", "email", email, "password", "secret12").get("user_id").getAsString();
    }

    private static String login(String email) throws Exception {
        return AppRunner.logIn(email, "secret12");
    }

    /** Posts a form to the service as another client would; answers the data of its answer. */
    private static JsonObject call(String token, String path, String... form) throws Exception {
        return data(AppRunner.post(token, path, form));
    }

    private static JsonObject post(String token, String path, RequestBody body) throws Exception {
        return data(AppRunner.post(token, path, body));
    }

    private static JsonObject data(String answer) {
        com.google.gson.JsonElement data = new JsonParser().parse(answer).getAsJsonObject().get("data");
        return data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    private static String ids(JsonObject list) {
        StringBuilder out = new StringBuilder();
        list.getAsJsonArray("users").forEach(user -> out.append(user.getAsJsonObject().get("id").getAsString()).append(' '));
        return out.toString().trim();
    }

    /** The women past the first {@code count} block dan, so that his deck holds those alone. */
    private void leaveInDeck(int count) throws Exception {
        for (int i = count; i < women.length; i++) {
            call(login("woman" + i + "@example.com"), "/blocked/block/id/" + danId);
        }
    }

    private Activity home;

    /** Signs in as dan from the app's start and opens the like-or-not tab; answers its fragment. */
    private LikeOrNotFragment openCards() throws Exception {
        home = AppRunner.signIn("dan@example.com", "secret12");
        return showTab();
    }

    private LikeOrNotFragment showTab() {
        HomePageFragment page = AppRunner.selectTab(home, "tabLoN");
        return (LikeOrNotFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LikeOrNotFragment).findFirst().get();
    }

    /** Whose card is on top: its photo is named after the user. */
    private static String shownUser(LikeOrNotFragment cards) {
        return ViewCompat.getTransitionName(((UserCard) cards.currentCard).getPhotoSwitcher()).substring("avatar".length());
    }

    private void press(LikeOrNotFragment cards, int button) throws Exception {
        String before = cards.currentCard instanceof UserCard ? shownUser(cards) : "";
        cards.currentCard.findViewById(button).performClick();
        waitForNext(cards, before);
    }

    /** Drags the top card by the photo, a width to the left. */
    private void swipeLeft(LikeOrNotFragment cards) throws Exception {
        String before = shownUser(cards);
        float[] xs = {200, 150, 50, -50, -150};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            cards.currentCardView.dispatchTouchEvent(MotionEvent.obtain(0, i * 100, action, xs[i], 100, 0));
        }
        waitForNext(cards, before);
    }

    private static void waitForNext(LikeOrNotFragment cards, String before) throws Exception {
        assertTrue(AppRunner.waitFor(() -> !(cards.currentCard instanceof UserCard) || !shownUser(cards).equals(before)));
        AppRunner.settle();
    }

    @Test
    public void cardsShowThePeopleWithAPhotoNotBlocked() throws Exception {
        LikeOrNotFragment cards = openCards();

        assertEquals(women[0], shownUser(cards));
        assertEquals("1", ((TextView) cards.currentCard.findViewById(ViewIds.photos_counter)).getText().toString());
        assertEquals(women.length, cards.users.size());
        assertEquals(women[women.length - 1], cards.users.get(women.length - 1).getId());
    }

    @Test
    public void aGalleryAnswerWhileTheLastCardMovesInLeavesItsPersonShownAndHerLikeEndsTheDeck() throws Exception {
        leaveInDeck(2);
        LikeOrNotFragment cards = openCards();
        long asked = server.requested.stream().filter("/userLikes/getGallery"::equals).count();

        cards.currentCard.findViewById(ViewIds.like_button).performClick();
        // the deck near its end asks for more people; the main thread runs nothing until the answer waits there,
        // so it is handled while the card still moves
        for (int i = 0; i < 250 && server.requested.stream().filter("/userLikes/getGallery"::equals).count() == asked; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        AppRunner.settle();
        assertEquals(women[1], shownUser(cards));
        press(cards, ViewIds.like_button);
        assertTrue(AppRunner.describe(home).contains("No more people for now"));
        assertEquals(danId, ids(call(login("woman0@example.com"), "/userLikes/getUsersLikedMe")));
        assertEquals(danId, ids(call(login("woman1@example.com"), "/userLikes/getUsersLikedMe")));
    }

    @Test
    public void aDeckOfOnesProfileGoesBackToHerCardWhoseLikeEndsTheDeck() throws Exception {
        leaveInDeck(1);
        LikeOrNotFragment cards = openCards();

        cards.currentCard.findViewById(ViewIds.profile_button).performClick();
        AppRunner.settle();
        assertTrue(AppRunner.describe(home).contains("Fragment: UserProfileFragment"));
        home.onBackPressed();
        AppRunner.settle();
        assertEquals(women[0], shownUser(cards));
        press(cards, ViewIds.like_button);
        assertTrue(AppRunner.describe(home).contains("No more people for now"));
        assertEquals(danId, ids(call(login("woman0@example.com"), "/userLikes/getUsersLikedMe")));
    }

    @Test
    public void theProfileButtonAfterALikeOpensTheProfileOfThePersonShown() throws Exception {
        LikeOrNotFragment cards = openCards();
        press(cards, ViewIds.like_button);

        cards.currentCard.findViewById(ViewIds.profile_button).performClick();
        AppRunner.settle();
        String screen = AppRunner.describe(home);
        assertTrue(screen, screen.contains("Fragment: UserProfileFragment") && screen.contains("Text: woman1"));
    }

    @Test
    public void likeAndSkipReachTheServerAndThosePeopleDoNotComeBack() throws Exception {
        LikeOrNotFragment cards = openCards();

        press(cards, ViewIds.like_button);
        assertEquals(women[1], shownUser(cards));
        assertEquals(danId, ids(call(login("woman0@example.com"), "/userLikes/getUsersLikedMe")));
        swipeLeft(cards);
        assertEquals(women[2], shownUser(cards));
        assertEquals("", ids(call(login("woman1@example.com"), "/userLikes/getUsersLikedMe")));
        assertTrue(AppRunner.waitFor(() -> ids(call(login("dan@example.com"), "/userLikes/getGallery")).startsWith(women[2])));

        home = AppRunner.relaunch();
        assertEquals(women[2], shownUser(showTab()));
    }

    /** Opens the matches screen from the menu; answers what it shows. */
    private String openMatches() {
        app().getSlideMenuManager().onMenuItemSelected("MATCHES");
        AppRunner.settle();
        return AppRunner.describe(home);
    }

    private DatingApplication app() {
        return (DatingApplication) home.getApplication();
    }

    /** Buys the week's membership on the payment page that the payment card's upgrade button opens. */
    private void buyMembership(LikeOrNotPaymentCard card) throws Exception {
        card.findViewById(ViewIds.install_button).performClick();
        Activity payment = AppRunner.followStartedActivity();
        String userId = app().getUserManager().getCurrentUserId();
        UnpaidBillingService.addPurchase("subs", "{\"orderId\":\"GPA.1\",\"packageName\":\"" + app().getPackageName()
                + "\",\"productId\":\"membership.full.7\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"t1\","
                + "\"developerPayload\":\"{\\\"userId\\\":\\\"" + userId + "\\\"}\"}", "signature-1");
        ((RecyclerView) payment.findViewById(ViewIds.payment_list)).getChildAt(0).performClick();
        assertTrue(AppRunner.waitFor(() -> app().getUserManager().getCurrentUser().isPaid()));
        payment.finish(); // back to the home screen
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
    }

    @Test
    public void aMutualLikeMakesAMatchThatTheMatchesListShowsOnceTheUserPays() throws Exception {
        call(login("woman0@example.com"), "/userLikes/addUserLike", "toUserId", danId);
        LikeOrNotFragment cards = openCards();

        press(cards, ViewIds.like_button);
        assertEquals(women[0], ids(call(login("dan@example.com"), "/userLikes/getMatches")));
        assertEquals(danId, ids(call(login("woman0@example.com"), "/userLikes/getMatches")));
        String screen = openMatches();
        assertTrue(screen, screen.contains("Fragment: MatchesListFragment") && screen.contains("MATCHED"));
        // dan has not paid: the matches list (a paid feature) stays empty
        assertTrue(screen, screen.contains("No matches yet."));

        buyMembership(new LikeOrNotPaymentCard(home));
        screen = openMatches();
        assertTrue(screen, !screen.contains("No matches yet."));
        // the matched list item: woman0's screen name
        assertEquals("woman0", ((TextView) home.findViewById(ViewIds.matches_screenname)).getText().toString());
    }

    /** Signs in as dan, likes and skips the first eight people in turn; answers the cards, the payment card on top. */
    private LikeOrNotFragment dealPaymentCard() throws Exception {
        // twelve: the deck reloads its gallery on the way, while cards move
        for (int i = women.length; i < 12; i++) {
            account("woman" + i + "@example.com", 2, true);
        }
        home = AppRunner.signIn("dan@example.com", "secret12");
        assertTrue(AppRunner.waitFor(() -> app().getPaymentManager().hasVariant(PaymentZone.LIKE_OR_NOT)));
        LikeOrNotFragment cards = showTab();
        for (int i = 0; i < 8; i++) {
            assertTrue(cards.currentCard instanceof UserCard);
            press(cards, i % 2 == 0 ? ViewIds.like_button : ViewIds.skip_button);
        }
        assertTrue(cards.currentCard instanceof LikeOrNotPaymentCard);
        return cards;
    }

    @Test
    public void thePaymentCardComesAfterTheEighthPersonAndOffersTheUpgrade() throws Exception {
        LikeOrNotFragment cards = dealPaymentCard();

        String screen = AppRunner.describe(home);
        assertTrue(screen, screen.contains("Button: Upgrade"));
        cards.currentCard.findViewById(ViewIds.install_button).performClick();
        assertEquals(PaymentActivity.class, AppRunner.followStartedActivity().getClass());
    }

    @Test
    public void skippingThePaymentCardShowsTheNextPersonWhoseLikeReachesTheServer() throws Exception {
        skipShowsTheNinthPersonWhoseLikeReachesHerAlone(dealPaymentCard());
    }

    @Test
    public void afterALookAtThePaymentPageThePaymentCardsSkipStillShowsTheNinthPerson() throws Exception {
        LikeOrNotFragment cards = dealPaymentCard();
        cards.currentCard.findViewById(ViewIds.install_button).performClick();
        Activity payment = AppRunner.followStartedActivity();
        // the home screen goes behind the payment page and comes back, as the system moves it
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performStop", from(boolean.class, true), from(String.class, "stop"));
        payment.finish(); // Back without paying
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performRestart", from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume", from(boolean.class, true), from(String.class, "resume"));
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "onPostResume");
        AppRunner.settle();

        skipShowsTheNinthPersonWhoseLikeReachesHerAlone(cards);
    }

    private void skipShowsTheNinthPersonWhoseLikeReachesHerAlone(LikeOrNotFragment cards) throws Exception {
        press(cards, ViewIds.skip_button);
        // the ninth person, whom the deck held behind the payment card
        String token = login("woman8@example.com");
        assertEquals(call(token, "/site/login", "email", "woman8@example.com", "password", "secret12").get("user_id").getAsString(),
                shownUser(cards));
        press(cards, ViewIds.like_button);
        assertEquals(danId, ids(call(token, "/userLikes/getUsersLikedMe")));
        assertEquals("", ids(call(login("woman9@example.com"), "/userLikes/getUsersLikedMe")));
    }
}
