/*
 * Holds the controller weakly, so a pending image load does not keep it reachable.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import java.lang.ref.WeakReference;

final class GiftAnimalRef {
	
	WeakReference<GiftAnimalController> ownerRef;
	
	public GiftAnimalRef(GiftAnimalController owner) {
		this.ownerRef = new WeakReference<GiftAnimalController>(owner);
	}
}
