/*
 * Single-method callback that BaseSearchFragment.completeSearch invokes once a search is finished.
 */
package com.galbeto.sdk.ui.fragment.child;

public interface ActionCallback {
    void onCompleted();
}
