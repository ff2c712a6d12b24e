/*
 * Shows bonus-button rewards one at a time. add appends a button and, if the queue was empty,
 * posts that button's dialog to the UI thread. Dismissing a dialog calls next, which drops the
 * head and shows the following one. The head is always the button whose dialog is on screen or
 * about to be.
 */
package garteto.data;

import android.content.DialogInterface;
import android.view.View;

import com.taldetor.android.game.fishadventure.BirdGame;

import java.util.LinkedList;

import garteto.actor.BonusButton;
import garteto.shop.StyledAlertDialog;

/**
 * Consumed bonus buttons wait here; their reward dialogs are shown one at a time on the UI
 * thread, the next when the last is closed.
 */
public class DialogQueue {
	private static DialogQueue instance;
	/**
	 * The head stays in the queue until its dialog is dismissed, so the size also tells whether a
	 * dialog is showing.
	 */
	private final LinkedList<BonusButton> queue = new LinkedList<BonusButton>();

	public static DialogQueue getInstance() {
		if (instance == null) {
			instance = new DialogQueue();
		}
		return instance;
	}

	public synchronized void add(BonusButton button) {
		queue.add(button);
		// A size of one means nothing was showing, so this button starts the chain; otherwise the
		// running chain reaches it through next.
		if (queue.size() == 1) {
			showFirst();
		}
	}

	private void showFirst() {
		// The head is read now, under add's or next's lock, so the posted Runnable shows this
		// button even if more are added before it runs.
		final BonusButton button = queue.getFirst();
		BirdGame.getInstance().postToUiThread(new Runnable() {
			@Override
			public void run() {
				final StyledAlertDialog dialog = new StyledAlertDialog(BirdGame.getInstance().activity);
				dialog.setMessage(button.label);
				dialog.setCloseListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// Any dismissal, by the close button or otherwise, advances the queue.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						next();
					}
				});
				dialog.show();
			}
		});
	}

	private synchronized void next() {
		queue.removeFirst();
		if (!queue.isEmpty()) {
			showFirst();
		}
	}
}
