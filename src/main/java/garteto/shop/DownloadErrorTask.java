/*
 * Shows a toast on the shop dialog's activity after an item download fails, unless that activity
 * is finishing.
 */
package garteto.shop;

import garteto.util.ToastUtil;

class DownloadErrorTask implements Runnable {
	final ItemDownloadCallback parent;

	DownloadErrorTask(final ItemDownloadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (!this.parent.owner.owner.isActivityFinishing()) {
			ToastUtil.makeToast(this.parent.owner.owner.activity, 0).show();
		}
	}
}
