/*
 * Callback for a clicked view and its position; SideMenuAdapter passes item indexes.
 */
package com.galbeto.sdk.ui.adapter;

import android.view.View;

public interface OnItemClickListener {
    
	void onItemClick(View v, int position);

}
