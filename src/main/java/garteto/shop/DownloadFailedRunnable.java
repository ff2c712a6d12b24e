/*
 * Posted to the UI thread by BirdDownloadRunnable after a failed download and cache cleanup; shows
 * message dialog code 3 over the shop's activity.
 */
package garteto.shop;

import garteto.util.DialogUtils;

class DownloadFailedRunnable implements Runnable {
	final BirdDownloadRunnable owner;

	DownloadFailedRunnable(BirdDownloadRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogUtils.createMessageDialog(owner.callback.click.dialog.activity,
				3).show();
	}
}
