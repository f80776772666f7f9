package com.galbeto.sdk.ui.adapter;

public interface ReasonSelectListener {
    void onReasonSelected(int position);
}
