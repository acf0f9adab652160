/*
 * Task that makes a new CrashHandler the process-wide default handler for uncaught exceptions, and
 * does so on the dispatcher's thread.
 */
package com.zaltatro.fx.ums;

import android.content.Context;

import com.zaltatro.fx.ums.helper.CrashHandler;

final class CrashHandlerInstallTask implements Runnable {

	private final UmsDispatcher dispatcher;
	private final Context context;

	CrashHandlerInstallTask(UmsDispatcher dispatcher, Context context) {
		this.dispatcher = dispatcher;
		this.context = context;
	}

	@Override
	public void run() {
		// CrashHandler records the existing default handler in its constructor, so it is built
		// before the swap to keep a link to the previous handler.
		Thread.UncaughtExceptionHandler crash = new CrashHandler(context);
		Thread.setDefaultUncaughtExceptionHandler(crash);
	}
}
