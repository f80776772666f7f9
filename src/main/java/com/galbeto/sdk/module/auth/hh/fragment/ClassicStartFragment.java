/*
 * Start screen for the classic layout. It inflates fragment_start_hh without attaching it to the
 * container, because the fragment framework adds the returned view itself, and it inherits the
 * rest from AuthChoiceFragment.
 */
package com.galbeto.sdk.module.auth.hh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ui.fragment.child.AuthChoiceFragment;

public class ClassicStartFragment extends AuthChoiceFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_start_hh, container, false);
    }

}
