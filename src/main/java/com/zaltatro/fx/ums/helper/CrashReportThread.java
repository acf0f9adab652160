/*
 * Thread that runs the owner's reportCrash for one throwable. It swallows any Exception from the
 * upload so that nothing propagates out of this thread while CrashHandler waits on it.
 */
package com.zaltatro.fx.ums.helper;

/**
 * 上传Crash的线程
 * 
 */
final class CrashReportThread extends Thread {

	final CrashHandler owner;
	final Thread thread;
	final Throwable throwable;

	CrashReportThread(CrashHandler owner, Thread thread, Throwable throwable) {
		this.owner = owner;
		this.thread = thread;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		try {
			owner.reportCrash(throwable);
		} catch (Exception e) {

		}
	}
}
