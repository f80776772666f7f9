package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import com.galbeto.sdk.module.firstscreenaction.home.HomePageFragment;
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
        Activity home = AppRunner.signIn("dan@example.com", "secret12");
        ((HomePageFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(HomePageFragment.class.getSimpleName())).selectTab("tabSearch");
        AppRunner.settle();
        return home;
    }

    /** Opens the criteria, sets the age range as the user drags it, and searches. */
    @SuppressWarnings("unchecked")
    private void search(Activity home, int fromAge, int toAge) {
        AppRunner.click(home, ViewIds.quickReturnLayout);
        AgeRangeSeekBar<Integer> ages = (AgeRangeSeekBar<Integer>) home.findViewById(ViewIds.search_menu_age);
        ages.setSelectedMinValue(fromAge);
        ages.setSelectedMaxValue(toAge);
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
}
