/*
 * Handles taps on an activity row. It logs a tracking event, then either toggles the row's checked
 * state in mark mode or hands the tapped notification to the mediator and opens it.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;
import android.widget.AdapterView;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.NotificationData;

class ActivitiesItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitiesListFragment listFragment;

    ActivitiesItemClickListener(ActivitiesListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listFragment.getDatingApplication().getTrackingManager().trackEvent(GATracking.CustomEvent.ACTIVITIES_CLICK_ACTIVITYITEM_OK);

        // The fragment translates the view position into an adapter index. The data lookup and the
        // items list use listPosition, while notifyItemChanged and toggleChecked receive the raw
        // position.
        int listPosition = listFragment.toAdapterPosition(position);
        NotificationData data = listFragment.adapter.getItem(listPosition);
        listFragment.adapter.notifyItemChanged(position);


        // In mark mode the tap only toggles selection; the tracking event above fires in both
        // modes.
        if (listFragment.getState() == ActivitiesListFragment.State.MARK) {
            listFragment.toggleChecked(position);
        } else {
            // open item
            listFragment.items.get(listPosition).getSenderId();
            listFragment.getFragmentMediator().handleNotification(data, false);
            listFragment.openNotification(data);
        }

    }
}
