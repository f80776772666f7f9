/*
 * Drawer screen that lists settings actions as plain text rows. On activity creation it builds the
 * actions from every SettingsAction value and drops those the user or the app resources exclude.
 * It then shows their titles through an ArrayAdapter and, on tablets, re-checks the saved row.
 * Taps and resume are reported through the callback, which must be set before the fragment
 * resumes. Subclasses override loadSettingsActions, initListView and the availability checks.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.ui.fragment.SettingsFragment;
import com.galbeto.sdk.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.SafeModeSettings;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class SettingsListFragment extends BaseDrawerFragment implements AdapterView.OnItemClickListener {
	protected AnalyticsManager analytics;
	protected ListView listView;
	protected List<SettingsFragment.SettingsAction> actions = new ArrayList<SettingsFragment.SettingsAction>();
	protected ArrayAdapter<String> adapter;
	protected SettingsListCallback callback;
	protected int selectedPosition = -1;

	@Override
	protected int getLayoutId() {
		return LayoutResources.fragment_settings_list;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onActivityCreated(savedInstanceState);
		this.analytics = getDatingApplication().getAnalyticsManager();
		// The list view has to exist before restoreSelection can check a row in it.
		initListView();
		restoreSelection(savedInstanceState);
	}

	protected void initListView() {
		// The layout must contain a ListView with the platform list id.
		listView = (ListView) getView().findViewById(android.R.id.list);
		loadSettingsActions();
		// Titles are read after the actions are loaded, so the adapter's index i is
		// actions.get(i), which is the position that onItemClick reports.
		String[] items = getItemTitles();
		adapter = new ArrayAdapter<String>(getActivity(),
				LayoutResources.list_item_settings,
				items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	protected String[] getItemTitles() {
		// Builds one title per remaining action, each resolved from that action's string resource.
		String[] items = new String[actions.size()];
		for (int i = 0; i < actions.size(); i++) {
			items[i] = getString(actions.get(i)
					.getStringRes());
		}
		return items;
	}

	@Override
	public void onResume() {
		super.onResume();
		callback.onSettingsResumed();

		// Phones drop the checked highlight whenever the list comes back; tablets keep it, since
		// the list and detail share the screen.
		if (ScreenUtils.isPhone(getDatingApplication()))
			listView.clearChoices();
	}

	private void restoreSelection(Bundle savedInstanceState) {
		// Only tablets restore the checked row, even though the position is saved on every device.
		if (savedInstanceState != null && savedInstanceState
				.containsKey("selected_position") && ScreenUtils.isTablet(getDatingApplication()))
			selectItem(savedInstanceState.getInt("selected_position"));
	}

	protected void loadSettingsActions() {
		actions.clear();

		for (SettingsFragment.SettingsAction action : SettingsFragment.SettingsAction
				.values()) {
			actions.add(action);
		}

		// List.remove(Object) drops the first match and does nothing if the action is absent.
		// values() holds each action once, so each check removes at most one row.
		removeFeedbackIfIneligible();
		if (!isSafeModeAvailable())
			actions.remove(SettingsFragment.SettingsAction.SAFE_MODE);
		if (!isScreenNameChangeAllowed())
			actions.remove(SettingsFragment.SettingsAction.CHANGE_SCREEN_NAME);
		if (!isTermsEnabled()) {
			actions.remove(SettingsFragment.SettingsAction.TERMS_AND_CONDITIONS);
			actions.remove(SettingsFragment.SettingsAction.PRIVACY_POLICY);
		}
		if (!isDeactivateEnabled()) {
			actions.remove(SettingsFragment.SettingsAction.DEACTIVATE_ACCOUNT);
		}
	}

	protected void removeFeedbackIfIneligible() {
		if (!isFeedbackAvailable())
			actions.remove(SettingsFragment.SettingsAction.FEEDBACK);
	}

	/**
	 * Feedback is offered to paid users and to female users. With no current user, it is never
	 * offered.
	 */
	protected boolean isFeedbackAvailable() {
		Profile currentUser = getDatingApplication().getUserManager().getCurrentUser();
		if (currentUser == null)
			return false;
		return currentUser.isPaid() || currentUser.getGender() == Gender.FEMALE;
	}

	/**
	 * Safe mode needs a current user whose safe mode settings are both present and marked
	 * available.
	 */
	protected boolean isSafeModeAvailable() {
		Profile currentUser = getDatingApplication().getUserManager().getCurrentUser();
		if (currentUser != null) {
			SafeModeSettings safeModeSettings = currentUser
					.getSafeModeSettings();
			if (safeModeSettings != null && safeModeSettings.isAvailable())
				return true;
		}
		return false;
	}

	/**
	 * The screen name change is offered unless the current user is flagged as a scammer.
	 */
	protected boolean isScreenNameChangeAllowed() {
		return !getDatingApplication().getUserManager()
				.getCurrentUser()
				.isScammer();
	}

	protected boolean isTermsEnabled() {
		return getDatingApplication().getResources()
				.getBoolean(BoolRes.terms_and_policy_enabled);
	}

	protected boolean isDeactivateEnabled() {
		return getDatingApplication()
				.getResources()
				.getBoolean(BoolRes.deactivate_account_enabled);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under the same key that restoreSelection reads; the value is -1 if no row was
		// tapped.
		outState.putInt("selected_position", selectedPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
	                        int position, long id) {
		// Every row in this base list is an action, so each tap is recorded and forwarded without
		// a check.
		selectedPosition = position;

		callback.onItemSelected(position);
	}

	private void selectItem(int position) {
		listView.setItemChecked(position, true);
	}

	public void setCallback(SettingsListCallback callback) {
		this.callback = callback;
	}

	/**
	 * Returns the live list the fragment mutates, not a snapshot.
	 */
	public List<SettingsFragment.SettingsAction> getActions() {
		return actions;
	}

	@Override
	public String getMenuKey() {
		return "SETTINGS";
	}

	@Override
	protected GATracking.Pages getTrackingPage() {
		return GATracking.Pages.SETTINGS_LIST;
	}
}
