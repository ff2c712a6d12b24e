/*
 * Adds no behaviour of its own: run comes from ShowCachedBackgroundTask with the same name and
 * embed flag.
 */
package garteto.data;

/**
 * Queued once a background has been downloaded: shows it as ShowCachedBackgroundTask does.
 */
class DownloadBackgroundTask extends ShowCachedBackgroundTask {

	DownloadBackgroundTask(CollectionManager manager, String name, boolean fromEmbed) {
		super(manager, name, fromEmbed);
	}
}
