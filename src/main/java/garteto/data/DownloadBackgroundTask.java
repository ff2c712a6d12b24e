package garteto.data;

/**
 * Queued once a background has been downloaded: shows it as ShowCachedBackgroundTask does.
 */
class DownloadBackgroundTask extends ShowCachedBackgroundTask {

	DownloadBackgroundTask(AdManager manager, String name, boolean fromEmbed) {
		super(manager, name, fromEmbed);
	}
}
