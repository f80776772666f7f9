/*
 * Creates presenters, session-event registrations and the startup action queue, each wired to the
 * DatingApplication given at construction. Most methods return a new object per call.
 * createActionRegistry instead refills the queue obtained from TaskQueue.getInstance, and
 * createController simply delegates to createEventRegistration.
 */
package com.galbeto.sdk.services;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.actions.impl.DeactivateAccountAction;
import com.galbeto.sdk.actions.impl.LogoutAction2;
import com.galbeto.sdk.actions.impl.ResetProfileAction;
import com.galbeto.sdk.actions.impl.ShowAddPhotosAction;
import com.galbeto.sdk.actions.impl.ShowErrorAction;
import com.galbeto.sdk.actions.impl.ShowPromoAction;
import com.galbeto.sdk.actions.impl.ShowQuizAction;
import com.galbeto.sdk.actions.impl.ShowReviewAction;
import com.galbeto.sdk.queue.QueueRunner;
import com.galbeto.sdk.queue.TaskQueue;
import com.galbeto.sdk.privatechat.ChatPresenter;
import com.galbeto.sdk.privatechat.ChatPresenter2;
import com.galbeto.sdk.privatechat.ChatView;
import com.galbeto.sdk.privatechat.PrivateChatPresenter;
import com.galbeto.sdk.chat.view.ChatMessageView;
import com.galbeto.sdk.chat.view.MailChatView;
import com.galbeto.sdk.contactus.presenter.ContactUsPresenter;
import com.galbeto.sdk.contactus.presenter.ContactUsPresenterImpl;
import com.galbeto.sdk.contactus.view.ContactUsView;
import com.galbeto.sdk.search.results.SearchResultsPresenter;
import com.galbeto.sdk.search.results.SearchResultsView;
import com.galbeto.sdk.services.callbacks.ServerActionListener;
import com.galbeto.sdk.services.lifecycle.EventRegistration;
import com.galbeto.sdk.services.lifecycle.EventRegistrationImpl;

import tn.network.core.models.data.profile.Profile;

public class ServiceFactory {

    protected DatingApplication app;

    public ServiceFactory(DatingApplication app) {
        this.app = app;
    }

    public EventRegistration createEventRegistration(ServerActionListener listener) {
        return new EventRegistrationImpl(app, listener);
    }

    public ContactUsPresenter createContactUsPresenter(ContactUsView view) {
        return new ContactUsPresenterImpl(app, view);
    }

    public ChatView createChatPresenter(ChatMessageView view, String chatId) {
        // Returns the room presenter for chatId through the ChatView contract.
        return new ChatPresenter(app, view, chatId);
    }

    public ChatPresenter2 createMailPresenter(MailChatView view, Profile profile) {
        // A mail chat with a single profile uses PrivateChatPresenter, returned as ChatPresenter2.
        return new PrivateChatPresenter(app, view, profile);
    }

    public QueueRunner createActionRegistry() {
        TaskQueue queue = TaskQueue.getInstance(app);
        // Cleared first so that repeated calls do not leave actions from an earlier call in the
        // queue alongside the new ones.
        queue.clear();
        // The eight actions are enqueued in a fixed order, from logout through to the review
        // prompt; reordering these lines changes the order the queue holds them in.
        queue.enqueue(new LogoutAction2(app));
        queue.enqueue(new ShowQuizAction(app));
        queue.enqueue(new ResetProfileAction(app));
        queue.enqueue(new ShowAddPhotosAction(app));
        queue.enqueue(new ShowErrorAction(app));
        queue.enqueue(new ShowPromoAction(app));
        queue.enqueue(new DeactivateAccountAction(app));
        queue.enqueue(new ShowReviewAction(app));
        return queue;
    }

    public SearchResultsPresenter createRequestHandler(SearchResultsView view) {
        // The arguments are passed view first, then app, the reverse of the other factories here.
        return new SearchResultsPresenter(view, app);
    }

    public EventRegistration createController(ServerActionListener listener) {
        return createEventRegistration(listener);
    }
}
