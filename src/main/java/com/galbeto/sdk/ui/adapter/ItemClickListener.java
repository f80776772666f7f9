/*
 * Forwards clicks to NotificationAdapter.onItemClick with the position read from the view's tag,
 * which must hold an Integer.
 */
package com.galbeto.sdk.ui.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final NotificationAdapter adapter;
	
	ItemClickListener(NotificationAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		adapter.onItemClick(v, position, 0);
	}
	
}
