package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.birdland.Cage;
import garteto.download.CacheDownloader;
import garteto.util.Config;
import garteto.util.TickSource;

/**
 * Shows a friend's cage on the next frame, in friend mode (Config.dpiScale 2: the friend's name
 * and the home button, no decor or shop). Its files are loaded first when needed.
 */
class ThemeSwitch extends ScreenSwitch implements TickSource {
	public Cage target;

	ThemeSwitch(GameScreen screen) {
		super(screen);
	}

	@Override
	public void onTick(float delta) {
		BirdGame.getInstance().removeUpdatable(this);
		if (!target.closed) {
			CacheDownloader.startLoadingCage(target, new CageResourcesCallback(screen, this), null);
			return;
		}
		Config.dpiScale = 2;
		screen.applyTheme(target, false);
	}
}
