/*
 * Holds screen size and aspect ratio in static fields; in portrait the scaled width is height
 * times aspect ratio, e.g. 800 × 1.5 = 1200.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

public class ScreenMetrics {
	
	public static float screenWidth;
	public static float screenHeight;
	public static float aspectRatio;
	
	
	public static boolean isLandscape() {
		return screenWidth > screenHeight;
	}
	
	public static float getScaledWidth() {
		return isLandscape() ? screenWidth : screenHeight * aspectRatio; 
	}
	
	public static float getScreenHeight() {
		return screenHeight;
	}

}
