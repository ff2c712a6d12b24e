/*
 * A one-tick updatable: onTick unregisters the switch and then either starts CacheDownloader for
 * target, with a callback that adds the switch back, or calls show. target must be set before the
 * switch is added.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.birdland.Cage;
import garteto.download.CacheDownloader;
import garteto.util.Config;
import garteto.util.TickSource;

/**
 * Shows one of the player's own cages on the next frame. A cage whose files are not loaded yet
 * (not closed) has them loaded first, after which the switch is ticked again.
 */
class CageSwitch extends ScreenSwitch implements TickSource {
	public Cage target;

	CageSwitch(GameScreen screen) {
		super(screen);
	}

	@Override
	public void onTick(float delta) {
		// Removing itself first means the switch runs once for each registration.
		BirdGame.getInstance().removeUpdatable(this);
		if (!target.resourcesLoaded) {
			CacheDownloader.startLoadingCage(target, new CageResourcesCallback(screen, this), null);
			return;
		}
		show();
	}

	/** Shows the loaded cage in the player's own mode (Config.viewMode 1). */
	void show() {
		Config.viewMode = 1;
		// The second argument is true only while cageChestMoneyUsed is false.
		screen.applyTheme(target, !target.cageChestMoneyUsed);
	}
}
