/*
 * Base for fragments shown in MainActivity's right-hand drawer layout. Subclasses supply the
 * layout id and tracking page, while this class sets the drawer lock mode and handles
 * top-level-only work: registering as the activity's current fragment, resuming the server session
 * and offsetting the view below the status and action bars. Between onStart and onStop the
 * fragment is on the event bus and registered for server actions, so its onEvent and
 * onServerAction methods fire only while started. The current user profile is saved to the
 * instance state and restored in onCreate when the user manager has lost it.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.R;
import com.galbeto.sdk.events.DrawerStateEvent;
import com.galbeto.sdk.events.EnabledEvent;
import com.galbeto.sdk.events.LogoutEvent;
import com.galbeto.sdk.events.PhotoUploadedEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.manager.ServerManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.animation.ActionBarItem;
import com.galbeto.sdk.util.ViewUtils;

import java.util.concurrent.ExecutorService;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.VersionCheckAction;

public abstract class BaseDrawerFragment extends AppFragment {

	protected MainActivity mainActivity;
	protected DrawerLayout drawerLayout;
	protected FragmentManager childFragmentManager;
    private ExecutorService animationExecutor;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the child fragment manager is read; it puts the profile back only when the
		// user manager currently holds none.
		restoreSavedState(savedInstanceState);
		childFragmentManager = getChildFragmentManager();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Profile profile = getDatingApplication().getUserManager().getCurrentUser();
		if (profile != null) {
			// This key must match the one read in restoreSavedState.
			outState.putParcelable("current_user_key", profile);
		}
		super.onSaveInstanceState(outState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(getLayoutId(), container, false);
	}

	/**
	 * Returns view layout id that will be used in onCreateView method for creating a view
	 */
	protected abstract int getLayoutId();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must be MainActivity, or this cast throws.
		mainActivity = (MainActivity) getActivity();
		setupDrawer();
		if (isTopLevel()) {
			mainActivity.setCurrentFragment(this);
			// A session resume is tried only when the server manager reports it is not ready;
			// refreshSession adds its own login check.
			if (!getDatingApplication().getServerManager().isReady()) {
				refreshSession();
			}
		}
		// Runs after the view exists, so getView usually returns the inflated layout here.
		applyTopMargin();
	}

	protected void setupDrawer() {
		// The lookup may return null when the activity layout has no such root; closeDrawer,
		// openDrawer and isDrawerOpen then fail, because they use the field without a check.
		drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.activity_main_root);
		if (drawerLayout != null) {
			if (isDrawerUnlocked()) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
			} else {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
			}
		}

	}

	public void closeDrawer() {
		drawerLayout.closeDrawer(Gravity.RIGHT);
		// After closing, the drawer is reported as disabled to other subscribers on the event bus.
		getEventBus().post(new EnabledEvent(false));
	}

	public void openDrawer() {
		drawerLayout.openDrawer(Gravity.RIGHT);
	}

	protected boolean isDrawerOpen() {
		return drawerLayout.isDrawerOpen(Gravity.RIGHT);
	}

	private void applyTopMargin() {
		if (getView() != null) {
			ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
			if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) layoutParams).topMargin = getTopMarginOffset();
			}
		}
	}

	/**
	 * For a top-level fragment on API 21+ that is not edge-to-edge, a status bar of 24 and an
	 * action bar of 56 give 80. By default an edge-to-edge fragment gets 0, since
	 * shouldSkipTopInset returns isEdgeToEdge. Only a subclass that overrides shouldSkipTopInset
	 * to false while edge-to-edge gets the status bar height alone.
	 */
	protected int getTopMarginOffset() {
		int topOffset = 0;
		if (!shouldSkipTopInset() && isTopLevel()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				topOffset += ViewUtils.getStatusBarHeight(getDatingApplication());
			}
			if (!isEdgeToEdge()) {
				topOffset += ViewUtils.getActionBarHeight(getDatingApplication());
			}
		}
		return topOffset;
	}

	protected boolean shouldSkipTopInset() {
		return isEdgeToEdge();
	}

	protected boolean isTopLevel() {
		return checkTopLevelFragment();
	}

	/**
	 * A fragment counts as top-level unless its parent is another BaseDrawerFragment; nesting
	 * inside any other kind of fragment still counts as top-level.
	 */
	public boolean checkTopLevelFragment() {
		Fragment parent = getParentFragment();
		return parent == null || !(parent instanceof BaseDrawerFragment);
	}

	protected void restoreSavedState(Bundle bundle) {
		Profile user = getDatingApplication().getUserManager().getCurrentUser();
		// A user already in memory wins over the saved one; the bundle is used only to refill an
		// empty user manager.
		if (bundle != null && bundle.containsKey("current_user_key") && user == null) {
			Profile profile = bundle.getParcelable("current_user_key");
			getDatingApplication().getUserManager().setCurrentUser(profile);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume of a top-level fragment registers it again as current and posts a
		// LogoutEvent.
		if (isTopLevel()) {
			mainActivity.setCurrentFragment(this);
			getEventBus().post(new LogoutEvent());
		}
	}

	public void onEvent(PushEvent pushEvent) {
		getUiHelper().dismissProgress("Connection");
	}

	public void onEvent(PhotoUploadedEvent event) {
		getUiHelper().showGenericError();
	}

	@Override
	public void onStart() {
		super.onStart();
		// prepare is called before createExecutor on every start; the executor created here is the
		// one shut down in onDestroy.
		getDatingApplication().getExecutorManager().prepare();
        animationExecutor = getDatingApplication().getExecutorManager().createExecutor();
		// These registrations are undone in onStop, so this fragment receives events and server
		// actions only while it is started.
		getDatingApplication().getServerManager().registerServerActions(this);
		getEventBus().register(this);
		getDatingApplication().getTrackingManager().trackPage(getTrackingPage());
	}

	@Override
	public void onStop() {
		super.onStop();
		getDatingApplication().getServerManager().unregisterAllServerActions(this);
		getEventBus().unregister(this);
	}

	protected abstract GATracking.Pages getTrackingPage();

	protected void refreshSession() {
		ServerManager serverManager = getDatingApplication().getServerManager();
		Profile currentUser = getDatingApplication().getUserManager().getCurrentUser();
		// A resume is skipped only when the user is both logged in and a current user exists; for
		// example, logged in with a null user still resumes.
		boolean isResumeAllowed = !(serverManager.isLoggedIn() && currentUser != null);
		if (isResumeAllowed) {
			getDatingApplication().getServerManager().resumeSession();
		}
	}


    public void onServerAction(VersionCheckAction action) {
        ServerManager serverManager = getDatingApplication().getServerManager();
        // Only top-level fragments react to a supported app version, so nested fragments do not
        // start duplicate resumes.
        if (serverManager.isAppVersionSupported(action) && isTopLevel()) {
            refreshSession();
        }
    }

    public boolean handleBackPress() {
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// When the options menu manager asks for a cleared menu, the subclass hook inflateMenu is
		// skipped entirely.
		if(getDatingApplication().getOptionsMenuManager().shouldClearMenu()) {
			menu.clear();
		} else {
			inflateMenu(menu, inflater);
		}
	}

	protected void inflateMenu(Menu menu, MenuInflater inflater) {

	}

	public void onEvent(DrawerStateEvent drawerStateEvent) {
		// Invalidating the menu makes onCreateOptionsMenu run again, so shouldClearMenu is checked
		// against the new drawer state.
		getActivity().supportInvalidateOptionsMenu();
	}

	protected void removeSelf() {
		// The removal goes through the activity's fragment manager, so it applies to a fragment
		// added there; when the fragment is detached it does nothing.
		if (getActivity() != null) {
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			transaction.remove(this);
			transaction.commit();
		}
	}


	public ActionBarItem createAnimationHelper() {
		return new ActionBarItem(getTitle());
	}

	public boolean isEdgeToEdge() {
		return false;
	}

	public Toolbar getToolbar() {
		return null;
	}

	public String getMenuKey() {
		// Default key for fragments with no drawer menu entry; subclasses that appear in the menu
		// override it.
		return "NOT_PRESENT_IN_MENU";
	}

	public boolean isDrawerUnlocked() {
		return false;
	}

	public String getTitle() {
		return getString(R.string.app_name);
	}

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (animationExecutor != null) {
            // shutdownNow interrupts running tasks and drops queued ones; clearing the field keeps
            // a later onDestroy from shutting it down twice.
            animationExecutor.shutdownNow();
            animationExecutor = null;
        }
    }

}
