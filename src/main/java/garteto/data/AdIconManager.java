/*
 * Starts the icon download by handing the URL, as the single task argument, to a new
 * ThumbnailLoader bound to this manager.
 */
package garteto.data;

/**
 * Fetches the ad icon and the animated play-button pack, then adds the button to the tank
 * (ThumbnailLoader, ThumbnailDisplayer).
 */
public class AdIconManager {

	public void download(String iconUrl) {
		new ThumbnailLoader(this).execute((Object[]) new String[] {iconUrl});
	}
}
