/*
 * Keeps the in-memory wink list from BasicNotificationManager in step with WinksCache. Adds,
 * removals, read marks and deletions go to both the cache and listenerList, and read changes
 * notify listeners once per call or batch. A push event reloads the cache into notifier, and a
 * ChatSyncEvent empties only the in-memory list. Several public methods are aliases for others.
 */
package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.database.DatabaseManager;
import com.galbeto.sdk.database.WinksCache;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class WinkManager extends BasicNotificationManager<Wink> {

	private final String tag = WinkManager.class.getName();

	/**
	 * Field initializers run after super(c) returns, so app must already be set by the base
	 * constructor.
	 */
	private DatabaseManager databaseManager = app.getDatabaseManager();
	private WinksCache winksCache = databaseManager.getUserTable();

	public WinkManager(Context c) {
		super(c);
		app.getEventBus().register(this);
	}

	@SuppressWarnings("unused")
	public void onEvent(PushEvent event) {
		winksCache.loadInto(notifier);
	}

	@SuppressWarnings("unused")
	public void onEvent(ChatSyncEvent event) {
		// Cached rows stay; only the in-memory list is emptied.
		listenerList.clear();
	}

	@Override
	public boolean addItem(Wink wink) {
		// Only a wink that the base list accepted is written to the cache.
		if (super.addItem(wink)) {
			winksCache.save(wink);
			return true;
		}
		return false;
	}

	@Override
	public boolean addItems(List<Wink> list) {
		if (super.addItems(list)) {
			winksCache.saveAll(list);
			return true;
		}
		return false;
	}

	@Override
	public void removeItem(Wink wink) {
		// removeItem calls markDeleted, while removeItems calls deleteAll on the cache.
		winksCache.markDeleted(wink);
		listenerList.remove(wink);
	}

	@Override
	public void removeItems(List<Wink> list) {
		winksCache.deleteAll(list);
		listenerList.removeAll(list);
	}

	public void markRead(Wink wink) {
		markRead(wink, true);
	}

	public void markRead(Wink wink, boolean notify) {
		if (wink.isUnread()) {
			Wink item;
			// Changes the instance held in the list when an equal one exists, so listeners see it;
			// otherwise the passed wink is changed. The check above uses the passed wink, so a
			// passed copy already marked read does nothing.
			int i = listenerList.indexOf(wink);
			if (i >= 0)
				item = listenerList.get(i);
			else
				item = wink;
			try {
				item.setUnread(false);
				winksCache.markRead(item);
				if (notify)
					listenerList.notifyDataChanged();
			} catch (NullPointerException e) {
				Logger.logException(e);
			}
		}
	}

	public void markAllRead(List<Wink> winks) {
		// Each item skips its own notification, and one notification follows the whole batch.
		for (Wink w : winks)
			markRead(w, false);
		listenerList.notifyDataChanged();
	}

	public void loadWinks(List<Wink> needLoadImages, ResultCallback<List<Wink>> resultCallback) {
		databaseManager.getUserTable().runQuery(new LoadItemsQuery(this, needLoadImages, resultCallback));
	}

	@Override
	protected Comparator<Wink> createComparator() {
		return new WinkComparator(this);
	}

	public void markAllDeleted(List<Wink> list) {
		for (Wink wink : list) {
			winksCache.markDeleted(wink);
		}
		listenerList.removeAll(list);
	}

	public void removeWinksFrom(String whoDidWink) {
		List<Wink> list = new ArrayList<Wink>();
		// Matches are collected first, so listenerList is not changed while it is being iterated.
		for (Wink wink : listenerList) {
			if (wink.getSenderId().equals(whoDidWink)) {
				list.add(wink);
			}
		}
		removeItems(list);
	}

	/**
	 * Alias for markRead(wink), which notifies listeners.
	 */
	public void markAsRead(Wink wink) {
		markRead(wink);
	}

	public void markAllAsRead(List<Wink> winks) {
		markAllRead(winks);
	}

	/**
	 * Alias: this only starts the load query through loadWinks, with the same callback.
	 */
	public void saveNotifications(List<Wink> winks, ResultCallback<List<Wink>> callback) {
		loadWinks(winks, callback);
	}

	public boolean addWink(Wink wink) {
		return addItem(wink);
	}
}
