/*
 * Passes the clicked list position to ListLeftMenuManager.onItemClicked and ignores the clicked
 * view.
 */
package com.galbeto.sdk.manager;

import android.view.View;

import com.galbeto.sdk.ui.adapter.OnItemClickListener;

class ListLeftMenuItemClickListener implements OnItemClickListener {
	final ListLeftMenuManager manager;

	ListLeftMenuItemClickListener(ListLeftMenuManager manager) {
		this.manager = manager;
	}

	@Override
	public void onItemClick(View view, int position) {
		manager.onItemClicked(position);
	}
}
