/*
 * Gives a libgdx wallpaper listener default lifecycle handlers that only log or do nothing, so a
 * subclass overrides just the calls it needs, and keeps the preview flag passed in through
 * setIsPreview for isPreviewMode to read.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import android.util.Log;

import com.badlogic.gdx.ApplicationListener;
import com.eightbitmage.gdxlw.LibdgxWallpaperListener;

public abstract class BaseWallpaperListener implements
		LibdgxWallpaperListener, ApplicationListener {

	/**
	 * False until setIsPreview is first called.
	 */
	private boolean previewMode;

	@Override
	public void create() {
		Log.i("WallpaperApplication", "create");

	}

	@Override
	public void resume() {
		Log.i("WallpaperApplication", "resume");

	}

	@Override
	public void render() {

	}

	@Override
	public void resize(int x, int y) {

	}

	@Override
	public void pause() {
		Log.i("WallpaperApplication", "pause");

	}

	@Override
	public void dispose() {
		Log.i("WallpaperApplication", "dispose");

	}

	// receives whether the wallpaper runs in preview mode
	@Override
	public void setIsPreview(boolean isPreview) {
		previewMode = isPreview;

	}

	public boolean isPreviewMode() {
		return previewMode;
	}

}
