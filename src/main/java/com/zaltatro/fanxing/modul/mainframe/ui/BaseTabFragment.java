/*
 * Base for main-frame tab fragments: tracks pause state and whether it is the current tab, and
 * maps the base fragment's first and second events to the onLogin and onLogout hooks.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.base.BaseFragment;

/**
 * 主框架中一个标签页的Fragment：知道自己是否为当前标签，收到登录、退出事件
 */
public class BaseTabFragment extends BaseFragment {

	public BaseActivity currentActivity;
	/**
	 * true until the first onResume.
	 */
	protected boolean isPaused = true;
	private boolean selected = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Hosts must be a BaseActivity; any other activity makes this cast throw.
		currentActivity = (BaseActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
	}

	public final boolean isCurrentTab() {
		return selected;
	}

	/**
	 * 主框架切换标签时调用
	 */
	public void onTabSelectedChanged(boolean selected) {
		// Subclasses overriding this must call super, or isCurrentTab goes stale.
		this.selected = selected;
	}

	public void onLogin() {
	}

	public void onLogout() {
	}

	@Override
	public void onEventFirst() {
		onLogin();
	}

	@Override
	public void onEventSecond() {
		onLogout();
	}

	protected final void switchToCategoryTab() {
		// Asks a FanxingActivity host to show tab 1; in any other host it does nothing.
		if (getActivity() instanceof FanxingActivity) {
			((FanxingActivity) getActivity()).selectTab(1);
		}
	}
}
