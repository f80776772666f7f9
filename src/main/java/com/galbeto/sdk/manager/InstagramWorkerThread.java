/*
 * Runs one InstagramManager step on its own thread, picked by the step passed to startStep.
 */
package com.galbeto.sdk.manager;

class InstagramWorkerThread extends Thread {

	final InstagramManager manager;
	private InstagramManager.WorkerSteps step;

	InstagramWorkerThread(InstagramManager manager) {
		this.manager = manager;
	}

	void startStep(InstagramManager.WorkerSteps step) {
		this.step = step;
		// A Thread can be started only once, so each step needs a new instance.
		start();
	}

	@Override
	public void run() {
		switch (step) {
			case GET_WITH_ACCESS_TOKEN:
				manager.fetchMediaIfAuthorized();
				break;
			case GET_WITH_AUTH_TOKEN:
				manager.onAuthorized();
				break;
		}
	}
}
