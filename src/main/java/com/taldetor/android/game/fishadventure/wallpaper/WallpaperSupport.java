/*
 * True only on Eclair or later with the live wallpaper feature; older versions skip the feature
 * check.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import android.app.Activity;
import android.os.Build;

public class WallpaperSupport {
	
	public static boolean isLiveWallpaperSupported(Activity activity) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR && 
		       LiveWallpaperChecker.hasLiveWallpaperFeature(activity);
	}

}
