/*
 * Relays notification data changes to an ActivitiesListFragment, which reloads its items and
 * refreshes its adapter on every change.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataSource;

import java.util.List;

class NotificationDataListener
		implements DataListener<List<NotificationData>>
{


	/**
	 * Fixed at construction; every change event is sent to this fragment.
	 */
	final ActivitiesListFragment owner;

	NotificationDataListener( final ActivitiesListFragment owner )
	{
		this.owner = owner;
	}

	@Override
	public void onDataChanged(
			DataSource<List<NotificationData>> source,
			final List<NotificationData> all,
			final List<NotificationData> added,
			final List<NotificationData> removed )
	{
		// The all, added and removed lists are not used here.
		owner.reloadItems();
		owner.refreshAdapter();
	}
}
