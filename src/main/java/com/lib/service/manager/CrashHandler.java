/*
 * Keeps one process-wide crash recorder. getInstance creates it once, init installs it as the
 * default handler for uncaught exceptions and remembers the handler it replaced, and
 * uncaughtException records the failure before passing the same thread and throwable on to that
 * remembered handler.
 */
package com.lib.service.manager;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception to crash.log in the app's files folder, then hands it on to the
 * handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler ins;
	private final Context context;
	private Thread.UncaughtExceptionHandler previous;

	private CrashHandler(Context context) {
		// The application context is preferred, so the static instance does not keep hold of an
		// activity that was passed in.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized CrashHandler getInstance(Context context) {
		if (ins == null) {
			ins = new CrashHandler(context);
		}
		return ins;
	}

	public void init() {
		previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous != this) {
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught in " + thread.getName(), ex);
		try {
			// The FileWriter is opened in append mode, so each crash adds a timestamped entry
			// below the earlier ones instead of replacing them.
			PrintWriter pw = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true));
			pw.println(System.currentTimeMillis() + " " + thread.getName());
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			Log.e("CrashHandler", "cannot write crash.log", e);
		}
		// With no earlier handler, the crash is only logged and written, and nothing here ends the
		// process.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
