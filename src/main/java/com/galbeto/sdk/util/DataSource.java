package com.galbeto.sdk.util;

/**
 * Data that tells its {@link DataListener}s when it changes.
 */
public interface DataSource<T> {

    void addListener(DataListener<T> listener);

    void removeListener(DataListener<T> listener);
}
