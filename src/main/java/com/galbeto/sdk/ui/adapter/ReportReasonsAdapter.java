package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;

import java.util.List;

import tn.network.core.models.data.Property;

/**
 * The reasons a user can be reported for, one checkable row each.
 */
public class ReportReasonsAdapter extends ArrayAdapter<Property> {

    ReasonSelectListener reasonSelectListener;

    public ReportReasonsAdapter(Context context, List<Property> reasons) {
        super(context, LayoutResources.list_item_report_reason, reasons);
    }

    public void setReasonSelectListener(ReasonSelectListener reasonSelectListener) {
        this.reasonSelectListener = reasonSelectListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getTitle());
        view.setOnClickListener(new ReportReasonClickListener(this, position));
        return view;
    }
}
