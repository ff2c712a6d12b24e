/*
 * A NoticeTask for the collection notice. run shows the notice through NoticeTask and then sets
 * collectionShown on the session's userData.
 */
package garteto.screen;

import garteto.data.GameSession;

import com.taldetor.android.game.fishadventure.R;

/**
 * Reminds the player of the special collection while it is not complete; the flag keeps it from
 * showing again in this session.
 */
class CollectionTask extends NoticeTask {

	CollectionTask(GameScreen screen) {
		super(screen, R.string.notice_collection);
	}

	@Override
	public void run() {
		super.run();
		// Set after super.run, so the flag records that the notice has already been shown.
		GameSession.getInstance().userData.collectionShown = true;
	}
}
