/*
 * Keeps an ordered list of QueueTask objects in one shared instance and registers itself with the
 * application's event bus when created. execute runs the earliest ready task in insertion order.
 * onEvent takes an AppEventMarker, may drop the head task, and then calls execute again.
 */
package com.galbeto.sdk.queue;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.AppEventMarker;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue implements QueueRunner {

    private List<QueueTask> tasks;
    private static TaskQueue instance;

    private TaskQueue(DatingApplication app) {
        tasks = new ArrayList<>();
        app.getEventBus().register(this);
    }

    /**
     * The app argument is used only on the first call; later calls return the existing instance
     * and ignore it.
     */
    public static TaskQueue getInstance(DatingApplication app) {
        if (instance == null) {
            instance = new TaskQueue(app);
        }
        return instance;
    }

    public void clear() {
        tasks.clear();
    }

    public void enqueue(QueueTask element) {
        tasks.add(element);
    }

    @Override
    public void execute() {
        for (QueueTask task : tasks) {
            if (task.isReady()) {
                task.run();
                // Stopping here means at most one task runs per call, even if several later tasks
                // are ready.
                break;
            }
        }
    }

    // Removes the first task unless it is both ready and done, then runs the next ready task.
    public void onEvent(AppEventMarker marker) {
        if (tasks.size() > 0) {
            QueueTask task = tasks.get(0);
            if (!task.isReady() || !task.isDone()) {
                tasks.remove(0);
                execute();
            }
        }
    }
}
