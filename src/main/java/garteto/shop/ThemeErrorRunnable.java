/*
 * Shows message dialog code 3 after a failed theme download; it is skipped when the shop's
 * activity is finishing or cannot be checked.
 */
package garteto.shop;

import garteto.util.DialogUtils;

class ThemeErrorRunnable implements Runnable {
	final ThemeDownloadCallback callback;

	ThemeErrorRunnable(ThemeDownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (!callback.dialog.isActivityFinishing()) {
			DialogUtils.createMessageDialog(callback.dialog.activity, 3).show();
		}
	}
}
