/*
 * Callback for a slider value change, passing the previous value and the requested value.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

public interface ScrollListener {
	public void onScrollChanged(ScrollSlider slider, float oldValue, float newValue);
}
