/*
 * Fluent builder for one RecentMediaLoadTask: each with-method sets a task field and returns the
 * builder, and getTask hands back the same task to execute. The task is created with the builder,
 * and an AsyncTask runs only once, so each load needs a new builder.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.RecentMedia;

import java.util.List;

public class RecentMediaQueryBuilder {
    private RecentMediaLoadTask task = new RecentMediaLoadTask();

    public RecentMediaQueryBuilder(DatingApplication application) {
        task.setApplication(application);
    }

    public RecentMediaLoadTask getTask() {
        return task;
    }

    public RecentMediaQueryBuilder withMediaType(RecentMedia.MediaType mediaType) {
        this.task.setMediaType(mediaType);
        return this;
    }

    public RecentMediaQueryBuilder withSortOrder(String sortOrder) {
        this.task.setSortOrder(sortOrder);
        return this;
    }

    public RecentMediaQueryBuilder withMediaList(List<RecentMedia> mediaList) {
        this.task.setMediaList(mediaList);
        return this;
    }

    /**
     * Runs on the main thread after the load, so it can update UI directly.
     */
    public RecentMediaQueryBuilder withListener(RecentMediaListener listener) {
        this.task.setListener(listener);
        return  this;
    }
}
