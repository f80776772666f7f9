/*
 * A three-button radio group (new users, online, all) that mirrors the flags of a SearchData
 * object. onSearchLoaded stores the object and checks the buttons from its flags. Each later check
 * change writes all three flags back and then forwards the event to an outside listener.
 * setRadioListener sends the selector itself to the base group and keeps any other listener
 * locally, so outside code cannot displace the internal sync. onSearchLoaded must be called before
 * the user changes a button, because onRadioChecked writes into searchData.
 */
package com.galbeto.sdk.module.search.params.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.R;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.SearchListener;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.ui.widget.MaterialRadioGroup;
import com.galbeto.sdk.ui.widget.RadioGroupCheckListener;

public class SearchOnlineSelector extends MaterialRadioGroup implements SearchListener, RadioGroupCheckListener {

    protected RadioButton newUsersButton;
    protected RadioButton onlineButton;
    protected RadioButton allButton;

    /**
     * Comes from the android:background attribute of the GenderSelector styleable, or from
     * getDefaultBackground; with the one-argument constructor no attributes are read and it stays
     * 0.
     */
    protected int backgroundResId;

    private RadioGroupCheckListener listener;
    private SearchData searchData;

    public SearchOnlineSelector(Context context) {
        super(context);
        init(context);
    }

    public SearchOnlineSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init so that backgroundResId is set when init applies it.
        readAttributes(attrs);
        init(context);
    }

    protected void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.GenderSelector);
        backgroundResId = ta.getResourceId(R.styleable.GenderSelector_android_background, getDefaultBackground());
        ta.recycle();
    }

    protected int getDefaultBackground() {
        return android.R.color.transparent;
    }

    protected int getLayoutRes() {
        return LayoutResources.section_search_online_selector;
    }

    protected void init(Context context) {
        // Inflates the layout into this group; it must come before bindViews, which looks the
        // buttons up among the inflated children.
        inflate(context, getLayoutRes(), this);
        setBackgroundResource(backgroundResId);

        bindViews();
        setRadioListener(this);
    }

    protected void bindViews() {
        newUsersButton = (RadioButton) findViewById(ViewIds.search_user_is_new);
        onlineButton = (RadioButton) findViewById(ViewIds.search_user_is_online);
        allButton = (RadioButton) findViewById(ViewIds.search_all);
    }

    @Override
    public void setRadioListener(RadioGroupCheckListener listener) {
        // Listeners that are SearchOnlineSelector instances, including this one, go to the base
        // group; any other listener is only stored for forwarding from onRadioChecked.
        if (listener instanceof SearchOnlineSelector) {
            super.setRadioListener(listener);
        } else {
            this.listener = listener;
        }
    }

    @Override
    public void onRadioChecked(MaterialRadioGroup group, int checkedId) {
        // All three flags are rewritten from the button states on every change, not just the one
        // for checkedId.
        searchData.setOnlyNew(newUsersButton.isChecked());
        searchData.setOnline(onlineButton.isChecked());
        searchData.setSearchAll(allButton.isChecked());

        // Forwarded only after searchData is updated, so the outside listener sees the new flags.
        if (listener != null)
            listener.onRadioChecked(group, checkedId);
    }

    @Override
    public void setClickable(boolean clickable) {
        newUsersButton.setClickable(clickable);
        onlineButton.setClickable(clickable);
        allButton.setClickable(clickable);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onSearchLoaded(SearchData searchData) {
        // Stored before the buttons are checked, so any check callback raised by setChecked writes
        // into this new object.
        this.searchData = searchData;
        newUsersButton.setChecked(searchData.isOnlyNew());
        onlineButton.setChecked(searchData.isOnline());
        allButton.setChecked(searchData.isSearchAll());
    }
}
