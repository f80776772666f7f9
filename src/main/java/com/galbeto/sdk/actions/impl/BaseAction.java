/*
 * Abstract base for queued tasks: it keeps the application for subclasses, and isDone returns
 * false unless a subclass overrides it.
 */
package com.galbeto.sdk.actions.impl;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.queue.QueueTask;

public abstract class BaseAction implements QueueTask {

    protected DatingApplication app;

    public BaseAction(DatingApplication app) {
        this.app = app;
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
