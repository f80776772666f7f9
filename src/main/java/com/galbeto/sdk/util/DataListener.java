package com.galbeto.sdk.util;

/**
 * Observer of a {@link DataSource}: gets the source's whole data together with the items just added and removed.
 */
public interface DataListener<T> {

    void onDataChanged(DataSource<T> source, T all, T added, T removed);
}
