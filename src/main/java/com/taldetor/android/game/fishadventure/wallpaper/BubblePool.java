/*
 * Pool that builds bubbles sharing the scene's smile texture region; the scene creates it with 50
 * as both the initial and the maximum size.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import com.badlogic.gdx.utils.Pool;

class BubblePool extends Pool {
	final WallpaperScene scene;  

	BubblePool(WallpaperScene scene, int initialCapacity, int max) {
		super(initialCapacity, max);
		this.scene = scene;
	}

	protected Bubble create() {
		return new Bubble(scene.smileRegion, scene);
	}
	
	@Override
	protected Object newObject(){
		return create();
	}
}
