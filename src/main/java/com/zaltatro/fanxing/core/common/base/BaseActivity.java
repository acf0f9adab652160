/*
 * Base class for the module's activities: it registers with the default EventBus from onCreate to
 * onDestroy, so user events reach three hooks that subclasses can override, and on destroy it
 * cancels the last toast.
 */
package com.zaltatro.fanxing.core.common.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.zaltatro.fanxing.core.common.imageloader.ImageLoader;
import com.zaltatro.fanxing.core.modul.user.event.UserEventMessage;

import de.greenrobot.event.EventBus;

/**
 * 直播模块所有Activity的基类
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 本Activity，供内部类和Presenter当作上下文使用
	 */
	public final BaseActivity currentActivity = this;

	/**
	 * Static, so callers need no activity; the instance comes from AppNavigator.
	 */
	public static ImageLoader getImageLoader() {
		return AppNavigator.getOrCreateImageLoader();
	}

	/**
	 * 最近一次的提示，关闭时取消
	 */
	public Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with the unregister in onDestroy; without that call the bus would keep a reference
		// to the destroyed activity.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (toast != null) {
			toast.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 用户事件：257为登录，259为用户信息更新，260为注销
	 */
	public void onEventMainThread(UserEventMessage event) {
		// A null event or any other code is ignored, and at most one hook runs for each event.
		if (event != null && event.code == 260) {
			onUserLogout();
		} else if (event != null && event.code == 257) {
			onUserLogin();
		} else if (event != null && event.code == 259) {
			onUserInfoChanged();
		}
	}

	/**
	 * 用户信息（如星币）更新后调用，子类覆盖
	 */
	public void onUserInfoChanged() {
	}

	/**
	 * 用户登录后调用，子类覆盖
	 */
	public void onUserLogin() {
	}

	/**
	 * 用户注销后调用，子类覆盖
	 */
	public void onUserLogout() {
	}

	/**
	 * 找到视图并设置点击侦听
	 */
	public View findClickView(int id, View.OnClickListener listener) {
		// The id must exist in the current content view, otherwise findViewById returns null and
		// setting the listener throws.
		View view = findViewById(id);
		view.setOnClickListener(listener);
		return view;
	}
}
