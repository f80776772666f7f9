/*
 * Keeps the in-memory list of matched users (listenerList from the base class) in step with the
 * favorites table. Deletions and read marks go to both, and added items are saved to the table
 * only when the base class accepts them. A push event reloads matches from the table into the base
 * class's notifier. A chat sync event empties the in-memory list without touching the table.
 * Lookups by id scan only the in-memory list, so they see only what has been loaded or added.
 */
package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.database.DatabaseManager;
import com.galbeto.sdk.database.FavoriteTable;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.MatchesUser;

public class MatchesManager extends BasicNotificationManager<MatchesUser> {

    private final String logTag = MatchesManager.class.getName();
    /**
     * Instance initializers run after the base constructor returns, so app must already be set by
     * BasicNotificationManager's constructor for these two fields to initialize.
     */
    private DatabaseManager databaseManager = app.getDatabaseManager();
    private FavoriteTable matchesDao = databaseManager.getFavoriteTable();

    public void deleteItem(Object o) {
        deleteMatch((MatchesUser) o);
    }

    public boolean updateItem(Object o) {
        return updateMatch((MatchesUser) o);
    }

    public MatchesManager(Context context) {
        super(context);
        // Registering on the bus is what lets the two onEvent methods below receive push and chat
        // sync events.
        app.getEventBus().register(this);
    }

    public void onEvent(PushEvent event) {
        matchesDao.loadMatches(this.notifier);
    }

    public void onEvent(ChatSyncEvent event) {
        listenerList.clear();
    }

    public boolean updateMatch(MatchesUser MatchesUser) {
        // Succeeds only for a match already in the in-memory list. Its read state is then written
        // to the table, and the list itself is left unchanged.
        boolean updateSucceed = listenerList.contains(MatchesUser);
        if (updateSucceed) {
            matchesDao.markRead(MatchesUser);
            return true;
        } else {
            return false;
        }
    }

    public boolean updateItems(List<MatchesUser> items) {
        // Saving follows the base class's answer, so a batch it rejects is neither written to the
        // table nor reported as updated.
        boolean updateSucceed = super.addItems(items);
        if (updateSucceed) {
            matchesDao.saveAll(items);
            return true;
        } else {
            return false;
        }
    }

    public void deleteMatch(MatchesUser MatchesUser) {
        matchesDao.delete(MatchesUser);
        listenerList.remove(MatchesUser);
    }

    public void deleteItems(List<MatchesUser> items) {
        matchesDao.deleteAll(items);
        listenerList.removeAll(items);
    }

    public void markAsRead(MatchesUser MatchesUser) {
        markMatchAsRead(MatchesUser, true);
    }

    public void markMatchAsRead(MatchesUser MatchesUser, boolean notify) {
        // Only the argument's flag is checked. The equal cached instance is then updated so the
        // in-memory list shows the change; the argument itself is used when no equal item is
        // cached.
        if (MatchesUser.isUnread()) {
            int idx = listenerList.indexOf(MatchesUser);
            MatchesUser cachedMatch = idx >= 0 ? listenerList.get(idx) : MatchesUser;
            try {
                cachedMatch.setUnread(false);
                matchesDao.markRead(cachedMatch);
                if (notify) listenerList.notifyDataChanged();
            } catch (NullPointerException exc) {
                Logger.logException(exc);
                Logger.d(logTag, "Can't mark mail as read, 'cause it's not in the cache list");
            }
        }
    }

    public void loadMatches(final List<MatchesUser> existingItems, final ResultCallback<List<MatchesUser>> callback) {
        databaseManager.getFavoriteTable().loadMatches(new MatchesLoadListener(this, existingItems, callback));
    }

    public List<MatchesUser> getUnreadMatches() {
        List<MatchesUser> allItems = this.getItems();
        List<MatchesUser> unreadMatches = new ArrayList<>(allItems.size());
        for (MatchesUser match : allItems) {
            if (match.isUnread()) {
                unreadMatches.add(match);
            }
        }
        return unreadMatches;
    }

    @Override
    protected Comparator<MatchesUser> createComparator() {
        return new MatchesUserHashComparator(this);
    }

    public void deleteMatchesByUserId(String from) {
        List<MatchesUser> matchesUsers = new ArrayList<>();
        // Matches are collected first and removed afterwards, so listenerList is never modified
        // while it is being iterated.
        for (MatchesUser matchesUser : listenerList) {
            if (matchesUser.getId().equals(from)) {
                matchesUsers.add(matchesUser);
            }
        }
        deleteItems(matchesUsers);
    }

    public MatchesUser getMatchById(String id) {
        // Returns the first item with that id, or null when none is in the in-memory list.
        for (MatchesUser matchesUser : listenerList) {
            if (matchesUser.getId().equals(id)) {
                return matchesUser;
            }
        }
        return null;
    }

    public List<MatchesUser> getMatches() {
        return getItems();
    }

    public List<MatchesUser> getUsers() {
        return getItems();
    }

    public MatchesUser findMatch(String id) {
        return getMatchById(id);
    }

    public boolean addMatches(List<MatchesUser> matches) {
        return updateItems(matches);
    }

    public List<MatchesUser> getData() {
        return getMatches();
    }
}
