/*
 * Closes the name-entry dialog, which it reaches through the rename callback's owning listener.
 */
package garteto.shop;

/**
 * Closes the rename dialog once the server took the new name.
 */
class ResponseUiTask implements Runnable {
	final RenameCallback owner;

	ResponseUiTask(RenameCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.dialog.dismiss();
	}
}
