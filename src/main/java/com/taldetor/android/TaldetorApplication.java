/*
 * Reads the installed package's version code into a static field when the process starts, so other
 * code can read it without a Context.
 */
package com.taldetor.android;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * The application: keeps the installed version code, which the game reports and compares with
 * the newest version the server names.
 */
public class TaldetorApplication extends Application {
	public static int apiLevel = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		// If the package lookup fails, the error is logged and apiLevel keeps its starting value
		// of 1.
		try {
			apiLevel = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			DebugLog.error("no package info", e);
		}
	}
}
