/*
 * Binds side menu items to list rows, reusing each row's cached views through a holder stored as
 * the view tag. Each row shows an icon when one is set, the title, and a counter badge that is
 * visible only for positive counts. The adapter reads the item list it was given and keeps no copy
 * of its own.
 */
package com.galbeto.sdk.module.firstscreenaction.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.SlideMenuItem;

import java.util.List;

public class SideMenuAdapter extends BaseAdapter {

    private List<SlideMenuItem> items;
    private LayoutInflater inflater;

    public SideMenuAdapter(Context context, List<SlideMenuItem> items) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the row id, so ids are not stable across rebuilds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SideMenuViewHolder holder;
        // A new row is inflated and its views cached once; a recycled row returns its cached
        // holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResources.side_menu_item, null);
            holder = new SideMenuViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(ViewIds.menu_item_icon_left);
            holder.title = (TextView) convertView.findViewById(ViewIds.menu_item_title);
            holder.counter = (TextView) convertView.findViewById(ViewIds.menu_item_counter);
            convertView.setTag(holder);
        } else {
            holder = (SideMenuViewHolder) convertView.getTag();
        }

        SlideMenuItem item = items.get(position);
        // An icon value of -1 means no icon, and the image is left untouched.
        if (item.getIcon() != -1) {
            holder.icon.setImageResource(item.getIcon());
        }
        holder.title.setText(item.getTitle());
        bindCounter(item, holder);

        return convertView;
    }

    private void bindCounter(SlideMenuItem item, SideMenuViewHolder holder) {
        // Counts of zero or less hide the badge with INVISIBLE, which keeps its space so rows stay
        // aligned.
        if (item.getCounter() > 0) {
            holder.counter.setText(String.valueOf(item.getCounter()));
            holder.counter.setVisibility(View.VISIBLE);
        } else {
            holder.counter.setVisibility(View.INVISIBLE);
        }
    }
}
