package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galbeto.sdk.module.firstscreenaction.home.HomePageFragment;

/** The home page that a signed-in user lands on, and its tabs. */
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
        Activity home = signIn();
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
}
