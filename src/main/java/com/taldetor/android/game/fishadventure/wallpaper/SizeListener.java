/*
 * Callback the engine invokes with the new surface width and height.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

public interface SizeListener {
	public void onSizeChanged(float width, float height);
}
