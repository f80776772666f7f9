package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.model.PropertyType;

class AdvancedItem {

    final SearchParamsAdvancedFragment fragment;
    final SearchParamsAdvancedFragment.ItemType itemType;
    final String title;
    final String id;
    final PropertyType propertyType;
    boolean checked;

    AdvancedItem(SearchParamsAdvancedFragment fragment, SearchParamsAdvancedFragment.ItemType itemType, String title,
            String id, PropertyType propertyType, boolean checked) {
        this.fragment = fragment;
        this.itemType = itemType;
        this.title = title;
        this.id = id;
        this.propertyType = propertyType;
        this.checked = checked;
    }
}
