/*
 * Runnable that carries one quality value to the render thread and passes it to the aquarium
 * screen's setImageQuality when run.
 */
package com.taldetor.android.game.fishadventure.toppanel;

import garteto.scene.AquariumScreen;

/**
 * Applies and stores an image quality (1 high, 2 low) on the render thread, where the tank's
 * textures are.
 */
class QualityTask implements Runnable {
	private final int quality;

	QualityTask(int quality) {
		this.quality = quality;
	}

	@Override
	public void run() {
		AquariumScreen.instance.setImageQuality(quality);
	}
}
