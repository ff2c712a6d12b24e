/*
 * Posted to the UI thread by BirdDownloadRunnable on malformed response JSON; shows message dialog
 * code 0 over the shop's activity.
 */
package garteto.shop;

import garteto.util.DialogUtils;

class DownloadErrorRunnable implements Runnable {
	final BirdDownloadRunnable owner;

	DownloadErrorRunnable(BirdDownloadRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogUtils.createMessageDialog(
				owner.callback.click.dialog.activity,
				0).show();
	}
}
