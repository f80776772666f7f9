/*
 * Checking "unsubscribe from all" disables and unchecks each of the five individual subscription
 * checkboxes. Unchecking it enables them again, but leaves them unchecked.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.widget.CompoundButton;

import com.rey.material.widget.CheckBox;

import java.util.Arrays;

class UnsubscribeAllCheckListener
		implements CompoundButton.OnCheckedChangeListener
{

	final UnsubscribeAllFragment owner;

	UnsubscribeAllCheckListener( final UnsubscribeAllFragment unsubscribeAllFragment )
	{
		this.owner = unsubscribeAllFragment;
	}

	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
	{
		for( CheckBox checkBox : Arrays.asList(
				owner.siteActivityBox,
				owner.matchesBox,
				owner.siteOffersBox,
				owner.partnerSitesBox,
				owner.serviceAlertsBox
		) )
		{
			checkBox.setEnabled( !isChecked );
			if( isChecked )
			{
				checkBox.setCheckedImmediately( false );
			}
		}
	}
}
