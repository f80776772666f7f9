/*
 * Builds a left-side drawer menu as a RecyclerView list on top of the base slide menu manager.
 * attachDrawer inflates the menu layout into the drawer container and wires an adapter over the
 * menu items with a header view. buildMenuItems removes the "HEADER" entry from the configured
 * types before the base class builds items from the rest. The other overrides keep counters and
 * the adapter in step with the drawer state, and guard against calls made before the drawer or
 * list exists.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galbeto.sdk.ArrayRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ProfileLoadedEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.adapter.OnItemClickListener;
import com.galbeto.sdk.ui.adapter.SideMenuAdapter;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.ui.widget.LeftMenuHeader;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListLeftMenuManager extends SlideMenuManager {
    protected RecyclerView menuList;
    protected SideMenuAdapter menuAdapter;
    protected View menuView;
    protected FrameLayout drawerContainer;
    private boolean hasHeader;
    private OnItemClickListener itemClickListener;

    public ListLeftMenuManager(Context context) {
        super(context);
        // Created once here and attached to each adapter built in attachDrawer.
        itemClickListener = new ListLeftMenuItemClickListener(this);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
    }

    protected int getMenuLayoutId() {
        return LayoutResources.section_left_menu;
    }

    @Override
    protected void attachDrawer(DrawerLayout layout) {
        drawerContainer = (FrameLayout) layout.findViewById(ViewIds.left_drawer_container);
        // Pins the container to the left edge by setting its gravity on the DrawerLayout params.
        getDrawerParams(drawerContainer).gravity = Gravity.LEFT;
        // With a non-null root, inflate attaches the layout to the container and returns the
        // container, so the lookup below searches the inflated children.
        menuView = ViewGroup.inflate(app, getMenuLayoutId(), drawerContainer);
        menuList = (RecyclerView) menuView.findViewById(ViewIds.left_menu_list);
        LinearLayoutManager lm = new LinearLayoutManager(app);
        menuList.setLayoutManager(lm);
        menuAdapter = createAdapter();
        menuList.setAdapter(menuAdapter);
        // The adapter must exist before the listener is set, so this comes after setAdapter.
        menuAdapter.setOnItemClickListener(getItemListener());
    }

    /**
     * Assumes the container sits directly in a DrawerLayout; other params would fail the cast.
     */
    protected DrawerLayout.LayoutParams getDrawerParams(FrameLayout container) {
        return (DrawerLayout.LayoutParams) container.getLayoutParams();
    }

    @Override
    public void refreshUi() {
        updateCounters();
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void buildMenuItems(List<String> types) {
        // Finds whether "HEADER" appears anywhere in the configured types; once set, hasHeader
        // stays true on later builds.
        for (String menuItemType : types) {
            if ("HEADER".equals(menuItemType)) {
                hasHeader = true;
                break;
            }
        }
        if (hasHeader) {
            // Copied first because the list from getMenuTypes is fixed-size and would reject
            // remove; for example ["HEADER", "A", "B"] becomes ["A", "B"], and only the first
            // "HEADER" is removed.
            types = new ArrayList<String>(types);
            types.remove("HEADER");
        }
        super.buildMenuItems(types);
    }

    protected View createHeaderView() {
        return new LeftMenuHeader(app);
    }

    protected SideMenuAdapter createAdapter() {
        // A header view is passed to every adapter, whatever hasHeader says.
        return new SideMenuAdapter(app, menuItems, createHeaderView());
    }

    private OnItemClickListener getItemListener() {
        return itemClickListener;
    }

    @Override
    public void onFragmentNotInMenu() {
        if (menuList != null) {
            // -1 is a position no item has, so no entry shows as selected.
            selectIndex(-1);
        }
    }

    @Override
    protected void selectIndex(int index) {
        // Ignored until attachDrawer has created the list and adapter.
        if (menuList != null) {
            menuAdapter.setSelectedPosition(index);
        }
    }

    @Override
    protected void notifyMenuChanged() {
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int indexOfFragment(BaseDrawerFragment f) {
        // Before a drawer is attached every fragment counts as not in the menu.
        return drawerLayout == null ? -1 : super.indexOfFragment(f);
    }

    @Override
    public void onEventMainThread(ProfileLoadedEvent e) {
        updateCounters();
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openDrawer() {
        if (menuAdapter != null) {
            updateCounters();
            try {
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(android.support.v4.view.GravityCompat.START);
                }
                menuOpen = true;
                app.getAnalytics().trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.SWIPE, GATracking.Label.MENU_OPEN);
            } catch (IllegalArgumentException ex) {
                Logger.d("LeftMenu", "Drawer is not correctly initialized");
            }
        }
    }

    @Override
    public void closeDrawer() {
        // The flag is cleared even when no drawer layout is attached.
        menuOpen = false;
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(android.support.v4.view.GravityCompat.START);
        }
    }

    @Override
    protected List<String> getMenuTypes() {
        // Reads the menu types from a string array resource as a fixed-size list.
        return Arrays.asList(app.getResources().getStringArray(ArrayRes.left_menu_items));
    }
}
