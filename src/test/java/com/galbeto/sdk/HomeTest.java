package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galbeto.sdk.model.SlideMenuItem;
import com.galbeto.sdk.module.firstscreenaction.home.HomePageFragment;

/** The home page that a signed-in user lands on, its tabs, its menu tab (the flavour's left menu) and counters. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void startServer() throws Exception {
        AppRunner.startServer();
        AppRunner.registerAccount("dan@example.com", "secret12");
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    private Activity signIn() throws Exception {
        return AppRunner.signIn("dan@example.com", "secret12");
    }

    @Test
    public void eachTabShowsItsScreenAndBackReturnsToTheFirst() throws Exception {
        Activity home = AppRunner.signIn("dan@example.com", "secret12");
        HomePageFragment page = (HomePageFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(HomePageFragment.class.getSimpleName());
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains("Fragment: ActivitiesFragment"));

        page.selectTab("tabLoN");
        AppRunner.settle();
        assertTrue(AppRunner.describe(home).contains("Fragment: LikeOrNotFragment"));

        page.selectTab("tabChats");
        AppRunner.settle();
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains("Fragment: CommunicationListsFragment"));

        assertTrue(page.handleBackPress());
        AppRunner.settle();
        assertEquals(0, ((android.support.v4.view.ViewPager) page.getView().findViewById(ViewIds.pager)).getCurrentItem());
    }

    @Test
    public void menuTabOpensSettingsAndBackReturnsToTheHomePage() throws Exception {
        Activity home = signIn();
        homePage(home).selectTab("tabOther");
        AppRunner.settle();
        String screen = AppRunner.describe(home);
        assertTrue(screen, screen.contains("Fragment: MenuFragment"));
        for (int title : new int[] {StringIds.side_navigation_profile, StringIds.side_navigation_matches,
                StringIds.side_navigation_friends, StringIds.side_navigation_settings}) {
            assertTrue(screen, screen.contains("Text: " + home.getString(title)));
        }

        clickMenuItem(home, "SETTINGS");
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains("Fragment: SettingsFragment"));

        home.onBackPressed();
        AppRunner.settle();
        assertFalse(home.isFinishing());
        screen = AppRunner.describe(home);
        assertTrue(screen, screen.contains("Fragment: HomePageFragment") && !screen.contains("SettingsFragment"));
    }

    private static HomePageFragment homePage(Activity home) {
        return (HomePageFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(HomePageFragment.class.getSimpleName());
    }

    /** Clicks the item of the home page's menu tab that opens the section of the type. */
    private static void clickMenuItem(Activity home, String type) {
        ListView menu = (ListView) home.findViewById(ViewIds.menu_items);
        for (int i = 0; i < menu.getCount(); i++) {
            if (type.equals(((SlideMenuItem) menu.getItemAtPosition(i)).getType())) {
                menu.performItemClick(menu.getChildAt(i), i, i);
                AppRunner.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + type);
    }
}
