/*
 * Loads backgrounds/<name>.png into the tank, passing the cage's previous theme, then records name
 * as the cage's theme; it needs a current cage and the tank.
 */
package garteto.data;

import garteto.birdland.Cage;
import garteto.scene.AquariumScreen;

/**
 * Queued on the GL thread once a background is cached (or embedded): shows it in the tank and
 * makes it the current cage's theme.
 */
class ShowCachedBackgroundTask implements Runnable {
	final CollectionManager manager;
	private final String name;
	private final boolean fromEmbed;

	ShowCachedBackgroundTask(CollectionManager manager, String name, boolean fromEmbed) {
		this.manager = manager;
		this.name = name;
		this.fromEmbed = fromEmbed;
	}

	@Override
	public void run() {
		Cage cage = GameSession.getInstance().getCurrentCage();
		// The old theme is passed before the next line overwrites it, so the order matters.
		// Example: name "reef" gives the path backgrounds/reef.png.
		AquariumScreen.instance.loadTheme("backgrounds/" + name + ".png", fromEmbed, cage.currentTheme, name);
		cage.currentTheme = name;
	}
}
