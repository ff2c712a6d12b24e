package garteto.shop;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.api.FishApi;

class NameEntryListener implements SelectionListener {
	final NameEntryDialog dialog;

	NameEntryListener(NameEntryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSelected(String newName) {
		// Shows progress, then sends the chosen name and the fish's userParrotId to
		// renameParrot.
		BirdGame.getInstance().activity.showProgress("Please wait...");
		FishApi.renameParrot(dialog.fish.userParrotId, newName, new RenameCallback(this, newName));
	}
}
