/*
 * Base presenter bound to one BaseActivity. Construction registers it with EventBus and marks it
 * attached; detach unregisters it and clears the flag, so each presenter needs one detach call
 * when its activity ends. The active state is toggled separately by activate and deactivate, and
 * the view is supplied afterwards through setView.
 */
package com.zaltatro.fanxing.core.common.base;

import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.core.modul.user.event.UserEventMessage;

import de.greenrobot.event.EventBus;

/**
 * 
 * 展示层.负责集中更新UI等等
 */
public abstract class BasePresenter {

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            activity
	 */
	public BasePresenter(BaseActivity activity) {

		this.activity = activity;
		// 桥接BaseActivity消息
		EventBus.getDefault().register(BasePresenter.this);
		attached = true;
	}

	/**
	 * Presenter是否处于attach状态，detach后为false
	 */
	public boolean attached = false;

	/**
	 * 对应的Activity
	 */
	public final BaseActivity activity;

	/*
	 * 视图
	 */
	public View view;

	/**
	 * 获取一个消息对象
	 * 
	 * @param what
	 *            消息what
	 * @return 消息对象
	 */
	public static Message obtainMessage(int what) {

		Message msg = Message.obtain();
		msg.what = what;
		return msg;
	}

	/**
	 * 获取一个带对象的Message
	 * 
	 * @param what
	 * @param object
	 * @return
	 */
	public static Message obtainMessageWithObject(int what, Object object) {

		// Same as obtainMessage but also fills obj; for example, what 3 with a list gives a
		// message carrying both.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = object;
		return msg;
	}

	/**
	 * 事件处理
	 * 
	 * @param event
	 *            事件
	 */
	public void onEventMainThread(UserEventMessage event) {
	}

	/**
	 * 是否处于激活状态
	 */
	protected boolean active = false;

	/**
	 * 激活组件
	 */
	public void activate() {

		active = true;
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * 解除激活组件
	 */
	public void deactivate() {

		active = false;
	}

	/**
	 * 释放资源
	 */
	public void detach() {

		attached = false;
		EventBus.getDefault().unregister(BasePresenter.this);
	}

}
