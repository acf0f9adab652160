/*
 * Base fragment for the parts of the live room: it saves the host activity on attach, sets a
 * created flag between onCreate and onDestroy, and turns tab selection into the visible flag plus
 * a hook.
 */
package com.zaltatro.fanxing.core.common.base.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.base.BaseFragment;

/**
 * 直播间各部分的fragment基类：记下宿主activity、是否已创建（后台线程的事件据此丢弃）与是否为当前标签页
 */
public class BaseStubFragment extends BaseFragment implements PageSelectable {

	public BaseActivity activity;

	/**
	 * Volatile so that a background thread reading it sees the value written on the main thread.
	 */
	protected volatile boolean isCreated = false;

	/** 是当前标签页 */
	protected boolean visible;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a BaseActivity.
		this.activity = (BaseActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = true;
	}

	@Override
	public void onDestroy() {
		isCreated = false;
		super.onDestroy();
	}

	@Override
	public void onTabSelectedChanged(boolean selected) {
		visible = selected;
		onVisibilityChanged(selected);
	}

	/**
	 * 切换到或离开本页
	 */
	public void onVisibilityChanged(boolean isVisibleToUser) {
	}
}
