/*
 * Array adapter that shows each Property title as a multiple-choice row and attaches a
 * CheckedItemClickListener carrying that row's position and parent list.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

import java.util.List;

import tn.network.core.models.data.Property;

public class PropertyAdapter extends ArrayAdapter<Property> {

    private LayoutInflater inflater;

    public PropertyAdapter(Context context, int i, List<Property> list) {
        super(context, i, list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // The supplied view argument is not reused: a new row is inflated on every call, each with
        // its own listener bound to this position.
        View checkedView = inflater.inflate(LayoutResources.list_item_multiple_choice, parent, false);
        final TextView checkedViewOutput = (TextView) checkedView.findViewById(ViewIds.checkedProperty);
        checkedViewOutput.setOnClickListener(new CheckedItemClickListener(this, checkedViewOutput,parent,position));
        checkedViewOutput.setText(getItem(position).getTitle());

        return checkedView;
    }

}
