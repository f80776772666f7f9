/*
 * Fills quiz cards with question strings, writing each question into the card view it is handed.
 */
package com.galbeto.sdk.module.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

class QuizQuestionAdapter extends ArrayAdapter<String> {
    final QuizFragment fragment;

    public QuizQuestionAdapter(QuizFragment fragment, Context context) {
        super(context, LayoutResources.quiz_card_layout);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Never inflates a view, so the caller must pass a non-null view that contains the
        // quiz_question text view.
        TextView textView = (TextView) convertView.findViewById(ViewIds.quiz_question);
        textView.setText(getItem(position));
        return convertView;
    }
}
