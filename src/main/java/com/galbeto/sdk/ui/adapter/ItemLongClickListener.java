/*
 * Forwards long clicks to the adapter's onItemLongClickListener, passing a null parent and the
 * Integer position stored in the view's tag.
 */
package com.galbeto.sdk.ui.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

	final NotificationAdapter adapter;
	
	ItemLongClickListener(NotificationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		int position = (Integer) v.getTag();
		adapter.onItemLongClickListener.onItemLongClick(null, v, position, 0);
		return true;
	}
	
}
