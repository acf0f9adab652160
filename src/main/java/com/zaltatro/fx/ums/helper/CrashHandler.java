/*
 * Uncaught-exception handler that uploads the stack trace once, then passes the crash to the
 * handler it replaced and kills the process. The upload runs on a CrashReportThread that the
 * crashing thread joins. A crash that arrives while one is already being handled goes straight to
 * the previous handler.
 */
package com.zaltatro.fx.ums.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fx.ums.proto.CrashUploader;
import com.zaltatro.fx.ums.util.DeviceInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕获Crash
 * 
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context context = null;
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	private boolean handlingCrash = false;

	public CrashHandler(Context context) {
		// The application context is kept, so no Activity is held for the life of the process.
		this.context = context.getApplicationContext();
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	protected final void reportCrash(Throwable throwable) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		pw.close();
		String crash = sw.toString();
		// This follows the same rule as event reports: the policy is set from network availability
		// and read back, so nothing is uploaded while offline.
		if (!DeviceInfo.isNetworkAvailable(context))
			ReportPolicy.setReportPolicy(context, 0);
		else
			ReportPolicy.setReportPolicy(context, 1);
		if (ReportPolicy.getReportPolicy(context) != 1) {
			return;
		}
		if (!TextUtils.isEmpty(crash)) {
			CrashUploader.upload(context, crash);
		}

	}

	/**
	 * 首次Crash时在新线程中上报，交给原来的Handler处理后结束进程
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (handlingCrash) {
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, throwable);
			}
		} else {
			handlingCrash = true;
			// The upload runs on its own thread and is awaited before the process is killed
			// below.
			CrashReportThread reportThread = new CrashReportThread(this, thread, throwable);
			reportThread.start();
			try {
				reportThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, throwable);
			}

			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
		}
	}
}
