/*
 * Records the clicked adapter position as selected, reports its item index (position minus one)
 * and redraws the list. It does nothing when no listener is set.
 */
package com.galbeto.sdk.ui.adapter;

import android.view.View;

class SideMenuClickListener implements View.OnClickListener {

	final SideMenuAdapter adapter;
	final int position;

	SideMenuClickListener(SideMenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.onItemClickListener != null) {
			adapter.selectedPosition = position;
			adapter.onItemClickListener.onItemClick(v, adapter.toItemIndex(position));
			adapter.notifyDataSetChanged();
		}
	}

}
