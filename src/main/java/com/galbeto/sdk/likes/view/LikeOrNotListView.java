/*
 * View contract for a list of liked or not-liked users, covering the count, adding and removing
 * users, loading, refreshing and enabled state, and error display.
 */
package com.galbeto.sdk.likes.view;

import java.util.List;

import tn.network.core.models.data.LikeOrNotUser;

public interface LikeOrNotListView {
    void showCount(int total);

    void showUsers(List<LikeOrNotUser> users);

    void addUser(LikeOrNotUser user);

    void setLoading(boolean loading);

    void removeUserAt(int position);

    void setRefreshing(boolean refreshing);

    void setListEnabled(boolean enabled);

    void showError2();

    /**
     * The default forwards to showError2, so an implementation only has to provide showError2 to
     * support both methods.
     */
    default void showError() {
        showError2();
    }

    void hideError();
}
