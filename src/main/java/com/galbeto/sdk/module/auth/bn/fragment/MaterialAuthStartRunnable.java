/*
 * Runnable posted with a delay by MaterialAuthLayoutListener; running it starts the intro
 * animation through handleLoginCompletion.
 */
package com.galbeto.sdk.module.auth.bn.fragment;

class MaterialAuthStartRunnable implements Runnable {

    final MaterialAuthFragment fragment;

    MaterialAuthStartRunnable(MaterialAuthFragment authFragment) {
        fragment = authFragment;
    }

    @Override
    public void run() {
        fragment.handleLoginCompletion();
    }
}
