/*
 * Reuses the bird-download failure toast for backgrounds. The manager argument is not stored.
 */
package garteto.data;

/**
 * Posted when a background download fails: the "download failed" toast.
 */
class BackgroundFailedTask extends BirdDownloadFailToast {

	BackgroundFailedTask(CollectionManager manager) {
		super(null);
	}
}
