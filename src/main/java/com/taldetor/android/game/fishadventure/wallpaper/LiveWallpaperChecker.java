/*
 * Reports whether the package manager declares the live wallpaper system feature, returning true
 * only when it does.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import android.app.Activity;
import android.content.pm.PackageManager;

public class LiveWallpaperChecker {

	public static boolean hasLiveWallpaperFeature(Activity activity) {
		PackageManager packageManager = activity.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER)) {
        	return true;
        } else {
        	return false;
        }
	}
	
}
