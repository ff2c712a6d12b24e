/*
 * Single-method callback through which MainActivity passes an integer connection state.
 */
package com.taldetor.android.game.fishadventure.activity;

/**
 * A helper that MainActivity tells about the Facebook connection state (1 = done without a
 * session).
 */
public interface FacebookStateListener {
	void setState(int state);
}
