/*
 * Keeps an ordered list of presenters with no duplicates and passes page pause, resume and destroy
 * to each in turn; destroy also empties the list, so presenters must be added again after it.
 */
package com.zaltatro.fanxing.core.common.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 页面各组件（Presenter）跟随页面生命周期：页面暂停时组件进入后台（activate），恢复时回来（deactivate），销毁时释放
 */
public final class LifecycleTaskManager {

	private final List<BasePresenter> tasks = new ArrayList<BasePresenter>();

	public void addTask(BasePresenter task) {
		// Null and already-added presenters are skipped, so each one gets a single call per
		// lifecycle step.
		if (task != null && !tasks.contains(task)) {
			tasks.add(task);
		}
	}

	public Collection<BasePresenter> getTasks() {
		return tasks;
	}

	public void pause() {
		for (BasePresenter task : tasks) {
			task.activate();
		}
	}

	public void resume() {
		for (BasePresenter task : tasks) {
			task.deactivate();
		}
	}

	public void destroy() {
		for (BasePresenter task : tasks) {
			task.detach();
		}
		tasks.clear();
	}
}
