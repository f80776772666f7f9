/*
 * Keeps an in-memory list of ask-for-photo notifications in step with a database table and handles
 * the related network traffic. Incoming AskForPhotoMessage pushes become AskForActivity items that
 * are added to the list and saved. Replies to an AskForPhotoAction hide the progress indicator,
 * then show either a toast or an upload dialog. Push events reload the list from the table, and
 * chat sync events only clear it. Read and delete changes go to the table first and then to the
 * list; batch methods defer listener notification until the whole batch is done.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.database.AskForTable;
import com.galbeto.sdk.database.DatabaseManager;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.model.AskForActivity;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.askfor.AskForData;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.data.profile.ProfileActivity;
import tn.network.core.models.messages.AskForPhotoMessage;
import tn.phoenix.api.actions.askfor.AskForPhotoAction;

public class AskForManager extends BasicNotificationManager<AskForActivity> {
    final String tag = AskForManager.class.getName();

    /**
     * Only these two activity types count as ask-for entries, and isAskForActivity also requires
     * the ASK_FOR action.
     */
    private ArrayList<String> askForTypes = new ArrayList<String>(){{
        add("askForPhoto");
        add("askForPhotoUploaded");
    }};

    private DefaultDialogListener askForUploadListener = new AskForDialogCallback(this);
    private DatabaseManager databaseManager;
    private AskForTable askForDao;

    public AskForManager(Context context) {
        super(context);

        databaseManager = app.getDatabaseManager();
        askForDao = databaseManager.getAskForTable();

        // The registered types match the parameters of onServerAction and onRPCAction below.
        app.getNetworkManager().registerServerActionHandler(this, AskForPhotoAction.class);
        app.getNetworkManager().registerRPCActionHandler(this, AskForPhotoMessage.class);

        app.getEventBus().register(this);

        // When logged out nothing is loaded, so the list stays empty until a PushEvent triggers a
        // reload.
        if (app.getNetworkManager().isLoggedIn()) {
            askForDao.loadAll(notifier);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(PushEvent event) {
        // Clearing before the reload keeps the loaded rows from sitting next to stale copies of
        // themselves.
        listenerList.clear();
        askForDao.loadAll(notifier);
    }

    @SuppressWarnings("unused")
    public void onEvent(ChatSyncEvent event) {
        // Unlike the push handler, this does not reload, so the list stays empty until something
        // else refills it.
        listenerList.clear();
    }


    @Override
    public boolean addItem(AskForActivity item) {
        // The item is persisted only when the base class accepted it, so rejected items never
        // reach the table.
        boolean added = super.addItem(item);
        if (added) {
            askForDao.save(item);
        }
        return added;
    }

    @Override
    public // save without notify
    boolean addItems(List<AskForActivity> contacts) {
        boolean added = super.addItems(contacts);
        if (added) {
            askForDao.saveAll(contacts);
        }
        return added;
    }

    @Override
    public void removeItem(AskForActivity contact) {
        // This only marks the row deleted, whereas removeItems deletes rows asynchronously.
        askForDao.markDeleted(contact);
        listenerList.remove(contact);
    }

    @Override
    public void removeItems(List<AskForActivity> items) {
        askForDao.deleteAllAsync(items);
        listenerList.removeAll(items);
    }

    public void markActivityRead(AskForActivity a) {
        markActivityRead(a, true);
    }

    /**
     * Does nothing for items that are already read. indexOf finds the list's own equal instance,
     * so the flag is cleared on the object listeners actually hold; if the item is not in the
     * list, the passed object is used. A NullPointerException during the update is logged, not
     * thrown.
     */
    public void markActivityRead(AskForActivity a, boolean notify) {
        if (a.isUnread()) {
            int indx = listenerList.indexOf(a);
            AskForActivity inDb = indx >= 0 ? listenerList.get(indx) : a;

            try {
                inDb.setUnread(false);
                askForDao.markRead(inDb);
                if (notify) {
                    listenerList.notifyListeners();
                }
            } catch (NullPointerException e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Each item is marked without notifying, then listeners are told once for the whole batch.
     */
    public void markActivitiesRead(List<AskForActivity> activities) {
        for (AskForActivity activity : activities) {
            markActivityRead(activity, false);
        }
        listenerList.notifyListeners();
    }

    public void submitActivities(List<AskForActivity> list, ResultCallback<List<AskForActivity>> callback) {
        databaseManager.getAskForTable().execute(new NotificationRemoveCallback(this, list, callback));
    }

    public boolean isAskForActivity(ProfileActivity activity) {
        return ProfileActivity.Action.ASK_FOR.equals(activity.getAction()) && askForTypes.contains(activity.getActivityType());
    }


    @Override
    protected Comparator<AskForActivity> createComparator() {
        return new Comparator<AskForActivity>() {
            @Override
            public int compare(AskForActivity lhs, AskForActivity rhs) {
                // Newer items come first: if lhs time is 5 and rhs time is 3, compareLong is 1 and
                // the method returns -1. When times are equal, sender ids are ordered in
                // descending order.
                int compareLong = Long.valueOf(lhs.getTime()).compareTo(rhs.getTime());

                if (compareLong != 0) {
                    return compareLong > 0 ? -1 : 1;
                }

                return rhs.getSenderId().compareTo(lhs.getSenderId());
            }
        };
    }

    /**
     * Marks each row deleted one by one, unlike removeItems, then drops them all from the list in
     * one call.
     */
    public void deleteActivities(List<AskForActivity> activities) {
        for (AskForActivity activity : activities) {
            askForDao.markDeleted(activity);
        }
        listenerList.removeAll(activities);
    }

    /**
     * Returns without changes when the layout or the profile's askFor data is null. The layout is
     * hidden when a primary photo already exists. The click listener is attached only when the
     * layout is shown and the button view is found inside it.
     */
    public void bindAskForButton(View askForParentLayout, Profile profile) {
        if (askForParentLayout == null) {
            return;
        }

        if (profile.getAskFor() == null) {
            return;
        }

        final Profile.AskFor askFor = profile.getAskFor();

        View askForButtonLayout = askForParentLayout;

        askForButtonLayout.setVisibility(askFor.isPrimaryPhotoExists() ? View.GONE : View.VISIBLE);

        if (!askFor.isPrimaryPhotoExists()) {
            View buttonView = askForButtonLayout.findViewById(ViewIds.ask_for_a_photo_button);
            if (buttonView != null) {
                buttonView.setOnClickListener(new AskForClickListener(this, profile));
            }
        }
    }

    private void onServerAction(AskForPhotoAction action) {
        // Progress is hidden before the success check, so it disappears on failure too.
        app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(tag));

        if (action.isSuccess()) {
            AskForData data = action.getResponse().getData();

            if (data != null) {
                String actionName = data.getAction();

                // Only "confirm" and "redirect" are acted on; any other action name, or a null
                // data object, produces no UI.
                if ("confirm".equals(actionName)) {
                    Toast.makeText(app, StringIds.ask_for_a_photo_sent, Toast.LENGTH_LONG).show();
                }else if("redirect".equals(actionName)) {
                    app.getDialogHelper().showDialog(null, askForUploadListener, app.getString(StringIds.ask_for_a_photo_upload_photo));
                }
            }
        }
    }

    private void onRPCAction(AskForPhotoMessage action) {
        // The recipient is always the current user. addItem both adds the entry to the list and
        // saves it when it is accepted.
        AskForActivity askForActivity = new AskForActivity();
        askForActivity.setActivityType(action.getAction());
        askForActivity.setTime(action.getTime());
        askForActivity.setSenderId(action.getUserId());
        askForActivity.setRecipientId(app.getUserManager().getCurrentUserId());
        addItem(askForActivity);
    }

    public void removeBySenderId(String senderId) {
        // Matches are collected first and removed afterwards, so the list is not changed while it
        // is being iterated.
        List<AskForActivity> senderNotifications = new ArrayList<>();

        for (AskForActivity askForActivity : listenerList) {
            if (askForActivity.getSenderId().equals(senderId)) {
                senderNotifications.add(askForActivity);
            }
        }

        removeItems(senderNotifications);
    }

    /**
     * The methods from here down only forward to the methods above under other names.
     */
    public void markAsRead(AskForActivity activity) {
        markActivityRead(activity);
    }

    public void markAllAsRead(List<AskForActivity> activities) {
        markActivitiesRead(activities);
    }

    public void saveNotifications(List<AskForActivity> activities, ResultCallback<List<AskForActivity>> callback) {
        submitActivities(activities, callback);
    }

    public boolean isSupported(ProfileActivity activity) {
        return isAskForActivity(activity);
    }

    public boolean addActivity(AskForActivity activity) {
        return addItem(activity);
    }

    public void bindButton(View askForParentLayout, Profile profile) {
        bindAskForButton(askForParentLayout, profile);
    }
}
