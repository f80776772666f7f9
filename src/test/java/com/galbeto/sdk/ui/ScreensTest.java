package com.galbeto.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.galbeto.sdk.AppRunner;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.SlideMenuItem;
import com.galbeto.sdk.module.auth.hh.ui.AuthActivityHH;
import com.galbeto.sdk.module.auth.hh.ui.MainActivityHH;
import com.galbeto.sdk.module.firstscreenaction.home.HomePageFragment;
import com.galbeto.sdk.ui.adapter.SideMenuAdapter;
import com.galbeto.sdk.ui.dialog.DefaultDialog;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;

/** Which screen the app opens, the side menu's rows, and a dialog's buttons. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private DatingApplication app;

    @Before
    public void start() {
        app = (DatingApplication) RuntimeEnvironment.getApplication();
        app.getPreferences().setInstallTracked(true); // no install tracking requests
    }

    @After
    public void newProcess() throws Exception {
        AppRunner.stopServer();
    }

    @Test
    public void loggedOutUserIsSentToTheAuthScreen() {
        MainActivityHH main = AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AuthActivityHH.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getSimpleName()));
    }

    @Test
    public void loggedInUserGetsTheStartScreen() {
        // the tokens of an earlier login, as StorageManager restores them
        ReflectionHelpers.setField(app.getNetworkManager().getAuthToken(), "accessToken", "token");
        app.getUserManager().setCurrentUser(new tn.network.core.models.data.profile.Profile("me"));
        MainActivityHH main = AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        assertNull("no auth screen", shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivityHH.class, app.getFragmentMediator().getMainActivityClass());
        assertNotNull(AppRunner.describe(main),
                main.getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getSimpleName()));
    }

    @Test
    public void sideMenuHasAHeaderThenItsMenuRowsAndBanners() {
        List<SlideMenuItem> items = new ArrayList<>(Arrays.asList(new SlideMenuItem("SEARCH", "Search", -1),
                new SlideMenuItem("BANNER", "", -1), new SlideMenuItem("MAIL", "Mail", -1),
                new SlideMenuItem("WINKS", "Winks", -1)));
        items.get(2).setCounter(150);
        items.get(3).setCounter(0);
        SideMenuAdapter adapter = new SideMenuAdapter(app, items, new View(app));
        assertEquals(5, adapter.getItemCount());
        int menu = adapter.getItemViewType(1);
        assertEquals(menu, adapter.getItemViewType(3));
        assertEquals(menu, adapter.getItemViewType(4));
        assertNotEquals(menu, adapter.getItemViewType(0), adapter.getItemViewType(2));

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        RecyclerView.ViewHolder mail = adapter.createViewHolder(list, menu);
        adapter.bindViewHolder(mail, 3);
        assertEquals("Mail", ((TextView) mail.itemView.findViewById(ViewIds.menu_item_title)).getText().toString());
        TextView counter = (TextView) mail.itemView.findViewById(ViewIds.menu_item_counter);
        assertEquals("99+", counter.getText().toString());
        assertEquals(View.VISIBLE, counter.getVisibility());
        RecyclerView.ViewHolder winks = adapter.createViewHolder(list, menu);
        adapter.bindViewHolder(winks, 4);
        assertEquals(View.INVISIBLE, winks.itemView.findViewById(ViewIds.menu_item_counter).getVisibility());
    }

    private static void assertNotEquals(int menu, int header, int banner) {
        assertTrue(menu != header && menu != banner && header != banner);
    }

    @Test
    public void dialogButtonsReachTheListenerAndDismiss() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        app.getDialogHelper().setActivity(screen);
        List<String> calls = new ArrayList<>();
        DefaultDialogListener listener = new DefaultDialogListener() {
            public void onPositive() { calls.add("positive"); }
            public void onNegative() { calls.add("negative"); }
            public void onNeutral() { calls.add("neutral"); }
        };
        for (int button : new int[] {ViewIds.dialog_positive_button, ViewIds.dialog_negative_button}) {
            app.getDialogHelper().showDialog("question", listener, "Title", "Sure?", DefaultDialog.ButtonType.POSITIVE,
                    DefaultDialog.ButtonType.NEGATIVE);
            AppRunner.settle();
            DefaultDialog dialog = (DefaultDialog) screen.getSupportFragmentManager().findFragmentByTag("question");
            assertTrue(dialog.getDialog().isShowing());
            assertEquals(View.GONE, dialog.getDialog().findViewById(ViewIds.dialog_neutral_button).getVisibility());
            dialog.getDialog().findViewById(button).performClick();
            AppRunner.settle();
            assertNull("dismissed", screen.getSupportFragmentManager().findFragmentByTag("question"));
        }
        assertEquals(Arrays.asList("positive", "negative"), calls);
        assertFalse(calls.contains("neutral"));
    }
}
