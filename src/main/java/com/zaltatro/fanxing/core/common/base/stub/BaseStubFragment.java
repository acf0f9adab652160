package com.zaltatro.fanxing.core.common.base.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.core.common.base.BaseFragment;

/**
 * 直播间各部分的fragment基类：记下宿主activity与是否已创建（后台线程的事件据此丢弃）
 */
public class BaseStubFragment extends BaseFragment {

	protected Activity activity;

	protected volatile boolean isCreated = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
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
}
