/*
 * Cancel-button listener for the share panel that calls ShareDialog.dismissDialog.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class ShareCancelListener implements View.OnClickListener{
	 final ShareDialog owner;
	 ShareCancelListener(ShareDialog owner){
		this.owner = owner;
    }
	@Override
	public void onClick(View v) {
		this.owner.dismissDialog();
	}
}
