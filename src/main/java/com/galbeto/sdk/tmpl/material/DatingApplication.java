/*
 * Application subclass for the material template that plugs its own implementations into the base
 * application's factory hooks. Most overrides forward to a protected method with a narrower return
 * type. A further subclass can swap one piece by overriding that method, while the base class
 * still gets the type it expects. onCreate adds theme setup after the base start-up.
 */
package com.galbeto.sdk.tmpl.material;

import com.galbeto.sdk.services.ServiceFactory;
import com.galbeto.sdk.manager.LikeOrNotBannerPresenter;
import com.galbeto.sdk.manager.LikeOrNotPresenter;
import com.galbeto.sdk.manager.SlideMenuManager;
import com.galbeto.sdk.module.leftmenu.hh.LeftMenuManagerHH;
import com.galbeto.sdk.tmpl.material.actions.ActionProvider;
import com.galbeto.sdk.tmpl.material.format.DateFormatter;
import com.galbeto.sdk.tmpl.material.ui.ListItemFactory;
import com.galbeto.sdk.tmpl.material.ui.ProfileListFactory;
import com.galbeto.sdk.ui.AdapterFactory;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.util.AppInitializer;
import com.rey.material.app.ThemeManager;

public class DatingApplication extends com.galbeto.sdk.DatingApplication {

    @Override
    protected FragmentMediator createFragmentMediator() {
        return createFragmentMediatorImpl();
    }

    protected com.galbeto.sdk.tmpl.material.ui.FragmentMediator createFragmentMediatorImpl() {
        return new com.galbeto.sdk.tmpl.material.ui.FragmentMediator(this);
    }

    @Override
    protected SlideMenuManager createLeftMenuManager() {
        return new LeftMenuManagerHH(this);
    }

    @Override
    protected LikeOrNotPresenter createManager() {
        return createManagerImpl();
    }

    @Override
    public AppInitializer getDateFormatter() {
        return createDateFormatter();
    }

    public DateFormatter createDateFormatter(){
        return DateFormatter.getInstance();
    }

    @Override
    protected AdapterFactory createProfileListFactory() {
        return createProfileListFactoryImpl();
    }

    protected ProfileListFactory createProfileListFactoryImpl() {
        return new ProfileListFactory(this);
    }

    @Override
    protected com.galbeto.sdk.ui.ListItemFactory createListItemFactory() {
        return createListItemFactoryImpl();
    }

    protected ListItemFactory createListItemFactoryImpl() {
        return new ListItemFactory(this);
    }

    @Override
	protected ServiceFactory createActionProvider() {
		return createActionProviderImpl();
	}

    protected ActionProvider createActionProviderImpl() {
        return new ActionProvider(this);
    }

    protected LikeOrNotBannerPresenter createManagerImpl(){
        // This is the presenter that createManager hands to the base class.
        return LikeOrNotBannerPresenter.getPaymentInstance(this);
    }

    @Override
    public void onCreate() {
        // The base start-up runs before the theme manager is initialised, so everything the base
        // class sets up is already in place.
        super.onCreate();
        // One theme, default index 0, no theme change dispatcher
        ThemeManager.init(this, 1, 0, null);
    }
}
