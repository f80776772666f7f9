/*
 * Chooses the fragment and activity classes the material template uses and runs its home-screen
 * navigation. Most show methods look up the single HomePageFragment using its simple class name as
 * the tag. If one is found they switch its tab; otherwise they create one with a
 * "last_selected_tab_index" argument naming the tab and pass it to showFragment. The create
 * methods only pick concrete classes for the base mediator, and transactions passed through
 * commitFragment get fade animations.
 */
package com.galbeto.sdk.tmpl.material.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.galbeto.sdk.module.auth.fragment.AuthFragment;
import com.galbeto.sdk.module.auth.hh.ui.AuthActivityHH;
import com.galbeto.sdk.module.auth.hh.ui.MainActivityHH;
import com.galbeto.sdk.module.favorites.FavoritesTabsFragment;
import com.galbeto.sdk.module.firstscreenaction.home.FirstScreenSearchFragment;
import com.galbeto.sdk.module.firstscreenaction.home.HomePageFragment;
import com.galbeto.sdk.module.firstscreenaction.home.SearchOverlayFragment;
import com.galbeto.sdk.module.likeornot.hh.cards.LikeOrNotFragment;
import com.galbeto.sdk.module.profile.a.a.OwnProfileFragment;
import com.galbeto.sdk.module.profile.a.a.UserProfileFragment;
import com.galbeto.sdk.ui.brick.communicationsflat.ActiveChatFragment;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;
import com.galbeto.sdk.ui.fragment.BaseUserProfileFragment;
import com.galbeto.sdk.ui.fragment.SearchFragment;
import com.galbeto.sdk.ui.fragment.child.SearchParamsBaseFragment;
import com.galbeto.sdk.util.Logger;

public class FragmentMediator extends com.galbeto.sdk.ui.FragmentMediator {

    public FragmentMediator(Context context) {
        super(context);
    }

    @Override
    protected BaseDrawerFragment createCommunicationsFlatFragment(){
        return new ActiveChatFragment();
    }

    @Override
    public Fragment createAgFragment(){
        return new LikeOrNotFragment();
    }

    @Override
    public Class getAuthActivityClass() {
        return AuthActivityHH.class;
    }

    @Override
    public Class getMainActivityClass() {
        return MainActivityHH.class;
    }

    @Override
    public void showMatchesFragment() {
        // Always builds a fresh home page opened on the search tab, without looking for an
        // existing one.
        HomePageFragment homePage = createHomePageFragment();
        // A new fragment has no arguments, so getArguments would return null without this Bundle.
        homePage.setArguments(new Bundle());
        homePage.getArguments().putString("last_selected_tab_index", "tabSearch");
        showFragment(homePage, false);
    }

    @Override
    public void showCommunicationLists() {
        // The lookup only succeeds if the home page was added with its simple class name as the
        // tag. Otherwise a new page opened on the chats tab is shown.
        HomePageFragment homePage = (HomePageFragment) activity.getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getSimpleName());
        if (homePage == null) {
            homePage = createHomePageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("last_selected_tab_index", "tabChats");
            homePage.setArguments(bundle);

            showFragment(homePage, false);
        } else {
            homePage.selectTab("tabChats");
        }
    }

    @Override
    public void showDefaultFragment() {
        HomePageFragment homePage = (HomePageFragment) activity.getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getSimpleName());
        if (homePage == null) {
            homePage = createHomePageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("last_selected_tab_index", "tabActivities");
            homePage.setArguments(bundle);

            showFragment(homePage, false);
        } else {
            homePage.selectTab("tabActivities");
        }
    }

    @Override
    public void showAgFragment() {
        HomePageFragment homePage = null;
        // Any result that is not a HomePageFragment, including no fragment at all, is logged with
        // the found class name or "Null object" before a new page is made.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getSimpleName());
        if(f instanceof HomePageFragment){
            homePage = (HomePageFragment) f;
        } else {
            String clazz = f != null ? f.getClass().getSimpleName() : "Null object";
            Logger.logException(application, new Exception("Wrong class " + clazz));
        }

        // Unlike the other show methods, this also replaces an existing home page that is not
        // resumed, so selectTab only runs on a resumed page.
        if (homePage == null || !homePage.isResumed()) {
            homePage = createHomePageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("last_selected_tab_index", "tabLoN");
            homePage.setArguments(bundle);

            showFragment(homePage, false);
        } else {
            homePage.selectTab("tabLoN");
        }
    }


    @Override
    public Fragment createCommunicationListsFragment() {
        // Relies on the base fragment already having an arguments Bundle, to which the flag is
        // added.
        Fragment fragment = super.createCommunicationListsFragment();
        fragment.getArguments().putBoolean("key_force_keep_selection", true);
        return fragment;
    }

    private HomePageFragment createHomePageFragment(){
        return new HomePageFragment();
    }

    @Override
    public void showFirstScreenAction() {
        // The page gets no arguments here, so no starting tab is passed to it.
        HomePageFragment fragment = createHomePageFragment();
        showFragment(fragment, false);
    }

    @Override
    protected BaseLoginFragment createAuthFragment() {
        // The login screen is an AuthFragment, made through a hook that subclasses can override.
        return createFirstScreenAction();
    }

    protected AuthFragment createFirstScreenAction(){
        return new AuthFragment();
    }

    @Override
    public Fragment createInfoFragment() {
        return new FavoritesTabsFragment();
    }

    @Override
    public SearchParamsBaseFragment createSearchParamsFragment() {
        // Search parameters open as the overlay fragment, while the search screen itself is the
        // first-screen search fragment.
        return createSearchOverlayFragment();
    }

    public FirstScreenSearchFragment createFirstScreenSearchFragment() {
        return new FirstScreenSearchFragment();
    }

    @Override
    public SearchFragment createSearchFragment() {
        return createFirstScreenSearchFragment();
    }

    public SearchOverlayFragment createSearchOverlayFragment() {
        return new SearchOverlayFragment();
    }

    @Override
    protected BaseDrawerFragment createBaseFragment() {
        // The base profile slot shows another user's profile, and createFragment below gives the
        // own-profile screen.
        return createProfileFragment();
    }

    protected BaseUserProfileFragment createProfileFragment() {
        return new UserProfileFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new OwnProfileFragment();
    }

    @Override
    protected void commitFragment(Fragment fragment, FragmentTransaction ft, boolean topLevel) {
        // The four fades cover entering, leaving and both back-stack directions, and they are set
        // before the base method commits.
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        super.commitFragment(fragment, ft, topLevel);
    }
}
