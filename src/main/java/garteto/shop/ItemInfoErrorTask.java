/*
 * Shows a toast on the shop dialog's activity after a theme purchase request fails, unless that
 * activity is finishing.
 */
package garteto.shop;

import garteto.util.ToastUtil;

class ItemInfoErrorTask implements Runnable {
	final ItemInfoCallback parent;

	ItemInfoErrorTask(final ItemInfoCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (!this.parent.parent.owner.isActivityFinishing()) {
			ToastUtil.makeToast(this.parent.parent.owner.activity, 0).show();
		}
	}
}
