/*
 * Callback that passes loaded search data back to its caller.
 */
package com.galbeto.sdk.callbacks;

import com.galbeto.sdk.model.SearchData;

public interface SearchListener {
    void onSearchLoaded(SearchData searchData);
}
