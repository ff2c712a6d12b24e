/*
 * Writes the new name into the fish of the name-entry dialog, which it reaches through the
 * callback and its listener.
 */
package garteto.shop;

/**
 * On the game thread: the renamed fish takes its new name.
 */
class ResponseMessageTask implements Runnable {
	final RenameCallback owner;
	private final String name;

	ResponseMessageTask(RenameCallback owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	@Override
	public void run() {
		owner.owner.dialog.fish.name = name;
	}
}
