/*
 * Task that asks PageTimer to close and report one page's timing on the dispatcher's thread.
 * Nothing is sent if no start was recorded for that page name.
 */
package com.zaltatro.fx.ums;

import android.content.Context;

import com.zaltatro.fx.ums.helper.PageTimer;

final class PageEndTask implements Runnable {

	private final UmsDispatcher dispatcher;
	private final Context context;
	private final String pageName;

	PageEndTask(UmsDispatcher dispatcher, Context context, String pageName) {
		this.dispatcher = dispatcher;
		this.context = context;
		this.pageName = pageName;
	}

	@Override
	public void run() {
		PageTimer.reportPageLog(context, pageName);
	}
}
