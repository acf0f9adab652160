/*
 * Task that runs ProtoInit.start with the stored context on the dispatcher's thread. UmsDispatcher
 * guards its posting with a one-shot flag.
 */
package com.zaltatro.fx.ums;

import android.content.Context;

import com.zaltatro.fx.ums.proto.ProtoInit;

final class StartReportTask implements Runnable {

	private final UmsDispatcher dispatcher;
	private final Context context;

	StartReportTask(UmsDispatcher dispatcher, Context context) {
		this.dispatcher = dispatcher;
		this.context = context;
	}

	@Override
	public void run() {
		ProtoInit.start(context);
	}
}
