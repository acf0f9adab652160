/*
 * Holds a mount row's views, found once per inflated row. It wires the renew and operation buttons
 * to the adapter's shared listeners, which read the row's item from the button tag that getView
 * sets. Through the adapter, getView reaches the activity's strings.
 */
package com.zaltatro.fanxing.core.modul.mount.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

final class MountViewHolder {
	
	TextView nameView,operationButton,renewButton,timeView;
	ImageView statusIcon,iconView;
	final MountListAdapter adapter;


	public MountViewHolder(MountListAdapter adapter,View root) {
		this.adapter = adapter;
		renewButton = (TextView) root.findViewById(R.id.fx_mount_xufei);
		operationButton = (TextView) root.findViewById(R.id.fx_mount_operation);
		statusIcon = (ImageView) root.findViewById(R.id.fx_mount_status);
		iconView = (ImageView) root.findViewById(R.id.fx_mount_icon);
		nameView = (TextView) root.findViewById(R.id.fx_mount_name);
		timeView = (TextView) root.findViewById(R.id.fx_mount_time);
		renewButton.setOnClickListener(adapter.renewClickListener);
		operationButton.setOnClickListener(adapter.operationClickListener);
	}

}
