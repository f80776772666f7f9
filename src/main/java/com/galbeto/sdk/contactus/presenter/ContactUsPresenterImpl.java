/*
 * Presenter for a contact-us screen. start registers this object with the server manager, fires an
 * asynchronous fetch of the categories and shows a progress overlay. The onServerAction overloads
 * take the fetch and send results. The fetch result fills contactUsData and categoryTitles, which
 * sendMessage and getSelectedCategoryIndex then read, so those two methods depend on a successful
 * fetch. stop unregisters the listener.
 */
package com.galbeto.sdk.contactus.presenter;

import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.contactus.view.ContactUsView;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.manager.ServerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.ContactUsCategoryData;
import tn.network.core.models.data.ContactUsData;
import tn.network.core.models.data.ContactUsSendStatus;
import tn.network.core.models.data.ContactUsSubjectData;
import tn.phoenix.api.actions.ContactUsGetAction;
import tn.phoenix.api.actions.ContactUsSendAction;

public class ContactUsPresenterImpl implements ContactUsPresenter {

    /**
     * Passed as the source tag on every progress show and hide event.
     */
    private static final String TAG = ContactUsPresenterImpl.class.getName();


    private DatingApplication app;
    private ServerManager manager;
    private ContactUsView view;
    private ContactUsData contactUsData;
    /**
     * Same order as the categories map's values, so an index here matches the index in the lists
     * given to the view.
     */
    private List<String> categoryTitles;

    public ContactUsPresenterImpl(DatingApplication app, ContactUsView view) {
        this.app = app;
        this.view = view;
        this.manager = app.getServerManager();
    }

    @Override
    public void start() {
        // Registration comes before executeAsync so that the response can reach this listener.
        app.getServerManager().registerListener(this);
        manager.executeAsync(new ContactUsGetAction());
        setProgressVisible(true);
    }

    @Override
    public void stop() {
        app.getServerManager().unregisterListener(this);
    }

    private void onServerAction(ContactUsGetAction action) {
        // Progress is hidden first on both the success and the failure path.
        setProgressVisible(false);
        if (action.isSuccess()) {
            this.contactUsData = action.getResponse().getData();
            categoryTitles = new ArrayList<>();
            List<List<String>> subjectTitles = new ArrayList<>();
            // Each category adds one title and one subject list at the same index. A category with
            // null or no subjects gets an empty list, which keeps the indices aligned. For
            // example, A with two subjects and B with none give titles [A, B] and subjects [[s1,
            // s2], []].
            for (ContactUsCategoryData data : contactUsData.getCategories().values()) {
                categoryTitles.add(data.getTitle());
                List<String>  subjList = new ArrayList<>();
                if (data.getSubjects() != null && data.getSubjects().size() > 0) {
                    for (ContactUsSubjectData subjectData : data.getSubjects().values()) {
                        subjList.add(subjectData.getTitle());
                    }
                }
                subjectTitles.add(subjList);
            }
            view.showCategories(categoryTitles, subjectTitles);
            view.showCategoryPicker();
        } else {
            app.getDialogHelper().showServerErrorDialog();
        }
    }

    private void onServerAction(ContactUsSendAction action) {
        setProgressVisible(false);
        // Both conditions must hold, a successful action and a SEND status. Anything else falls
        // through to the error dialog.
        if (action.isSuccess() && action.getResponse().getData().getStatus() == ContactUsSendStatus.Status.SEND) {
            Toast.makeText(app, StringIds.settings_contact_us_send_success, Toast.LENGTH_SHORT).show();
            view.onMessageSent();
            app.getNavigationManager().goBack();
        } else {
            app.getDialogHelper().showServerErrorDialog();
        }
    }

    @Override
    public void sendMessage(String categoryTitle, String subjectTitle, String message) {
        String category = "";
        String subct = "";
        // Turns the chosen titles back into map keys. The first category whose title matches wins,
        // and its subjects are the only ones searched.
        for (Map.Entry<String, ContactUsCategoryData> entry : contactUsData.getCategories().entrySet()) {
            if (entry.getValue().getTitle().equals(categoryTitle)) {
                category = entry.getKey();

                if (entry.getValue().getSubjects() != null) {
                    for (Map.Entry<String, ContactUsSubjectData> subjEntry : entry.getValue().getSubjects().entrySet()) {
                        if (subjEntry.getValue().getTitle().equals(subjectTitle)) {
                            subct = subjEntry.getKey();
                            break;
                        }
                    }
                }

                // The loop stops at the first matching category even when no subject title
                // matched.
                break;
            }
        }
        manager.executeAsync(new ContactUsSendAction(category, subct, message));
        setProgressVisible(true);
    }

    @Override
    public int getSelectedCategoryIndex() {
        // Returns 0 when there is no selected id or the id is not a key in the categories map.
        if (contactUsData.getSelectedCategoryId() != null) {
            ContactUsCategoryData category = contactUsData.getCategories().get(contactUsData.getSelectedCategoryId());
            if (category != null) {
                return categoryTitles.indexOf(category.getTitle());
            }
        }
        return 0;
    }

    private void setProgressVisible(boolean visible) {
        // Showing uses the variant that also disables the UI.
        BusEventChangeProgressVisibility event = visible
                ? BusEventChangeProgressVisibility.showProgressDisabledUi(TAG)
                : BusEventChangeProgressVisibility.hideProgress(TAG);
        app.getEventBus().post(event);
    }
}
