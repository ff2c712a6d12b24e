/*
 * Stand-in for the service base class of the old libGDX live-wallpaper library
 * (com.eightbitmage.gdxlw), which Maven Central does not serve. Subclasses build their engine,
 * a LibdgxWallpaperEngine, in onCreateEngine.
 */
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;

public abstract class LibdgxWallpaperService extends WallpaperService {
}
