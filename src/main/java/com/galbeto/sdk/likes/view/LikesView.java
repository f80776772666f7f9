/*
 * Extends the like-or-not list view with a busy indicator, an empty-state toggle, and refresh
 * controls.
 */
package com.galbeto.sdk.likes.view;

public interface LikesView extends LikeOrNotListView {

    void setBusy(boolean busy);

    void setEmptyVisible(boolean visibility);

    void showRefreshing();

    void refreshList();
}
