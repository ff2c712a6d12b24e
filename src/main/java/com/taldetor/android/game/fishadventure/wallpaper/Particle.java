/*
 * A wandering food piece drawn with the scene's food region; the name argument is not used.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.actor.WanderingFish;

public class Particle extends WanderingFish {
		
	public Particle(String name, WallpaperScene scene) {
		super(scene.foodRegion);
	}	   
}
