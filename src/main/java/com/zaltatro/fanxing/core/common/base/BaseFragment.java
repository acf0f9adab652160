/*
 * Base fragment that links its host BaseActivity to EventBus. On attach it stores the activity,
 * runs the one-time UMS setup and registers for events; on detach it unregisters. UserEventMessage
 * events delivered on the main thread are routed by code to two hooks that subclasses can
 * override. It also tracks whether its view exists and whether it is paused, and cancels any held
 * toast on destroy.
 */
package com.zaltatro.fanxing.core.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.zaltatro.fanxing.core.common.base.helper.UmsInitializer;
import com.zaltatro.fanxing.core.modul.user.event.UserEventMessage;

import de.greenrobot.event.EventBus;

/**
 * 基类fragment 主要用于activity与fragent的通信
 */
public class BaseFragment extends Fragment implements FragmentBackListener {

	public BaseActivity baseActivity;

	/**
	 * Takes a Message from the platform's recycled pool instead of allocating a new one.
	 */
	public static Message obtainMessage(int what) {
		Message msg = Message.obtain();
		msg.what = what;
		return msg;
	}

	public final <T extends View> T findClickView(View contentView, int id, View.OnClickListener listener) {
		// Precondition: the id must exist under contentView and match the caller's type T,
		// otherwise the cast or the listener call throws.
		T t = (T) contentView.findViewById(id);
		t.setOnClickListener(listener);
		return t;
	}

	public void onEventFirst() { }

	public void onEventSecond() { }

	public Toast toast;

	/**
	 * 系统初始化，
	 * 
	 * @param activity
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity or this cast throws a ClassCastException.
		baseActivity = (BaseActivity) activity;
		// 一些事件初始化
		UmsInitializer.init(baseActivity.getApplicationContext());

		// 订阅事件，桥接Activity
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		if (toast != null){
			toast.cancel();
		}
		
	}

	@Override
	public void onDestroyView() {

		// Cleared before super; onViewCreated sets it again, so it is true only while the view
		// exists.
		viewCreated = false;
		super.onDestroyView();
	}

	protected boolean viewCreated;

	@Override
	public void onDetach() {

		super.onDetach();
		// 取消订阅
		EventBus.getDefault().unregister(BaseFragment.this);
	}

	/**
	 * 系统事件桥
	 * 
	 * @param event
	 *            系统消息
	 */
	public void onEventMainThread(UserEventMessage event) {

		// 接收Activity发来的系统事件
		if (event != null) {
			// Code 257 calls onEventFirst and 260 calls onEventSecond; any other code, like a null
			// event, is ignored.
			switch (event.code) {
			case 257:
				onEventFirst();
				break;
			case 260:
				onEventSecond();
				break;
			}
		}
	}

	protected boolean paused;

	@Override
	public void onPause() {

		getClass().getSimpleName();
		paused = true;
		super.onPause();
	}

	@Override
	public void onResume() {

		getClass().getSimpleName();
		paused = false;
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Stays true until onDestroyView, so subclasses can check it before touching views.
		viewCreated = true;
		view.setFocusable(true);
	}


}
