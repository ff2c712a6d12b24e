package garteto.shop;

/**
 * Closes the rename dialog once the server took the new name.
 */
class ResponseUiTask implements Runnable {
	final EggDialogueCallback owner;

	ResponseUiTask(EggDialogueCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.dialog.dismiss();
	}
}
