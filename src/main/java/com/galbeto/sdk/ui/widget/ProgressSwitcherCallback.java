package com.galbeto.sdk.ui.widget;

class ProgressSwitcherCallback implements com.squareup.picasso.l {

        final ProgressImageSwitcher switcher;

        ProgressSwitcherCallback(ProgressImageSwitcher switcher) {
            this.switcher = switcher;
        }

        @Override
        public void a() {
            switcher.showImage();
        }

        @Override
        public void b() {
            // nothing to do
        }
    }
