/*
 * Wraps android.util.Log in static methods so game code can log without holding a tag. The debug,
 * logDebug, print and logError methods only forward to log and error.
 */
package com.taldetor.android;

import android.util.Log;

/**
 * The game's log, over android.util.Log under the tag "birdland". Debug and info lines are
 * printed only while enabled is set; warnings and errors always are.
 */
public class DebugLog {
	private static final String TAG = "birdland";
	/**
	 * Public and static, so any code can switch verbose output on or off at run time. It starts
	 * off, so only warnings and errors reach the log until something sets it.
	 */
	public static boolean enabled = false;

	public static void log(String message) {
		if (enabled) Log.d(TAG, String.valueOf(message));
	}

	/** The parts are joined after the tag, as in log("api", "url: ", url). */
	public static void log(String tag, Object... parts) {
		// Checked before the string is built, so disabled logging costs no concatenation.
		// StringBuilder.append writes a null part as "null".
		if (!enabled) return;
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) sb.append(part);
		// A null tag falls back to the shared tag.
		Log.d(tag == null ? TAG : tag, sb.toString());
	}

	public static void debug(String message) {
		log(message);
	}

	public static void logDebug(String message) {
		log(message);
	}

	public static void print(String message) {
		log(message);
	}

	public static void info(Object message) {
		if (enabled) Log.i(TAG, String.valueOf(message));
	}

	public static void infoTagged(String tag, String message) {
		if (enabled) Log.i(tag, String.valueOf(message));
	}

	public static void warn(String message) {
		Log.w(TAG, String.valueOf(message));
	}

	public static void error(String message) {
		Log.e(TAG, String.valueOf(message));
	}

	public static void error(String message, Throwable t) {
		Log.e(TAG, String.valueOf(message), t);
	}

	public static void logError(String message) {
		error(message);
	}

	public static void logError(String message, Throwable t) {
		error(message, t);
	}
}
