/*
 * Keeps the in-memory list of users who liked the current user in step with a database cache. When
 * the base class accepts an addition, a single user is marked read in the cache and a batch is
 * saved. Removals first mark or delete entries in the cache, then drop them from the list. Bus
 * events reload from the cache on a push and clear the list on chat sync, and the last several
 * public methods are plain aliases.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.util.DataListener;
import android.content.Context;

import com.galbeto.sdk.database.DatabaseManager;
import com.galbeto.sdk.database.WhoLikedMeCache;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.WhoLikedMeUser;

public class WhoLikedMeManager extends BasicNotificationManager<WhoLikedMeUser> {

	private final String tag = WhoLikedMeManager.class.getName();

	private DatabaseManager databaseManager = app.getDatabaseManager();
	private WhoLikedMeCache whoLikedMeCache = databaseManager.getNotificationTable();

	public WhoLikedMeManager(Context c) {
		super(c);
		// Registering here lets the two onEvent methods receive PushEvent and ChatSyncEvent.
		app.getEventBus().register(this);
	}

	@SuppressWarnings("unused")
	public void onEvent(PushEvent event) {
		whoLikedMeCache.loadInto(notifier);
	}

	@SuppressWarnings("unused")
	public void onEvent(ChatSyncEvent event) {
		// Clears only the in-memory list and leaves the cache untouched.
		listenerList.clear();
	}

	@Override
	public boolean addItem(WhoLikedMeUser user) {
		// The cache is written only when the base class accepted the item.
		if (super.addItem(user)) {
			whoLikedMeCache.markRead(user);
			return true;
		}
		return false;
	}

	@Override
	public boolean addItems(List<WhoLikedMeUser> list) {
		if (super.addItems(list)) {
			whoLikedMeCache.saveAll(list);
			return true;
		}
		return false;
	}

	@Override
	public void removeItem(WhoLikedMeUser user) {
		whoLikedMeCache.markDeleted(user);
		listenerList.remove(user);
	}

	@Override
	public void removeItems(List<WhoLikedMeUser> list) {
		whoLikedMeCache.deleteAll(list);
		listenerList.removeAll(list);
	}

	public void markRead(WhoLikedMeUser user) {
		markRead(user, true);
	}

	/**
	 * Already-read users are skipped. When an equal user is in the list, that list instance is the
	 * one changed, so the list reflects it. Otherwise the passed object is changed and saved.
	 */
	public void markRead(WhoLikedMeUser user, boolean notify) {
		if (user.isUnread()) {
			WhoLikedMeUser item;
			int i = listenerList.indexOf(user);
			if (i >= 0)
				item = listenerList.get(i);
			else
				item = user;
			try {
				item.setUnread(false);
				whoLikedMeCache.markRead(item);
				if (notify) {
					// With notify false, the change is saved but listeners are not told.
					listenerList.notifyDataChanged();
				}
			} catch (NullPointerException e) {
				Logger.logException(e);
			}
		}
	}

	public void loadUsers(List<WhoLikedMeUser> needLoadImages, ResultCallback<List<WhoLikedMeUser>> resultCallback) {
		// Runs a LoadItemsQuery on the notification table, and the loaded users arrive through
		// resultCallback.
		databaseManager.getNotificationTable().runQuery(new LoadItemsQuery(this, needLoadImages, resultCallback));
	}

	public List<WhoLikedMeUser> getUnreadUsers() {
		List<WhoLikedMeUser> l = getItems();
		// Sized to the full list, since at most every user is unread.
		List<WhoLikedMeUser> result = new ArrayList<WhoLikedMeUser>(l.size());
		for (WhoLikedMeUser user : l)
			if (user.isUnread())
				result.add(user);
		return result;
	}

	@Override
	protected Comparator<WhoLikedMeUser> createComparator() {
		return new WhoLikedMeComparator(this);
	}

	public void removeUsersById(String userId) {
		List<WhoLikedMeUser> result = new ArrayList<WhoLikedMeUser>();
		// Matches are collected first, then removed together through removeItems, which also
		// deletes them from the cache.
		for (WhoLikedMeUser user : listenerList)
			if (user.getId().equals(userId))
				result.add(user);
		removeItems(result);
	}

	public List<WhoLikedMeUser> getUsers() {
		return getItems();
	}

	public void markAsRead(WhoLikedMeUser user) {
		markRead(user);
	}

	public void registerListener(DataListener<List<WhoLikedMeUser>> listener) {
		addListener(listener);
	}

	public void unregisterListener(DataListener<List<WhoLikedMeUser>> listener) {
		removeListener(listener);
	}

	public boolean addLikes(List<WhoLikedMeUser> likes) {
		return addItems(likes);
	}

	public List<WhoLikedMeUser> getData() {
		return getUsers();
	}
}
