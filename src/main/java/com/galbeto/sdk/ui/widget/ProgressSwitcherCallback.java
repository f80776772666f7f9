/*
 * Picasso callback that reveals the loaded image through the switcher's showImage on success; load
 * errors are ignored, so whatever the view already shows stays in place.
 */
package com.galbeto.sdk.ui.widget;

class ProgressSwitcherCallback implements com.squareup.picasso.Callback {

        final ProgressImageSwitcher switcher;

        ProgressSwitcherCallback(ProgressImageSwitcher switcher) {
            this.switcher = switcher;
        }

        @Override
        public void onSuccess() {
            switcher.showImage();
        }

        @Override
        public void onError() {
            // nothing to do
        }
    }
