/*
 * Handles property-choice broadcasts for the self profile screen. It applies the chosen value to
 * the fragment's profile, rebuilds the rows and marks the profile for saving.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PropertyResultReceiver extends BroadcastReceiver {

        final SelfProfileFragment fragment;

    PropertyResultReceiver(SelfProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
                fragment.applyPropertyResult(intent);
                fragment.refreshItems();
                fragment.dirty = true;
        }
    }
