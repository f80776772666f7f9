/*
 * Stores the query string passed in and returns it from getQuery.
 */
package com.galbeto.sdk.events;

public class SearchQueryEvent {
    private String query;

    public SearchQueryEvent(String q) {
        query = q;
    }

    public String getQuery() {
        return query;
    }
}
