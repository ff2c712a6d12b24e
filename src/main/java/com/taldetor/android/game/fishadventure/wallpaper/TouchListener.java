/*
 * Receives touch positions in pixels from the engine; WallpaperScene implements it.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

public interface TouchListener{	
	public boolean onTouchMove(int x, int y);
	public boolean onTouchDown(int x, int y);
	public boolean onTouchUp(int x, int y);
}
