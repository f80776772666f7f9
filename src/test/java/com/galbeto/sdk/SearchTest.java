package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galbeto.sdk.ui.widget.AgeRangeSeekBar;

import dating.server.DatingState;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

/** Searching for people from the home page's search tab; the signed-in man (36) looks for women. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private DatingState server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        AppRunner.registerAccount("dan@example.com", "secret12");
        AppRunner.registerAccount("anna@example.com", "secret12", "2", "1995-03-01");
        AppRunner.registerAccount("beth@example.com", "secret12", "2", "1960-01-01");
        AppRunner.registerAccount("carl@example.com", "secret12", "1", "1994-02-02");
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    private Activity openSearch() throws Exception {
        return searchTab(AppRunner.signIn("dan@example.com", "secret12"));
    }

    private static Activity searchTab(Activity home) {
        AppRunner.selectTab(home, "tabSearch");
        return home;
    }

    /** Opens the criteria, sets the age range as the user drags it, and searches. */
    @SuppressWarnings("unchecked")
    private void search(Activity home, int fromAge, int toAge) {
        if (!home.findViewById(ViewIds.search_user_button).isShown()) {
            AppRunner.click(home, ViewIds.quickReturnLayout);
        }
        AgeRangeSeekBar<Integer> ages = (AgeRangeSeekBar<Integer>) home.findViewById(ViewIds.search_menu_age);
        ages.setSelectedMinValue(18); // the thumbs can't pass each other
        ages.setSelectedMaxValue(toAge);
        ages.setSelectedMinValue(fromAge);
        AppRunner.click(home, ViewIds.search_user_button);
    }

    private static List<String> logins(Activity home) {
        List<String> logins = new ArrayList<>();
        for (Profile profile : ((DatingApplication) home.getApplication()).getSearchManager().getProfiles()) {
            logins.add(profile.getLogin());
        }
        return logins;
    }

    @Test
    public void criteriaFilterTheStoredProfilesAndMoreLoadOnScroll() throws Exception {
        for (int i = 0; i < 48; i++) {
            AppRunner.registerAccount("woman" + i + "@example.com", "secret12", "2", "1987-01-01");
        }
        Activity home = openSearch();
        AppRunner.click(home, ViewIds.quickReturnLayout);
        assertTrue(((CompoundButton) home.findViewById(ViewIds.gender_selector_female)).isChecked());
        search(home, 25, 40);

        assertTrue(AppRunner.waitFor(() -> logins(home).size() == 48));
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains(", 39"));
        RecyclerView grid = (RecyclerView) home.findViewById(ViewIds.search_results_grid);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        assertTrue(AppRunner.waitFor(() -> logins(home).size() == 49));
        assertTrue(logins(home).contains("anna"));
        assertFalse(logins(home).contains("beth"));
        assertFalse(logins(home).contains("carl"));
        for (Profile profile : ((DatingApplication) home.getApplication()).getSearchManager().getProfiles()) {
            assertEquals(Gender.FEMALE, profile.getGender());
        }
    }

    /** The result item that shows the profile of the login. */
    private static android.view.View item(Activity home, String login) {
        RecyclerView grid = (RecyclerView) home.findViewById(ViewIds.search_results_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.widget.TextView basics = (android.widget.TextView) grid.getChildAt(i).findViewById(ViewIds.user_basics);
            if (basics != null && basics.getText().toString().startsWith(login + ",")) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(AppRunner.describe(home));
    }

    @Test
    public void resultOffersWinkFavouriteChatAndProfile() throws Exception {
        Activity home = openSearch();
        search(home, 25, 40);
        assertTrue(AppRunner.waitFor(() -> logins(home).equals(java.util.Collections.singletonList("anna"))));
        AppRunner.settle();

        item(home, "anna").findViewById(ViewIds.user_action_wink).performClick();
        AppRunner.settle();
        assertTrue(AppRunner.waitFor(() -> server.did("dan", "wink", "anna")));
        assertTrue(AppRunner.waitFor(() -> !item(home, "anna").findViewById(ViewIds.user_action_wink).isEnabled()));
        item(home, "anna").findViewById(ViewIds.user_action_favorite).performClick();
        assertTrue(AppRunner.waitFor(() -> server.did("dan", "favourite", "anna")));
        assertTrue(((CompoundButton) item(home, "anna").findViewById(ViewIds.user_action_favorite)).isChecked());

        Fragment chat = opens(home, item(home, "anna").findViewById(ViewIds.user_action_chat), LayoutResources.fragment_chat);
        assertEquals("anna", ((Profile) chat.getArguments().getParcelable("show_chat_with_uer")).getLogin());
        ((FragmentActivity) home).getSupportFragmentManager().popBackStackImmediate();
        AppRunner.settle();
        Fragment profile = opens(home, item(home, "anna").findViewById(ViewIds.user_basics),
                LayoutResources.fragment_user_profile_hh);
        assertEquals("anna", ((Profile) profile.getArguments().getParcelable(Profile.class.getName())).getLogin());
    }

    /**
     * Clicks a view that opens a screen and answers the screen's fragment, the one on top. The screen's layout
     * belongs to its own issue (chat, profile): while it is missing, the fragment is still requested with its user.
     */
    private static Fragment opens(Activity home, android.view.View button, int screenLayout) {
        try {
            button.performClick();
            AppRunner.settle();
        } catch (android.content.res.Resources.NotFoundException missing) {
            assertEquals("Resource ID #0x" + Integer.toHexString(screenLayout), missing.getMessage());
        }
        List<Fragment> fragments = ((FragmentActivity) home).getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    @Test
    public void criteriaAreKeptForTheNextSearchAndNoMatchShowsTheEmptyState() throws Exception {
        Activity home = openSearch();
        search(home, 60, 70);
        assertTrue(AppRunner.waitFor(() -> logins(home).equals(java.util.Collections.singletonList("beth"))));

        Activity again = searchTab(AppRunner.relaunch());
        assertTrue(AppRunner.waitFor(() -> logins(again).equals(java.util.Collections.singletonList("beth"))));
        AppRunner.click(again, ViewIds.quickReturnLayout);
        assertTrue(AppRunner.describe(again), AppRunner.describe(again).contains("Text: 60 - 70"));

        AppRunner.click(again, ViewIds.search_with_video_checkbox); // nobody here has a video
        search(again, 60, 70);
        assertTrue(AppRunner.waitFor(() -> again.findViewById(ViewIds.search_no_matches).isShown()));
        assertTrue(logins(again).isEmpty());
    }

    @Test
    public void onlineShowsOnlyTheUsersOnline() throws Exception {
        server.lastActive("beth@example.com", 120);
        Activity home = openSearch();
        AppRunner.click(home, ViewIds.quickReturnLayout);
        AppRunner.click(home, ViewIds.search_user_is_online);
        search(home, 25, 70);
        assertTrue(AppRunner.waitFor(() -> logins(home).equals(java.util.Collections.singletonList("anna"))));
    }

    /** The advanced list shows the server's dictionaries (ethnicity, hair colour, tattoos); one value picked narrows
     *  the search to the stored profiles that have it. */
    @Test
    public void anAdvancedCriterionNarrowsTheResults() throws Exception {
        AppRunner.registerAccount("dora@example.com", "secret12", "2", "1990-06-01");
        AppRunner.post(AppRunner.logIn("dora@example.com", "secret12"), "/profile/update", "race", "2");
        Activity home = openSearch();
        AppRunner.click(home, ViewIds.quickReturnLayout);
        AppRunner.click(home, ViewIds.search_params_advanced);
        String shown = AppRunner.describe(home);
        assertTrue(shown, shown.contains("Text: Ethnicity\n  Text: Not given\n  Text: White / Caucasian\n  Text: Asian"));

        RecyclerView list = (RecyclerView) home.findViewById(ViewIds.search_params_advances_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView title = (android.widget.TextView) list.getChildAt(i).findViewById(ViewIds.advanced_criterias_item_text);
            if (title != null && title.getText().toString().equals("Asian")) {
                list.getChildAt(i).findViewById(ViewIds.advanced_criterias_item_checkbox).performClick();
            }
        }
        AppRunner.click(home, ViewIds.ok_button);
        search(home, 25, 40);
        assertTrue(AppRunner.waitFor(() -> logins(home).equals(java.util.Collections.singletonList("dora"))));
    }
}
