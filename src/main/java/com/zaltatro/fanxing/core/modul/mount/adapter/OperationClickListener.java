/*
 * Shared by the operation buttons of all rows. Passes the MountInfo stored in the clicked button's
 * tag to onOperate, or does nothing when no action listener is set.
 */
package com.zaltatro.fanxing.core.modul.mount.adapter;

import android.view.View;

import com.zaltatro.fanxing.core.modul.mount.entity.MountInfo;

final class OperationClickListener implements View.OnClickListener {

	final MountListAdapter adapter;
	
	OperationClickListener(MountListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if(adapter.actionListener!=null){
			adapter.actionListener.onOperate((MountInfo)view.getTag());
		}
	}

}
