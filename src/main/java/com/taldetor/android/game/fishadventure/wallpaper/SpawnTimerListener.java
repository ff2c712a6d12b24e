/*
 * Runs on each spawn timer tick. It takes a bubble from the pool, adds and animates it, and stops
 * the timer once the scene's remaining spawn count reaches zero.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class SpawnTimerListener implements GameTimerListener {
	
	final WallpaperScene scene;

	SpawnTimerListener(WallpaperScene scene) {
		this.scene = scene;
	}

	@Override
	public void onTimer(GameTimer timer) {		
		
		Bubble bubble = (Bubble)scene.bubblePool.obtain();
		scene.addActor(bubble);
		bubble.startAnimation();
		scene.spawnCount--;
		
		if (scene.spawnCount <= 0){
			scene.spawnTimer.stop();
		}		
	}
}
