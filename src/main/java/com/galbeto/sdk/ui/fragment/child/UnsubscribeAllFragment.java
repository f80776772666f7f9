/*
 * Notification settings for email subscriptions that also show an "unsubscribe from all" checkbox.
 * Its listener disables and clears the individual subscription boxes that the base class binds.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.NotificationSettingsFragment;
import com.rey.material.widget.CheckBox;

import tn.network.core.models.data.notification.NotificationSubscriptionsData.Subscription;

public class UnsubscribeAllFragment
		extends NotificationSettingsFragment
{

	private CheckBox unsubscribeAllCheckBox;

	@Override
	protected void bindViews( final View v )
	{
		// The base binding runs first, so the individual boxes the listener touches are bound
		// before it can fire.
		super.bindViews( v );
		unsubscribeAllCheckBox = (CheckBox)v.findViewById( ViewIds.unsubscribe_from_all_item );
		unsubscribeAllCheckBox.setVisibility( View.VISIBLE );
		unsubscribeAllCheckBox.setOnCheckedChangeListener( new UnsubscribeAllCheckListener( this ) );
	}

	@Override
	protected Subscription getSubscription()
	{
		return subscriptionsData.getSubscriptions().getEmail();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The view-bound checkbox is dropped together with the view.
		unsubscribeAllCheckBox = null;

	}
}
