/*
 * When run, posts the owner's photos on the app event bus as a FacebookPhotosEvent.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.events.FacebookPhotosEvent;

class PostEventRunnable implements Runnable {

	final AlbumPhotosLatchTask owner;

	PostEventRunnable(AlbumPhotosLatchTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.manager.app.getEventBus().post(new FacebookPhotosEvent(owner.photos));
	}
}
