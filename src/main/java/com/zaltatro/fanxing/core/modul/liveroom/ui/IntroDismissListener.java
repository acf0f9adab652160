/*
 * Reopens the main panel at its stored width and height when the intro dialog closes, if built
 * with reloadOnDismiss set; otherwise dismissing does nothing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.DialogInterface;

final class IntroDismissListener implements DialogInterface.OnDismissListener {
	final LuckBoxPanel owner;
	final boolean reloadOnDismiss;

	IntroDismissListener(LuckBoxPanel g, boolean flag) {
		owner = g;
		this.reloadOnDismiss = flag;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		if (reloadOnDismiss) {
			owner.showPanel(owner.width, owner.height);
		}
	}
}
