package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.database.VisitorsCache;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * Class manages visitor notifications.
**/
public class VisitorsManager extends BasicNotificationManager<Visitor> {

    private final String logTag = VisitorsManager.class.getName();

    private List<Profile> profiles = new ArrayList<>();

    private VisitorsCache visitorDao;

    /**
     * Constructor of {@link VisitorsManager} instance.
     *
     * @param context context
     */
    public VisitorsManager(final Context context) {
        super(context);

        //init DAO
        visitorDao = app.getDatabaseManager().getProfileTable();

        app.getEventBus().register(this);
    }

    public void onEvent(PushEvent event) {
        loadVisitorsFromDb();
    }

    public void onEvent(ChatSyncEvent event) {
        // Clears only the in-memory list. Database rows stay and are loaded again on the next
        // PushEvent.
        listenerList.clear();
    }

    @Override
    public void removeItem(Visitor item) {
        removeVisitor((Visitor) item);
    }

    @Override
    public boolean addItem(Visitor item) {
        return addVisitor((Visitor) item);
    }

    /**
     * Adds visitor notification and stores it in the database.
     *
     * @param visitor visitor
     * @return "true" if the visitor has been added, and "false" otherwise
     */
    public boolean addVisitor(final Visitor visitor) {
        // The visitor is saved to the database only when the base class accepted it.
        if (super.addItem(visitor)) {
            visitorDao.save(visitor); // save result in to database

            return true;
        }

        return false;
    }

    @Override
    public boolean addItems(final List data) {
        if (super.addItems(data)) {
            visitorDao.saveAll(data);
            return true;
        }

        return false;
    }

    /**
     * Removes visitor notification.
     *
     * @param visitor visitor notification to remove
     */
    public void removeVisitor(final Visitor visitor) {
        // The database row is marked first, and then the item leaves the in-memory list.
        visitorDao.markDeleted(visitor); // remove visitor from database
        listenerList.remove(visitor);
    }

    @Override
    public void removeItems(final List filteredProfiles) {

        visitorDao.markAllDeleted(filteredProfiles);

        listenerList.removeAll(filteredProfiles);
    }

    /**
     * Marks visitor notification as read and notifies the list listeners.
     *
     * @param visitor - the Visitor item to mark as read
     */
    public void markRead(final Visitor visitor) {
        markVisitorRead(visitor, true);
    }

    /**
     * Marks visitor notification as read for particular user.
     *
     * @param visitor      - the Visitor item to mark as read
     * @param isNotifyList whether the list listeners should be notified about the change
     */
    public void markVisitorRead(Visitor visitor, boolean isNotifyList) {
        // The unread check uses the passed object. If an equal item is in the list, that instance
        // is updated so the displayed item changes. A NullPointerException while marking is logged
        // and swallowed.
        if (visitor.isUnread()) {

            final int index = listenerList.indexOf(visitor);

            if (index >= 0) {
                visitor = listenerList.get(index);
            }

            try {
                visitor.setUnread(false);
                visitorDao.markRead(visitor);
                if (isNotifyList) {
                    listenerList.notifyDataChanged();
                }
            } catch (final NullPointerException ex) {
                Logger.logException(ex);
            }

        }
    }

    /**
     * Marks visitor notification as read for particular user.
     *
     * @param notificationData - the notification data from PushMessage
     */
    public void markReadByNotification(NotificationData notificationData) {
        List<Visitor> visitors = getItems();

        // Only the first visitor from the sender is marked read.
        for(Visitor visitor : visitors){
            if(notificationData.getSenderId().equals(visitor.getSenderId())) {
                markRead(visitor);
                break;
            }
        }
    }

    /**
     * Marks visitor notifications as read for particular users.
     *
     * @param readVisitors the Visitor item which the notification has to be marked as READ
     */
    public void markAllRead(final List<Visitor> readVisitors) {
        // Listeners are notified once after the loop rather than once per visitor.
        for (final Visitor visitor : readVisitors) {
            markVisitorRead(visitor, false);
        }
        listenerList.notifyDataChanged();
    }

    /**
     * Passes the given visitors and callback to the visitors cache.
     *
     * @param savedVisitors the list of visitors
     * @param callback      the operation callback to catch the result
     */
    public void saveVisitors(final List<Visitor> savedVisitors, final ResultCallback<List<Visitor>> callback) {
        // Reads through the same profile table that visitorDao refers to.
        app.getDatabaseManager()
                .getProfileTable()
                .loadVisitors(new NotificationRemoveCallback(this, savedVisitors, callback));
    }

    @Override
    protected Comparator<Visitor> createComparator() {
        return new VisitorComparator(this);
    }

    private void loadVisitorsFromDb() {
        visitorDao.loadUndeletedVisitors(notifier);
    }

    /**
     * Marks visitor notifications as deleted for particular users in the database
     * and removes them from the local list.
     *
     * @param deletedVisitors - the list of the Visitors items to delete
     */
    public void deleteVisitors(final List<Visitor> deletedVisitors) {

        // Rows are marked one by one, unlike removeItems, which marks the whole list in one call.
        for (final Visitor visitor : deletedVisitors) {
            visitorDao.markDeleted(visitor); // remove visitor from database
        }

        listenerList.removeAll(deletedVisitors);

    }

    public void removeUser(final String senderId) {
        // Matches are collected first and removed afterwards, so listenerList is not changed while
        // it is being iterated.
        List<Visitor> itemsToRemove = new ArrayList<>();

        for(final Visitor visitor: listenerList) {
            if (visitor.getSenderId().equals(senderId)) {
                itemsToRemove.add(visitor);
            }
        }

        removeItems(itemsToRemove);
    }

    public void markAsRead(NotificationData notificationData) {
        markReadByNotification(notificationData);
    }

    public void markAllAsRead(List<Visitor> visitors) {
        markAllRead(visitors);
    }

    public void saveNotifications(List<Visitor> visitors, ResultCallback<List<Visitor>> callback) {
        saveVisitors(visitors, callback);
    }
}
