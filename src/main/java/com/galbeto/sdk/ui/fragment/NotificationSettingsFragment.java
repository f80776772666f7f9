/*
 * Shows five notification checkboxes backed by a clone of the stored subscription data, and pushes
 * edits back when the screen stops. The clone is taken in onCreate and again after each successful
 * subscriptions server action. onStart registers for server actions and requests fresh
 * subscriptions. updateUi shows either the checkbox list or an empty view, depending on whether a
 * clone exists. Subclasses choose, through getSubscription, which subscription the boxes read and
 * write. In onStop the boxes are written back, and the data is saved locally and sent to the
 * server only if it differs from the stored data.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.rey.material.widget.CheckBox;

import tn.network.core.models.data.notification.NotificationSubscriptionsData;
import tn.phoenix.api.actions.NotificationSubscriptionsAction;

@SuppressWarnings("UnusedDeclaration")
public abstract class NotificationSettingsFragment extends AppFragment{

	public CheckBox siteActivityBox;
	public CheckBox matchesBox;
	public CheckBox siteOffersBox;
	public CheckBox partnerSitesBox;
	public CheckBox serviceAlertsBox;
	private View settingsList;
	/**
	 * Working copy edited through the checkboxes; while it is null, updateUi keeps the list hidden
	 * and shows the empty view.
	 */
	protected NotificationSubscriptionsData subscriptionsData;
	private View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.fragment_notification_settings_list, container, false);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loaded before the view exists, so the updateUi call in onViewCreated can already show
		// stored values.
		loadSubscription();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bindViews(view);
		updateUi();
	}
	
	protected void bindViews(View view){
		settingsList = view.findViewById(ViewIds.settings_list);
		emptyView = view.findViewById(ViewIds.notifications_empty_view);
		
		siteActivityBox = (CheckBox) settingsList.findViewById(ViewIds.site_activity_item);
		matchesBox = (CheckBox) settingsList.findViewById(ViewIds.matches_item);
		siteOffersBox = (CheckBox) settingsList.findViewById(ViewIds.site_offers_item);
		partnerSitesBox = (CheckBox) settingsList.findViewById(ViewIds.partner_site_item);
		serviceAlertsBox =  (CheckBox) settingsList.findViewById(ViewIds.service_alert_item);
	}

	@SuppressWarnings("UnusedDeclaration")
	public void onServerAction(NotificationSubscriptionsAction action) {
		// On success the clone is replaced with the store's current data, which drops unsaved
		// checkbox changes; the UI is refreshed in both cases.
		if (action.isSuccess()) {

			loadSubscription();
		}
		updateUi();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered here and unregistered in onStop, so server actions reach this fragment only
		// while it is started.
		getDatingApplication().getNetworkManager().registerServerActionListener(this);
		getDatingApplication().getNetworkManager().requestNotificationSubscriptions();
	}

	private void loadSubscription(){
		if(null != getDatingApplication().getDataStore().getNotificationSubscriptions()){
			// Works on a clone, which saveIfChanged later compares with the stored object to tell
			// whether anything was edited.
			subscriptionsData = getDatingApplication().getDataStore().getNotificationSubscriptions().clone();
		}
	}
	
	protected void updateUi(){
		if(null == subscriptionsData){
			settingsList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			settingsList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			final NotificationSubscriptionsData.Subscription subscription = getSubscription();
			siteActivityBox.setCheckedImmediately(subscription.getSiteActivity().isEnabled());
			matchesBox.setCheckedImmediately(subscription.getMatches().isEnabled());
			siteOffersBox.setCheckedImmediately(subscription.getSiteOffers().isEnabled());
			partnerSitesBox.setCheckedImmediately(subscription.getPartnerSitesOffers().isEnabled());
			serviceAlertsBox.setCheckedImmediately(subscription.getServiceAlerts().isEnabled());
		}
	}

	protected abstract NotificationSubscriptionsData.Subscription getSubscription();

	@Override
	public void onStop() {
		super.onStop();
		
		// Runs while the checkbox views still exist; they are nulled only later, in onDestroyView.
		saveIfChanged();
		
		getDatingApplication().getNetworkManager().unregisterServerActionListener(this);
	}
	
	private void saveIfChanged() {
		final NotificationSubscriptionsData originalData = getDatingApplication().getDataStore().getNotificationSubscriptions();
		if(null != subscriptionsData){
			applyCheckboxes();
			// Nothing is saved or sent when the edited clone equals the stored data; otherwise
			// both the preferences and the server receive it.
			if(!subscriptionsData.equals(originalData)){
				getDatingApplication().getPreferencesManager().saveNotificationSubscriptions(subscriptionsData);
				getDatingApplication().getNetworkManager().updateNotificationSubscriptions(subscriptionsData);
			}
		}
	}

	private void applyCheckboxes() {
		// Each setter goes through getSubscription, so the subclass decides which subscription
		// object receives the box states.
		getSubscription().setSiteActivity(siteActivityBox.isChecked());
		getSubscription().setMatches(matchesBox.isChecked());
		getSubscription().setSiteOffers(siteOffersBox.isChecked());
		getSubscription().setPartnerSitesOffers(partnerSitesBox.isChecked());
		getSubscription().setServiceAlerts(serviceAlertsBox.isChecked());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		matchesBox = null;
		siteActivityBox = null;
		serviceAlertsBox = null;
		siteOffersBox = null;
		partnerSitesBox = null;
	}
}
