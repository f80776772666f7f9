/*
 * Holds a RemarketingPlacement from RemarketingManager. The no-argument constructor leaves it
 * null, so getPlacement may return null.
 */
package com.galbeto.sdk.events;

import com.galbeto.sdk.remarketing.RemarketingManager.RemarketingPlacement;

public class RemarketingPlacementEvent {
	private RemarketingPlacement placement;

	public RemarketingPlacementEvent() {

	}

	public RemarketingPlacementEvent(RemarketingPlacement placement) {
		this.placement = placement;
	}

	public RemarketingPlacement getPlacement() {
		return placement;
	}
}
