package com.galbeto.sdk.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list, kept sorted by its comparator when one is set, that notifies its listeners of every change.
 */
public class ProfileCollection<T> extends ArrayList<T> implements DataSource<List<T>> {

    private final List<DataListener<List<T>>> listeners = new CopyOnWriteArrayList<>();
    private Comparator<T> comparator;

    public void setComparator(Comparator<T> comparator) {
        this.comparator = comparator;
        sort();
    }

    @Override
    public void addListener(DataListener<List<T>> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(DataListener<List<T>> listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean add(T item) {
        boolean added = super.add(item);
        if (added) {
            sort();
            notifyListeners(Collections.singletonList(item), Collections.<T>emptyList());
        }
        return added;
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        List<T> addedItems = new ArrayList<>(items);
        boolean added = super.addAll(addedItems);
        if (added) {
            sort();
            notifyListeners(addedItems, Collections.<T>emptyList());
        }
        return added;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean remove(Object item) {
        boolean removed = super.remove(item);
        if (removed) {
            notifyListeners(Collections.<T>emptyList(), Collections.singletonList((T) item));
        }
        return removed;
    }

    @Override
    public boolean removeAll(Collection<?> items) {
        List<T> removedItems = new ArrayList<>();
        for (T item : this) {
            if (items.contains(item)) {
                removedItems.add(item);
            }
        }
        boolean removed = super.removeAll(items);
        if (removed) {
            notifyListeners(Collections.<T>emptyList(), removedItems);
        }
        return removed;
    }

    @Override
    public void clear() {
        List<T> removedItems = new ArrayList<>(this);
        super.clear();
        if (!removedItems.isEmpty()) {
            notifyListeners(Collections.<T>emptyList(), removedItems);
        }
    }

    /**
     * Tells the listeners about the current data, without added or removed items.
     */
    public void notifyListeners() {
        notifyListeners(Collections.<T>emptyList(), Collections.<T>emptyList());
    }

    /**
     * Re-sorts after items were changed in place and tells the listeners.
     */
    public void notifyDataChanged() {
        sort();
        notifyListeners();
    }

    private void sort() {
        if (comparator != null) {
            Collections.sort(this, comparator);
        }
    }

    private void notifyListeners(List<T> added, List<T> removed) {
        for (DataListener<List<T>> listener : listeners) {
            listener.onDataChanged(this, this, added, removed);
        }
    }
}
