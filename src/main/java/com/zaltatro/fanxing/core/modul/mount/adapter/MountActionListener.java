/*
 * Callback through which MountListAdapter's click listeners report renew and operate presses with
 * the row's MountInfo.
 */
package com.zaltatro.fanxing.core.modul.mount.adapter;

import com.zaltatro.fanxing.core.modul.mount.entity.MountInfo;

public interface MountActionListener {

	/**
	 * 续费按钮被触发
	 */
	public void onRenew(MountInfo mountInfo);
	
	/**
	 * 操作按钮被触发
	 */
	public void onOperate(MountInfo mountInfo);
}
