/*
 * Single background queue for all reporting work. The eager singleton starts a HandlerThread when
 * the class loads. Each public method wraps its arguments in a task and posts it to that thread's
 * Handler, so tasks run one at a time, in posting order, off the caller's thread.
 */
package com.zaltatro.fx.ums;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public final class UmsDispatcher {
	private static UmsDispatcher instance = new UmsDispatcher();

	public static UmsDispatcher getInstance() {
		return instance;
	}

	private Handler handler = null;
	private boolean reported = true;

	private UmsDispatcher() {
		HandlerThread thread = new HandlerThread("UmsAgent");
		thread.start();
		this.handler = new Handler(thread.getLooper());
	}

	public final void startReport(Context context) {
		// The flag starts true and is cleared on first use, so later calls post nothing.
		if (reported) {
			reported = false;
			handler.post(new StartReportTask(this, context));
		}
	}

	public final void reportPageEnd(Context context, String page_name) {
		handler.post(new PageEndTask(this, context, page_name));
	}

	public final void reportEvent(Context context, String eventIdentifier, String statistics) {
		handler.post(new EventReportTask(this, context, eventIdentifier, statistics));
	}

	public final void recordPageStart(String pagename) {
		handler.post(new PageStartTask(this, pagename));
	}

	public final void installCrashHandler(Context context) {
		handler.post(new CrashHandlerInstallTask(this, context));
	}
}
