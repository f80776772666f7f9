/*
 * Picks the list and grid item views for this template: a letter-style chat row, line-style
 * activity rows, and favorites shown as a list.
 */
package com.galbeto.sdk.tmpl.material.ui;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.config.FavoritesMode;
import com.galbeto.sdk.ui.widget.UserGridItem;
import com.galbeto.sdk.ui.widget.UserGridItemBase;
import com.galbeto.sdk.ui.widget.activity.ActivityListItem;
import com.galbeto.sdk.ui.widget.activity.ActivityListItemLines;
import com.galbeto.sdk.ui.widget.communication.ChatRoomListItem;
import com.galbeto.sdk.ui.widget.communication.ChatRoomListItemLetter;

public class ListItemFactory extends com.galbeto.sdk.ui.ListItemFactory {


    public ListItemFactory(DatingApplication application) {
        super(application);
    }

    public UserGridItem createUserGridItem2(){
        return new UserGridItem(app);
    }

    @Override
    public UserGridItemBase createUserGridItem() {
        // Forwards to createUserGridItem2, which subclasses can override with the narrower
        // UserGridItem type.
        return createUserGridItem2();
    }

    @Override
    public ChatRoomListItem createChatRoomListItem() {
        // Uses the mediator's current activity as the view context instead of the application, so
        // an activity must be attached when this is called.
        return new ChatRoomListItemLetter(app.getMediator().getActivity());
    }

    @Override
    public ActivityListItem createActivityItem() {
        return new ActivityListItemLines(app);
    }

    @Override
    public FavoritesMode getFavoritesMode() {
        return FavoritesMode.LIST;
    }
}
