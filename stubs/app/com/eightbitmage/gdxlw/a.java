/*
 * Stand-in for the listener interface of the old libGDX live-wallpaper library
 * (com.eightbitmage.gdxlw), under the name the app's code uses for it: the engine tells its
 * listener, through a(boolean), whether it runs as a preview.
 */
package com.eightbitmage.gdxlw;

public interface a {

	void a(boolean isPreview);
}
