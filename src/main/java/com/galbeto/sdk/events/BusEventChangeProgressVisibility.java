/*
 * Describes a progress-indicator change tied to a request tag. The constructor is private, so
 * instances come only from the three static factories, each fixing one ProgressState. Receivers
 * read getState to choose between showing progress with the UI enabled, showing it with the UI
 * disabled, or hiding it. They read getRequestTag to match the change to its request. Neither
 * field has a setter, so an instance stays as created.
 */
package com.galbeto.sdk.events;

public class BusEventChangeProgressVisibility {
    private String requestTag;
    private ProgressState state;

    public ProgressState getState() {
        return state;
    }

    private BusEventChangeProgressVisibility(ProgressState state, String requestTag) {
        this.requestTag = requestTag;
        this.state = state;
    }

    public static BusEventChangeProgressVisibility showProgressEnabledUi(String requestTag) {
        return create(ProgressState.SHOW_PROGRESS_ENABLED_UI, requestTag);
    }

    public static BusEventChangeProgressVisibility showProgressDisabledUi(String requestTag) {
        return create(ProgressState.SHOW_PROGRESS_DISABLED_UI, requestTag);
    }

    public static BusEventChangeProgressVisibility hideProgress(String requestTag) {
        return create(ProgressState.HIDE_PROGRESS, requestTag);
    }

    private static BusEventChangeProgressVisibility create(ProgressState state, String requestTag) {
        return new BusEventChangeProgressVisibility(state, requestTag);
    }

    public enum ProgressState {
        SHOW_PROGRESS_DISABLED_UI,
        SHOW_PROGRESS_ENABLED_UI,
        HIDE_PROGRESS
    }

    public String getRequestTag() {
        return requestTag;
    }
}
