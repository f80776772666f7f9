package com.galbeto.sdk.manager;

import com.squareup.picasso.Target;

/**
 * Starts an image load from the main thread, as Picasso requires for targets.
 */
class ImageLoadRunnable implements Runnable {
    final ResourceManager manager;
    final String url;
    final Target target;

    ImageLoadRunnable(ResourceManager manager, String url, Target target) {
        this.manager = manager;
        this.url = url;
        this.target = target;
    }

    @Override
    public void run() {
        manager.loadImage(url, target);
    }
}
