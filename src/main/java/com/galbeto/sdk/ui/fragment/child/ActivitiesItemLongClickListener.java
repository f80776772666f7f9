/*
 * Turns a long press on a row of the activities list into the fragment's mark mode, starting the
 * selection at the pressed position.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;
import android.widget.AdapterView;

class ActivitiesItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ActivitiesListFragment fragment;

	ActivitiesItemLongClickListener(ActivitiesListFragment paramActivitiesListFragment) {
		fragment = paramActivitiesListFragment;
	}

    @Override
	public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		fragment.startMarkMode(paramInt);
        // Returning true consumes the press, so no ordinary item click follows it.
        return true;
	}
}
