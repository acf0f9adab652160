/*
 * Receives the loaded gift image and adds a GiftAnimalItem to the controller's layout with the
 * level, sender name and count, so a count of 25 is shown as x25.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zaltatro.fanxing.core.common.imageloader.ImageLoadCallback;
import com.zaltatro.fanxing.core.view.GiftAnimalItem;

final class GiftImageCallback extends ImageLoadCallback {
	
	final String senderName;
	final int count;
	final int level;
	final GiftAnimalRef holder;

	/*package*/ GiftImageCallback(GiftAnimalRef holder, int level, String senderName, int count) {
		this.holder = holder;
		this.level = level;
		this.senderName = senderName;
		this.count = count;
	}

	@Override
	public final void onBitmapLoaded(View view, Bitmap bitmap) {
		// Nothing is added when the image is null, the controller has been collected or its layout
		// was never inflated.
		if (bitmap != null) {
			GiftAnimalController controller = holder.ownerRef.get();
			if (controller != null && controller.animalLayout != null) {
				controller.animalLayout.addAnimal(new GiftAnimalItem(level, senderName, "x" + count, bitmap));
			}
		}
	}

}
