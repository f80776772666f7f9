/*
 * Callback for applied search criteria; SearchFragment implements it and registers itself on the
 * criteria drawer fragment.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.model.SearchData;

public interface SearchDataCallback
{
	public void onSearchDataSelected(SearchData searchData);
}
