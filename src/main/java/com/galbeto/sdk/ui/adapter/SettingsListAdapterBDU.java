package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;

import java.util.List;

/**
 * The settings list of the BDU design: actions grouped under section titles.
 */
public class SettingsListAdapterBDU extends ArrayAdapter<SettingsListItem> {

    private static final int TYPE_ACTION = 0;
    private static final int TYPE_TITLE = 1;

    private final int resource;

    public SettingsListAdapterBDU(Context context, int resource, List<SettingsListItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof SettingsTitleItem ? TYPE_TITLE : TYPE_ACTION;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).getAction() != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            int layout = getItemViewType(position) == TYPE_TITLE ? LayoutResources.list_item_tittle_settings : resource;
            view = (TextView) LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        view.setText(getItem(position).getTitleRes());
        return view;
    }
}
