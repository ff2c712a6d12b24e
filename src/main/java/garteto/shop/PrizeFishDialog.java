/*
 * Builds a CollectionDialog and shows the collection with the caller's id straight from the
 * constructor, so it is filled before it is shown.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.activity.MainActivity;

import garteto.actor.PrizeFish;

/**
 * The prize fish in the own tank: shows its collection and claims the reward once complete.
 */
public class PrizeFishDialog extends CollectionDialog {

	public PrizeFishDialog(MainActivity activity, PrizeFish owner, int collectionId) {
		super(activity);
		showCollection(collectionId);
	}
}
