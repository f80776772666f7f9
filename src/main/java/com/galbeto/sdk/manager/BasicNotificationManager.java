/*
 * Keeps a listener-aware collection of items of one type, with subclasses supplying the comparator
 * and, optionally, a per-item payer rule. Items are added singly with a duplicate and payer check,
 * or in bulk only for paying users, and they can be removed singly or in bulk.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Handler;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.ProfileCollection;

import java.util.Comparator;
import java.util.List;

public abstract class BasicNotificationManager<T> {
    protected DatingApplication app;

    protected ProfileCollection<T> listenerList;
    protected final NotificationAddCallback notifier;
    protected final Handler mainHandler;

    public BasicNotificationManager(Context c) {
        app = (DatingApplication) c.getApplicationContext();

        listenerList = new ProfileCollection<>();
        // createComparator is abstract and is called from this constructor, so a subclass
        // implementation runs before that subclass's fields are initialised.
        listenerList.setComparator(createComparator());

        // end of init fields

        mainHandler = new Handler(c.getMainLooper());

        notifier = new NotificationAddCallback(this);
    }

    //########## listeners  ###########

    public void addListener(DataListener<List<T>> listener) {
        listenerList.addListener(listener);
    }

    public void addListener(DataListener<List<T>> listener, boolean n) {
        listenerList.addListener(listener);
        // When n is true, notifyListeners runs right after registration instead of waiting for the
        // next change.
        if (n) {
            listenerList.notifyListeners();
        }
    }

    public void removeListener(DataListener<List<T>> l) {
        listenerList.removeListener(l);
    }

    public List<T> getItems() {
        // Returns the live collection, not a copy, so changes made by the caller affect it.
        return listenerList;
    }

    protected abstract Comparator<T> createComparator();

    public boolean addItem(T item) {
        boolean isPayer = app.getUserManager().isPayer();
        boolean needPayer = isItemAllowed(item);
        // An item is rejected when it is already present, or when isItemAllowed is true and the
        // user is not a payer; with the default isItemAllowed, every item needs a payer.
        if (listenerList.contains(item) || (needPayer && !isPayer)) {
            return false;
        }
        return listenerList.add(item);
    }

    protected boolean isItemAllowed(T item) {
        return true;
    }

    public  // save without notify
    boolean addItems(List<T> items) {
        boolean isPayer = app.getUserManager().isPayer();
        boolean added;

        if (isPayer) {
            // Items already held are removed from the caller's own list before the rest are added;
            // non-payers add nothing and get false.
            items.removeAll(listenerList);
            added = listenerList.addAll(items);
        } else {
            added = false;
        }
        return added;
    }

    public void removeItem(T contact) {
        listenerList.remove(contact);
    }

    public void removeItems(List<T> contacts) {
        listenerList.removeAll(contacts);
    }

    /**
     * New items found in the background join the list; its notification listener shows them
     */
    public void showNotifications(List<T> items) {
        addItems(items);
    }
}
