/*
 * Detaches a finished bubble from the stage and returns it to the scene's pool, so a later spawn
 * tick can reuse it.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import garteto.action.ActionCallback;
import garteto.action.Action;

class BubbleEndListener implements ActionCallback {

	final Bubble bubble;

	BubbleEndListener(Bubble bubble) {
		this.bubble = bubble;
	}

	@Override
	public void onComplete(Action event) {
		bubble.remove();
		bubble.scene.bubblePool.free(bubble);
	}
}
