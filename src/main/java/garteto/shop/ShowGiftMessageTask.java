/*
 * Runnable that builds and shows an alert on the gift list dialog's context, with the sender as
 * subtitle and the message as body.
 */
package garteto.shop;

import android.view.View;

/**
 * On the UI thread: shows the message of a gift, with its sender as the title.
 */
class ShowGiftMessageTask implements Runnable {
	final GiftListDialog owner;
	private final String message;
	private final String from;

	ShowGiftMessageTask(GiftListDialog owner, String message, String from) {
		this.owner = owner;
		this.message = message;
		this.from = from;
	}

	@Override
	public void run() {
		// Held in a final local so the OK listener can dismiss this same dialog; OK does nothing
		// else.
		final StyledAlertDialog dialog = new StyledAlertDialog(owner.getContext());
		dialog.setSubtitle(from).setMessage(message).setPositiveButtonResource(android.R.string.ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
