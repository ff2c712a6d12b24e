/*
 * Stand-in for the listener interface of the old libGDX live-wallpaper library
 * (com.eightbitmage.gdxlw): the engine tells its listener, through setIsPreview, whether it runs
 * as a preview.
 */
package com.eightbitmage.gdxlw;

public interface LibdgxWallpaperListener {

	void setIsPreview(boolean isPreview);
}
