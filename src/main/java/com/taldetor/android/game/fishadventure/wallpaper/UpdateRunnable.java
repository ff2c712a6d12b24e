/*
 * Wraps the renderer's startScene call as a Runnable so it can be handed to code that takes one.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

class UpdateRunnable implements Runnable {

	final WallpaperRenderer renderer;

	UpdateRunnable(WallpaperRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void run() {
		renderer.startScene();
	}
}
