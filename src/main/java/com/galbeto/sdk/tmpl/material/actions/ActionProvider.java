/*
 * Builds the ordered list of start-up actions for the material template on the app's shared task
 * queue.
 */
package com.galbeto.sdk.tmpl.material.actions;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.services.ServiceFactory;
import com.galbeto.sdk.actions.impl.DeactivateAccountAction;
import com.galbeto.sdk.actions.impl.LogoutAction2;
import com.galbeto.sdk.actions.impl.ShowErrorAction;
import com.galbeto.sdk.actions.impl.ShowPromoAction;
import com.galbeto.sdk.actions.impl.ShowReviewAction;
import com.galbeto.sdk.queue.QueueRunner;
import com.galbeto.sdk.queue.TaskQueue;
import com.galbeto.sdk.module.firstscreenaction.FirstScreenAction;

public class ActionProvider extends ServiceFactory {

    public ActionProvider(DatingApplication application) {
        super(application);
    }

    @Override
    public QueueRunner createActionRegistry() {
        TaskQueue queue = TaskQueue.getInstance(app);
        // Emptying the queue first means repeated calls leave exactly these six actions, not a
        // doubled list, when getInstance returns the same queue.
        queue.clear();

        // Actions are added in this fixed order, with logout first and the review prompt last.
        queue.enqueue(new LogoutAction2(app));
        queue.enqueue(new FirstScreenAction(app));
        queue.enqueue(new ShowErrorAction(app));
        queue.enqueue(new ShowPromoAction(app));
        queue.enqueue(new DeactivateAccountAction(app));
        queue.enqueue(new ShowReviewAction(app));
        return queue;
    }
}
