/*
 * Extends ProfilesView with retry, progress and progress-visibility callbacks.
 */
package com.galbeto.sdk.ui.fragment;

public interface LoadingView2<T> extends ProfilesView<T> {

    void showRetry();

    void showProgress();

    void setProgressVisible(boolean visible);
}
