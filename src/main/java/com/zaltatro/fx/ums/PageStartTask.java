/*
 * Task that records the current time as a page's start in PageTimer. It runs on the dispatcher's
 * thread, so it is ordered before any end task posted later.
 */
package com.zaltatro.fx.ums;

import com.zaltatro.fx.ums.helper.PageTimer;

final class PageStartTask implements Runnable {
	private final UmsDispatcher dispatcher;
	private final String pageName;

	PageStartTask(UmsDispatcher dispatcher, String pageName) {
		this.dispatcher = dispatcher;
		this.pageName = pageName;
	}

	@Override
	public void run() {
		PageTimer.recordPageStart(pageName);
	}

}
