package garteto.shop;

import garteto.util.ToastUtil;

class ErrorToastTask implements Runnable {
	final BuyBirdCallback parent;

	ErrorToastTask(final BuyBirdCallback parent) {
		// The parent is kept so run() can reach the shop dialog through parent.click.dialog.
		this.parent = parent;
	}

	@Override
	public void run() {
		// No toast once the owning activity is finishing.
		if (!this.parent.click.dialog.isActivityFinishing()) {
			ToastUtil.makeToast(this.parent.click.dialog.activity, 0).show();
		}
	}
}
