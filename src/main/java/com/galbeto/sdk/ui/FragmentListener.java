/*
 * Callback interface through which a caller receives a Fragment instance.
 */
package com.galbeto.sdk.ui;

import android.support.v4.app.Fragment;

public interface FragmentListener {
    void onFragment(Fragment fragment);
}
